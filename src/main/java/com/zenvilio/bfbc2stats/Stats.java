/*
 * Lazily fetches one gamer's stat sections through the DataStrategy singleton. Each getter asks
 * for its section on the first call, keeps the result and returns the kept object after that. The
 * cache and prefetch calls pass straight through for this gamer.
 */
package com.zenvilio.bfbc2stats;

import android.content.Context;

public class Stats {
	private Gamer mGamer;
	private GeneralStats mGeneral;
	private KitsStats mKits;
	private Weapons mWeapons;
	private Gadgets mGadgets;

	
	private Gamer getGamer() {
		return mGamer;
	}

	
	public Stats (Gamer aGamer) {
		mGamer = aGamer;
		mGeneral = null;
		mKits = null;
	}
	
	public GeneralStats getGeneral() {
		// A null result from DataStrategy is not remembered, so the next call asks again.
		if (mGeneral == null) {
			mGeneral = DataStrategy.getInstance().getGeneralStats(getGamer());
		}
		return mGeneral;
	}
	
	public KitsStats getKits() {
		if (mKits == null) {
			mKits = DataStrategy.getInstance().getKitsStats(getGamer());
		}
		return mKits;
	}
	
	public Weapons getWeapons() {
		if (mWeapons == null) {
			mWeapons = DataStrategy.getInstance().getWeapons(getGamer());
		}
		return mWeapons;
	}
	
	public Gadgets getGadgets() {
		if (mGadgets == null) {
			mGadgets = DataStrategy.getInstance().getGadgets(getGamer());
		}
		return mGadgets;
	}
	
	public void getVehicles() {
	
	}
	
	public void getAchievements() {
		
	}
	
	public void getInsignias() {
		
	}
	
	public void getSpecs() {
		
	}

	
	/**
	 * Clears DataStrategy's cache for the gamer, but the sections already held in this object stay
	 * in place.
	 */
	public void clearCache() {
		DataStrategy.getInstance().clearCache(getGamer());
	}
	
	public IDataSource.errCode prefetchData() {
		return DataStrategy.getInstance().prefetchData(getGamer());
	}
	
	public void cacheData(Context context) {
		DataStrategy.getInstance().cacheData(context, getGamer());
	}
	
	/**
	 * Uses the aGamer argument, not the gamer this object was built for.
	 */
	public boolean prefetchFromCache(Context context, Gamer aGamer) {
		return DataStrategy.getInstance().prefetchFromCache(context, aGamer);
	}

}
