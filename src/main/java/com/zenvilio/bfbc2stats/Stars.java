/*
 * Holds a star award level and a count, and renders them as text such as "Gold x3".
 */
package com.zenvilio.bfbc2stats;

public class Stars {

	/**
	 * Declaration order sets the ranking, because isGreater compares ordinals: platinum beats
	 * gold, and unknown ranks below none.
	 */
	public enum starLevel
	{
		unknown, none, bronze, silver, gold, platinum;
		
		public boolean isGreater(starLevel val) {
			return this.compareTo(val) > 0;
		}
	}

	private starLevel mLevel = starLevel.unknown;
	private int mCount = 0;
	
	public void setLevel(starLevel val) {
		mLevel = val;
	}
	
	public starLevel getLevel() {
		return mLevel;
	}
	
	public void setMin(starLevel lLevel) {
	
	}	
	
	public int getCount() {
		return mCount;
	}
	
	public void setCount(int val) {
		mCount = val;
	}

	@Override
	public String toString()
	{
		String lStarText;
		switch (getLevel()) {
			case none:
				lStarText = "None";
				break;
			case bronze:
				lStarText = "Bronze";
				break;
			case silver:
				lStarText = "Silver";
				break;
			case gold:
				// A count of 0 or 1 prints only the level, while 3 gives "Gold x3"; bronze and
				// silver ignore the count.
				lStarText = (getCount() <= 1) ? "Gold" : "Gold x" + Integer.toString(getCount());
				break;
			case platinum:
				lStarText = (getCount() <= 1) ? "Platinum" : "Platinum x" + Integer.toString(getCount());
				break;
			// unknown lands here and yields an empty string.
			default:
				lStarText = "";
				break;
		}
		return lStarText;
	}
}
