/*
 * Holds one kit's score, kills, deaths, time and title, with each number starting at INVALID_INT.
 * It derives kills per death, score per minute and average life, returning the sentinel for
 * negative inputs and zero when the divisor is zero.
 */
package com.zenvilio.bfbc2stats;

public class KitStat {
	private int mScore = Constants.INVALID_INT;
	private int mKills = Constants.INVALID_INT;
	private int mDeaths = Constants.INVALID_INT;
	private int mTime = Constants.INVALID_INT;
	private String mTitle = "";
	
	public int getScore() { return mScore; }
	public void setScore(int val) { mScore=val; }
	public int getKills() { return mKills; }
	public void setKills(int val) { mKills=val; }
	public int getDeaths() { return mDeaths; }
	public void setDeaths(int val) { mDeaths=val; }
	public int getTime() { return mTime; }
	public void setTime(int val) { mTime=val; }
	public String getTitle() { return mTitle; }
	public void setTitle(String val) { mTitle=val; }

	public double getKD() {
		if (getDeaths() < 0  || getKills() < 0 )
			return Constants.INVALID_DOUBLE;
		else
			if (getDeaths() <= 0)
				return 0.0;
			else
				return (double) getKills() / getDeaths();		
	}
	
	/**
	 * Time is treated as seconds, so 1200 points over 600 seconds is 1200 / 10 = 120.0 per minute.
	 */
	public double getScorePerMinute() {
		if (getScore() < 0  || getTime() < 0 )
			return Constants.INVALID_DOUBLE;
		else
			if (getTime() <= 0)
				return 0.0;
			else
				return (double) getScore() / ((double) getTime()/60.0);
	}
	
	/**
	 * Uses truncating division, so 1000 seconds over 3 deaths gives 333.
	 */
	public int getAverageLife() {
		if (getDeaths() < 0 || getTime() < 0)
			return Constants.INVALID_INT;
		else
			if (getDeaths() <= 0)
				return 0;
			else
				return getTime() / getDeaths();
	}	
}
