/*
 * One compared stat: a label, two values as text, and a winner flag.
 */
package com.zenvilio.bfbc2stats;

public class StatComparison {

	private String mName;
	private String mVal1;
	private String mVal2;
	/**
	 * 1 or 2 names the winning side; any other value means no winner.
	 */
	private int mWinner;
		
	public String getName() {
		return mName;
	}

	public String getVal1() {
		return mVal1;
	}
	
	public String getVal2() {
		return mVal2;
	}

	public int getWinner() {
		return mWinner;
	}
	
	public StatComparison(String name, String v1, String v2, int winner) {
		super();
		mName = name;
		mVal1 = v1;
		mVal2 = v2;
		mWinner=winner;
	}
	
}
