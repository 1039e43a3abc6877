/*
 * Holds a player's overall figures, each starting at the INVALID_INT or INVALID_DOUBLE sentinel,
 * or at an empty string, until it is set, and derives rates from them. Each derived method first
 * returns the sentinel when an input it checks is negative, then returns zero when the divisor is
 * zero, and only otherwise divides. Times are in seconds, and the per-minute rates divide by
 * seconds over 60.
 */
package com.zenvilio.bfbc2stats;

public class GeneralStats {
	private String mName = "";
	private int mVeteran = Constants.INVALID_INT;
	private int mRank = Constants.INVALID_INT;
	private String mRankTitle = "";
	private int mSecondsPlayed = Constants.INVALID_INT;
	private int mKills = Constants.INVALID_INT;
	private int mDeaths = Constants.INVALID_INT;
	private int mScore = Constants.INVALID_INT;
	private int mDogTags = Constants.INVALID_INT;
	private int mRoundsPlayed = Constants.INVALID_INT;
	private int mWins = Constants.INVALID_INT;
	private int mLosses = Constants.INVALID_INT;
	private int mSecondsSinceUpdate = Constants.INVALID_INT;
	private int mSecondsTilNextUpdate = Constants.INVALID_INT;
	private double mAccuracy  = Constants.INVALID_DOUBLE;
	private int mSkill = Constants.INVALID_INT;
	private int mTeamScore = Constants.INVALID_INT;
	private int mSquadScore = Constants.INVALID_INT;
	private int mObjectiveScore = Constants.INVALID_INT;
	private int mVehicleScore = Constants.INVALID_INT;

	public String getName() { return mName; }
	public void setName(String val) { mName = val; }

	public int getVeteran() { return mVeteran; }
	public void setVeteran(int val) { mVeteran = val; }

	public int getRank() { return mRank; }
	public void setRank(int val) { mRank = val; }
	
	public String getRankTitle() { return mRankTitle; }
	public void setRankTitle(String val) { mRankTitle = val; }

	public int getSecondsPlayed() { return mSecondsPlayed; }
	public void setSecondsPlayed(int val) { mSecondsPlayed = val; }
	
	public int getKills() { return mKills; }
	public void setKills(int val) { mKills = val; }
	
	public int getDeaths() { return mDeaths; }
	public void setDeaths(int val) { mDeaths = val; }
	
	public int getScore() { return mScore; }
	public void setScore(int val) { mScore = val; }

	public int getDogTags() { return mDogTags; }
	public void setDogTags(int val) { mDogTags = val; }

	public int getRoundsPlayed() { return mRoundsPlayed; }
	public void setRoundsPlayed(int val) { mRoundsPlayed = val; }
	
	public int getWins() { return mWins; }
	public void setWins(int val) { mWins = val; }
	
	public int getLosses() { return mLosses; }
	public void setLosses(int val) { mLosses = val; }
	
	public int getSecondsSinceUpdate() { return mSecondsSinceUpdate; }
	public void setSecondsSinceUpdate(int val) { mSecondsSinceUpdate = val; }
	
	public int getSecondsTilNextUpdate() { return mSecondsTilNextUpdate; }
	public void setSecondsTilNextUpdate(int val) { mSecondsTilNextUpdate = val; }
	
	public double getAccuracy() { return mAccuracy; }
	public void setAccuracy(double val) { mAccuracy = val; }

	public int getSkill() { return mSkill; }
	public void setSkill(int val) { mSkill = val; }
	
	public int getTeamScore() { return mTeamScore; }
	public void setTeamScore(int val) { mTeamScore = val; }

	public int getSquadScore() { return mSquadScore; }
	public void setSquadScore(int val) { mSquadScore = val; }

	public int getObjectiveScore() { return mObjectiveScore; }
	public void setObjectiveScore(int val) { mObjectiveScore = val; }

	public int getVehicleScore() { return mVehicleScore; }
	public void setVehicleScore(int val) { mVehicleScore = val; }

	/**
	 * Both counts are checked, so a missing wins or losses value yields INVALID_DOUBLE instead of
	 * a misleading ratio. For example, 30 wins and 12 losses give 2.5, and with no losses the
	 * ratio is reported as 0.0, not infinity.
	 */
	public double getWinLossRatio() {
		if (getWins() < 0  || getLosses() < 0 )
			return Constants.INVALID_DOUBLE;
		else
			if (getLosses() < 1)
				return 0.0;
			else return (double) getWins() / getLosses();
	}
	
	/**
	 * For example, 45 kills over 18 deaths gives 2.5, while 45 kills over 0 deaths reports 0.0.
	 */
	public double getKillDeathRatio() {
		if (getKills() < 0  || getDeaths() < 0 )
			return Constants.INVALID_DOUBLE;
		else
			if (getDeaths() < 1)
				return 0.0;
			else
				return (double) getKills() / getDeaths();
	}
	
	/**
	 * Seconds are turned into minutes first, so 90 kills in 1800 seconds is 90 / 30 = 3.0 kills
	 * per minute.
	 */
	public double getKillsPerMinute() {
		if (getKills() < 0  || getSecondsPlayed() < 0 )
			return Constants.INVALID_DOUBLE;
		else
			if (getSecondsPlayed() < 1)
				return 0.0;
			else
				return (double) getKills() / ((double) getSecondsPlayed()/60.0);
	}
			
	/**
	 * For example, 40 deaths in 2400 seconds gives 1.0 deaths per minute.
	 */
	public double getDeathsPerMinute() {
		if (getDeaths() < 0  || getSecondsPlayed() < 0 )
			return Constants.INVALID_DOUBLE;
		else
			if (getSecondsPlayed() < 1)
				return 0.0;
			else
				return (double) getDeaths() / ((double) getSecondsPlayed()/60.0);
	}
		
	/**
	 * Returns whole seconds per death, truncated by integer division, so 3600 seconds and 7 deaths
	 * give 514.
	 */
	public int getAverageLife() {
		if (getDeaths() < 0)
			return Constants.INVALID_INT;
		else
			if (getDeaths() <= 0)
				return 0;
			else
				return getSecondsPlayed() / getDeaths();
	}
			
	/**
	 * Has the same shape as the other per-minute rates; == 0 here acts like < 1 elsewhere because
	 * negatives are already excluded. For example, 12000 points over 2400 seconds is 300.0.
	 */
	public double getScorePerMinute() {
		if (getScore() < 0  || getSecondsPlayed() < 0 )
			return Constants.INVALID_DOUBLE;
		else
			if (getSecondsPlayed() == 0)
				return 0.0;
			else
				return (double) getScore() / ((double) getSecondsPlayed()/60.0);
	}
}
