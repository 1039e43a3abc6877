/*
 * Builds and shows simple alert dialogs with a title, the icon48 drawable and a single "ok"
 * button, taking the message either as a string resource id or as plain text. Any exception raised
 * while building or showing a dialog is caught and logged under the tag "Crash", so callers never
 * see it. The instructions and release-notes helpers reuse the resource-id form.
 */
package com.zenvilio.bfbc2stats;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class Dialogs {

	public Dialogs() {
	}
	
	public static void showDialog(Context aContext, int aResId, String aTitle) {
    	try {
            AlertDialog.Builder builder = new AlertDialog.Builder(aContext);
            builder.setTitle(aTitle);
        	builder.setIcon(R.drawable.icon48);
	 	    builder.setMessage(aResId);
            // A null listener means the button only closes the dialog.
            builder.setPositiveButton("ok", null);
            builder.show();    		
    	}
    	catch (Exception e) {
    		Log.i("Crash", e.getMessage());
    	}
	}

	public static void showDialog(Context aContext, String aMessage, String aTitle) {
		try {
	        AlertDialog.Builder builder = new AlertDialog.Builder(aContext);
	        builder.setTitle(aTitle);
	    	builder.setIcon(R.drawable.icon48);
		    builder.setMessage(aMessage);
	        builder.setPositiveButton("ok", null);
	        builder.show();    		
		}
		catch (Exception e) {
			Log.i("Crash", e.getMessage());
		}
	}
	
	public static void showInitialInstructions(Context aContext) {
		showDialog(aContext, R.string.initial_instructions, "Instructions");
	}
	
	public static void showReleaseNotes(Context aContext) {
		try {
	        showDialog(aContext, R.string.releasenotes, "Release Notes");
		}
		catch (Exception e) {
			Log.i("Crash", e.getMessage());
		}
	}
	
}
