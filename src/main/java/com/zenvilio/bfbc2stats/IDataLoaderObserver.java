package com.zenvilio.bfbc2stats;

/**
 * Told when a load begins and ends, with the outcome and gamer count.
 */
public interface IDataLoaderObserver {
		public void notifyBegin();
		public void notifyEnd(DataLoaderTask.errorState aErrorState, String aInfo, int aNumGamers);
}
