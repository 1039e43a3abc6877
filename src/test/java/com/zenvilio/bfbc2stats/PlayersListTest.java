/*
 * Drives the player list screen: the add dialog with its empty-name guard and cancel, players kept
 * across a new process and deleted ones staying gone, refreshing one player or all to pick up
 * changed server data, the preferences screen switching the source and caching, and the release
 * notes and about dialogs. Each test starts from App.newProcess.
 */
package com.zenvilio.bfbc2stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.preference.ListPreference;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayersListTest {

	@Before
	public void setUp() throws Exception {
		App.newProcess();
	}

	private Dialog openAddDialog(UsersView activity) {
		// clickMenuItem runs the activity's options menu handler, and the add dialog it opens is
		// the latest dialog.
		shadowOf(activity).clickMenuItem(R.id.mnuAdd);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void addWithNameAddsRowAndEmptyNameKeepsDialogOpen() {
		UsersView activity = App.start("PC:Alpha");
		ListView list = App.list(activity, R.id.lvGamers);

		Dialog dialog = openAddDialog(activity);
		// PC is the platform preselected in the dialog.
		assertTrue(((RadioButton) dialog.findViewById(R.id.rbPC)).isChecked());
		// OK with an empty name leaves the dialog open and adds no row.
		dialog.findViewById(R.id.btnOK).performClick();
		assertTrue(dialog.isShowing());
		assertEquals(1, list.getAdapter().getCount());

		((EditText) dialog.findViewById(R.id.txtName)).setText("Bravo");
		((RadioButton) dialog.findViewById(R.id.rbPS3)).setChecked(true);
		dialog.findViewById(R.id.btnOK).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("Alpha", "Bravo"), App.texts(list, R.id.tvName));
		ImageView platform = (ImageView) App.row(list, 1).findViewById(R.id.imgPlatform);
		// getCreatedFromResId gives the resource id the platform icon was made from, so row 1 must
		// show the ps340 drawable.
		assertEquals(R.drawable.ps340, shadowOf(platform.getDrawable()).getCreatedFromResId());

		dialog = openAddDialog(activity);
		((EditText) dialog.findViewById(R.id.txtName)).setText("Charlie");
		// Cancel closes the dialog and drops Charlie, so the count stays at 2.
		dialog.findViewById(R.id.btnCancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void playersPersistAcrossRestartAndDeleteStaysDeleted() throws Exception {
		// Built directly rather than through App.start, so no players or version are stored before
		// this run.
		ActivityController<UsersView> first = Robolectric.buildActivity(UsersView.class).setup();
		Dialog dialog = openAddDialog(first.get());
		((EditText) dialog.findViewById(R.id.txtName)).setText("Bravo");
		((RadioButton) dialog.findViewById(R.id.rbXbox)).setChecked(true);
		dialog.findViewById(R.id.btnOK).performClick();
		// The added player must be stored by the end of onPause, since newProcess then drops the
		// in-memory singletons.
		first.pause();

		App.newProcess();
		ActivityController<UsersView> second = Robolectric.buildActivity(UsersView.class).setup();
		ListView list = App.list(second.get(), R.id.lvGamers);
		assertEquals(Arrays.asList("Bravo"), App.texts(list, R.id.tvName));
		assertEquals(Gamer.Platform.Xbox, ((Gamer) list.getAdapter().getItem(0)).getPlatform());

		// Deleting through the long-press menu empties the list at once. The later pause and new
		// process show the deletion was stored too.
		App.longPressMenu(second.get(), list, 0, R.id.mnuDelete);
		assertEquals(0, list.getAdapter().getCount());
		second.pause();

		App.newProcess();
		UsersView third = Robolectric.buildActivity(UsersView.class).setup().get();
		assertEquals(0, App.list(third, R.id.lvGamers).getAdapter().getCount());
	}

	/**
	 * Loads Alpha, taps the view choice's first row, which opens the screen with the Score row,
	 * and returns that value.
	 */
	private String soldierScore(UsersView activity, ListView list) throws Exception {
		App.load(activity, list, "Alpha");
		ViewChoiceView choice = App.next(activity);
		App.tap(App.list(choice, R.id.lvList), 0);
		return App.value(App.next(choice), "Score");
	}

	/** Loads Alpha, changes its score on the server, refreshes and loads it again. */
	private void assertRefreshShowsWhatTheServerGivesNow(boolean allPlayers) throws Exception {
		UsersView activity = App.start("PC:Alpha");
		ListView list = App.list(activity, R.id.lvGamers);
		assertEquals("215400", soldierScore(activity, list));

		// The server now gives 215500, yet the next load still shows 215400. Only after the
		// refresh, from the menu for all players or the long-press for one, does the new score
		// appear.
		App.useData("\"score\": 215400", "\"score\": 215500");
		assertEquals("215400", soldierScore(activity, list));
		if (allPlayers)
			shadowOf(activity).clickMenuItem(R.id.mnuRefresh);
		else
			App.longPressMenu(activity, list, 0, R.id.mnuRefresh);
		assertEquals("215500", soldierScore(activity, list));
	}

	@Test
	public void refreshPlayerShowsWhatTheServerGivesNow() throws Exception {
		assertRefreshShowsWhatTheServerGivesNow(false);
	}

	@Test
	public void refreshAllShowsWhatTheServerGivesNow() throws Exception {
		assertRefreshShowsWhatTheServerGivesNow(true);
	}

	@Test
	public void preferencesChooseTheSourceOfTheNextLoadAndCaching() throws Exception {
		UsersView activity = App.start("PC:Delta");
		shadowOf(activity).clickMenuItem(R.id.mnuPreferences);
		PreferencesView preferences = App.next(activity);
		ListView screen = preferences.getListView();
		ListPreference source = (ListPreference) preferences.findPreference(activity.getString(R.string.pref_datasource));
		assertEquals("statsOMatic", source.getValue());
		assertEquals(Arrays.asList("statsOMatic", "BFBC2StatsAPI"), Arrays.asList(source.getEntryValues()));

		// Row 0 opens the source list, and its row 1 is BFBC2StatsAPI. Screen row 1 toggles
		// caching on. Both are then read back through Data's Preferences.
		App.tap(screen, 0);
		App.tap(App.latestAlert().getListView(), 1);
		App.tap(screen, 1);
		Preferences read = Data.getInstance().getPreferences();
		assertEquals(DataStrategy.strategyType.BFBC2StatsAPI, read.getStrategyType());
		assertTrue(read.isCachingEnabled());

		// Through the pages Delta is only being updated; through the API its queue failed.
		App.load(activity, App.list(activity, R.id.lvGamers), "Delta");
		// The queue failure shows that the load used the API source.
		assertEquals("Queue failed", App.title(App.latestAlert()));
	}

	@Test
	public void releaseNotesAndAboutShowTheirDialogs() {
		// No players are saved, so the list is empty, and the version still keeps the first-run
		// dialogs away.
		UsersView activity = App.start();
		shadowOf(activity).clickMenuItem(R.id.mnuReleaseNotes);
		AlertDialog notes = App.latestAlert();
		assertEquals("Release Notes", App.title(notes));
		assertEquals(activity.getString(R.string.releasenotes), App.message(notes));

		shadowOf(activity).clickMenuItem(R.id.mnuAbout);
		AlertDialog about = App.latestAlert();
		assertEquals("About", App.title(about));
		assertEquals(activity.getString(R.string.about), App.message(about));
	}
}
