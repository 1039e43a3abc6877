/*
 * Groups one KitStat per kit plus a combined All entry, each created up front so the getters never
 * return null.
 */
package com.zenvilio.bfbc2stats;

public class KitsStats {
	private KitStat mAssault = new KitStat();
	private KitStat mEngineer = new KitStat();
	private KitStat mMedic = new KitStat();
	private KitStat mRecon = new KitStat();
	private KitStat mAll = new KitStat();
	
	public KitStat getAssault() { return mAssault; }
	public KitStat getEngineer() { return mEngineer; }
	public KitStat getMedic() { return mMedic; }
	public KitStat getRecon() { return mRecon; }
	public KitStat getAll() { return mAll; }
	
	public static enum kitType {
		/**
		 * GadgetListView reads None as no filter.
		 */
		Assault, Engineer, Medic, Recon, All, None
	}
}
