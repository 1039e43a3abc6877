package com.zenvilio.bfbc2stats;

/**
 * Told when a load begins and ends, with the outcome and the error's title and message.
 */
public interface IDataLoaderObserver {
		public void notifyBegin();
		public void notifyEnd(DataLoaderTask.errorState aErrorState, String aErrTitle, int aErrMessageResource);
}
