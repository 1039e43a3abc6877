/*
 * Reads the app's settings from the default shared preferences, using keys taken from string
 * resources.
 */
package com.zenvilio.bfbc2stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {
	
	private Context mContext;
	
	public Preferences(Context aContext) {
		mContext = aContext;
	}
	
	public DataStrategy.strategyType getStrategyType() {
		SharedPreferences prefs;
		final String lSource;
		
		prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		lSource = mContext.getResources().getString(R.string.pref_datasource);
		// If the setting is not present, the source defaults to "statsOMatic"; valueOf throws if
		// the stored text names no strategyType constant.
		String type = prefs.getString(lSource, "statsOMatic");
		return DataStrategy.strategyType.valueOf(type);
	};

	public boolean isCachingEnabled() {
		SharedPreferences prefs;
		final String lSource;
		
		prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		lSource = mContext.getResources().getString(R.string.pref_enable_caching);
		// Caching stays off until the setting is turned on.
		return prefs.getBoolean(lSource, false);
	}
}
