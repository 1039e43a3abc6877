/*
 * Builds its screen from the preferences XML resource, and the framework stores each change in the
 * default shared preferences.
 */
package com.zenvilio.bfbc2stats;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Shows res/xml/preferences; Preferences reads the chosen values back.
 */
public class PreferencesView extends PreferenceActivity {

	/**
	 * addPreferencesFromResource is deprecated on PreferenceActivity, hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
