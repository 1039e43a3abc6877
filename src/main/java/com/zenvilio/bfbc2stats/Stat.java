/*
 * Carries one row of a stats list: a label, an optional value and image, a link code, and check
 * box state. StatAdapter reads these fields to decide which row widgets to show.
 */
package com.zenvilio.bfbc2stats;

public class Stat {

	private String mName;
	private String mValue;
	private boolean mIsChecked;
	private boolean mCheckEnabled;
	/**
	 * StatAdapter compares this with Constants.VIEW_NONE to decide whether the "more" indicator
	 * shows.
	 */
	private int mViewLink;
	/**
	 * Drawable resource id; 0 means no image.
	 */
	private int mImage;
	
	public Stat(String name, String value, int viewLink, int image, boolean isChecked) {
		super();
		mName = name;
		mValue = value;
		mViewLink = viewLink;
		// The check box is shown unless setCheckEnabled(false) is called.
		mCheckEnabled = true;
		mIsChecked = isChecked;
		mImage = image;
	}
	
	public void setIsChecked(boolean isChecked) {
		mIsChecked = isChecked;
	}
	
	public boolean getIsChecked() {
		return mIsChecked;
	}

	public boolean getCheckEnabled() {
		return mCheckEnabled;
	}
	
	public void setCheckEnabled(boolean val) {
		mCheckEnabled = val;
	}
	
	public int getImage() {
		return mImage;
	}

	public String getName() {
		return mName;
	}
	
	public String getValue() {
		return mValue;
	}
	
	public int getViewLink() {
		return mViewLink;
	}
}
