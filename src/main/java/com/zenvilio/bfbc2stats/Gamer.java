/*
 * Represents a player identified by name and platform, whose Stats are created lazily on the first
 * request and can be dropped so the next request builds them afresh.
 */
package com.zenvilio.bfbc2stats;

public class Gamer {
	private String mName;
	private Platform mPlatform;
	private Stats mStats;
	
	public String getName() { return mName; }
	public Platform getPlatform() { return mPlatform; }
	
	public Gamer(String aName, Platform aPlatform) {
		mName = aName;
		mPlatform = aPlatform;
		mStats = null;
	}
	
	public Stats getStats() {
		if (mStats == null) {
			mStats = new Stats(this);
		}
		return mStats;
	}
	
	public void clearStats() {
		if (mStats != null) {
			mStats.clearCache();
		}
		mStats = null;
	}
	
	@Override
	public String toString() {
		// The name follows the platform with no separator, so PC and "Bob" give "PCBob".
		return new StringBuilder(getPlatform().toString()).append(getName()).toString();
	}

	static enum Platform {
		PC, Xbox, PS3, Unspecified;
		
		public int getIconResource() {
			// Unspecified and any unmatched value both use the PC icon.
			if ( this.equals(PC)) return R.drawable.pc40;
			else if ( this.equals(Xbox)) return R.drawable.xbox40;
			else if ( this.equals(PS3)) return R.drawable.ps340;
			else if ( this.equals(Unspecified)) return R.drawable.pc40;

			/* default */
			return R.drawable.pc40;
		}
	}
}
