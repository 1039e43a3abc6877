/*
 * Checks with Robolectric what UsersView shows when it starts with "PC:Alpha" and "PS3:Bravo"
 * saved. The list must show both names in that order, with a PS3 icon on the second row, and
 * exactly two dialogs must appear, Instructions and then Release Notes, each matched by title and
 * message. The second test expects no dialog at all after App.start("PC:Alpha").
 */
package com.zenvilio.bfbc2stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		App.newProcess();
	}

	@Test
	public void firstRunListsSavedPlayersAndShowsInstructionsAndReleaseNotes() {
		// Each entry is a platform, a colon and a name, and the list must show only the name part.
		App.savePlayers("PC:Alpha", "PS3:Bravo").commit();
		UsersView activity = Robolectric.buildActivity(UsersView.class).setup().get();

		ListView list = App.list(activity, R.id.lvGamers);
		assertEquals(Arrays.asList("Alpha", "Bravo"), App.texts(list, R.id.tvName));
		ImageView platform = (ImageView) App.row(list, 1).findViewById(R.id.imgPlatform);
		// Row 1 holds Bravo, whose PS3 prefix must pick the ps340 drawable; the shadow reports
		// which resource the image was built from.
		assertEquals(R.drawable.ps340, shadowOf(platform.getDrawable()).getCreatedFromResId());

		List<String> shown = new ArrayList<String>();
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			shown.add(App.title((AlertDialog) dialog) + ": " + App.message((AlertDialog) dialog));
		assertEquals(Arrays.asList("Instructions: " + activity.getString(R.string.initial_instructions),
				"Release Notes: " + activity.getString(R.string.releasenotes)), shown);
	}

	@Test
	public void laterRunShowsNoDialogs() {
		App.start("PC:Alpha");
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}
}
