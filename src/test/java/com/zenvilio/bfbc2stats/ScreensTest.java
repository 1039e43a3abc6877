/*
 * Walks the screens reached after loading a stub player: the soldier screen with its time, score
 * and kit details, the weapon and gadget lists by kit with locked rows marked, and the two-player
 * comparison with its colours. Two tests call ViewFactory.createViewIntent and
 * ComparisonActivity.compare directly to pin down time formatting, the skipping of unset values
 * and the rule for picking a winner.
 */
package com.zenvilio.bfbc2stats;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void setUp() throws Exception {
		App.newProcess();
	}

	/** Loads the first saved player and opens the view choice's row. */
	private static Activity choose(String choice, String... players) throws Exception {
		UsersView activity = App.start(players);
		// The first player is the one loaded, and its name is the text after the colon.
		App.load(activity, App.list(activity, R.id.lvGamers), players[0].split(":")[1]);
		ViewChoiceView view = App.next(activity);
		App.tap(App.list(view, R.id.lvList), choice);
		return App.next(view);
	}

	/**
	 * Taps the row whose tvName matches and follows the activity it starts. Because next consumes
	 * each intent, the same screen can be opened from several times.
	 */
	private static Activity open(Activity from, int list, String row) throws Exception {
		App.tap(App.list(from, list), row);
		return App.next(from);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void soldierScreenLeadsToTimeScoresAndKits() throws Exception {
		Activity soldier = choose("Soldier", "PC:Alpha");
		assertEquals("Alpha", text(soldier, R.id.txtName));
		assertEquals("Sergeant", text(soldier, R.id.txtRank));
		// The rank icon travels as an intent extra: rank 12 gives r012.
		assertEquals(R.drawable.r012, soldier.getIntent().getIntExtra(Constants.ICONFIELD, 0));
		assertEquals(View.VISIBLE, soldier.findViewById(R.id.imgRank).getVisibility());
		assertEquals("3120", App.value(soldier, "Kills"));
		// 432000 seconds is 5 days and 0 hours, so the row shows "5d 0h".
		assertEquals("5d 0h", App.value(soldier, "Time Played"));

		Activity time = open(soldier, R.id.lvStats, "Time Played");
		assertEquals("Time Played", text(time, R.id.txtName));
		assertEquals("1d 3h", App.value(time, "Engineer"));

		// This reopens from the same soldier activity. It works because the earlier open already
		// consumed the Time Played intent.
		Activity scores = open(soldier, R.id.lvStats, "Score");
		assertEquals("18400", App.value(scores, "Objective"));
		Activity assault = open(scores, R.id.lvStats, "Assault");
		assertEquals("Assault", text(assault, R.id.txtName));
		assertEquals(R.drawable.ta33, assault.getIntent().getIntExtra(Constants.ICONFIELD, 0));
		assertEquals("60000", App.value(assault, "Score"));
		assertEquals("1d 17h", App.value(assault, "Time Played"));
	}

	/**
	 * Collects the names of rows whose lock marker is visible. WeaponAdapter shows that marker
	 * only for items whose unlock state is false.
	 */
	private static List<String> lockedRows(ListView list) {
		List<String> locked = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = App.row(list, i);
			if (row.findViewById(R.id.imgUnlocked).getVisibility() == View.VISIBLE)
				locked.add(App.text(row, R.id.tvName));
		}
		return locked;
	}

	@Test
	public void weaponsListByKitMarksLockedOnesAndOpenTheirDetail() throws Exception {
		Activity categories = choose("Weapons", "PC:Alpha");
		ListView kits = App.list(categories, R.id.lvList);
		assertEquals(Arrays.asList("All Items", "Assault", "Engineer", "Medic", "Recon", "All Kits"),
				App.texts(kits, R.id.tvName));

		ListView all = App.list(open(categories, R.id.lvList, "All Items"), R.id.lvList);
		assertEquals(11, all.getAdapter().getCount());
		// Three of the 11 weapons are locked, so the unlocked count is 11 - 3 = 8.
		assertEquals(Arrays.asList("XM8 Prototype", "VSS", "G3 Assault"), lockedRows(all));
		assertEquals(8, Data.getInstance().getCurrentPlayer().getStats().getWeapons().getUnlockedCount());

		Activity assault = open(categories, R.id.lvList, "Assault");
		assertEquals(Arrays.asList("AEK 971 Vintovka", "M16A2", "XM8 Prototype"),
				App.texts(App.list(assault, R.id.lvList), R.id.tvName));
		Activity aek = open(assault, R.id.lvList, "AEK 971 Vintovka");
		assertEquals("AEK 971 Vintovka", text(aek, R.id.txtName));
		// The expected text is the description of a Weapon set to the aek type, shown in the
		// txtRank view.
		assertEquals(new Weapon() {{ setType(WeaponType.aek); }}.getDescription(), text(aek, R.id.txtRank));
		assertEquals("Gold x3", App.value(aek, "Stars"));
		assertEquals("850", App.value(aek, "Kills"));
		assertEquals("20.0%", App.value(aek, "Accuracy"));
	}

	@Test
	public void gadgetsListByKitMarksLockedOnesAndOpenTheirDetail() throws Exception {
		Activity categories = choose("Gadgets", "PC:Alpha");
		ListView recon = App.list(open(categories, R.id.lvList, "Recon"), R.id.lvList);
		assertEquals(Arrays.asList("Motion Sensor", "Mortar Strike", "C4 Explosive"), App.texts(recon, R.id.tvName));
		assertEquals(Arrays.asList("C4 Explosive"), lockedRows(recon));

		Activity medic = open(categories, R.id.lvList, "Medic");
		Activity medkit = open(medic, R.id.lvList, "Medic Kit");
		assertEquals("Medic Kit", text(medkit, R.id.txtName));
		assertEquals("Silver", App.value(medkit, "Stars"));
		assertEquals("800", App.value(medkit, "Heals"));
	}

	@Test
	public void comparisonLoadsTheOtherPlayerAndColoursTheBetterValue() throws Exception {
		// Alpha is the loaded player and is left out of this list, so only Bravo and Nobody remain
		// to pick from.
		SecondaryUserChoice others = (SecondaryUserChoice) choose("Soldier Comparison", "PC:Alpha", "PS3:Bravo", "Xbox:Nobody");
		ListView list = App.list(others, R.id.lvGamers);
		assertEquals(Arrays.asList("Bravo", "Nobody"), App.texts(list, R.id.tvName));
		App.load(others, list, "Bravo");
		Activity comparison = App.next(others);

		assertEquals("Alpha", text(comparison, R.id.txtName));
		assertEquals("Bravo", text(comparison, R.id.txtName2));
		assertEquals("Master Sergeant", text(comparison, R.id.txtRank2));
		ListView rows = App.list(comparison, R.id.lvStats);
		View kills = App.row(rows, App.indexOf(rows, R.id.tvName, "Kills"));
		assertEquals("3120", App.text(kills, R.id.tvValue1));
		// Alpha's 3120 kills lose to Bravo, so value1 is red and value2 green. For deaths the
		// colours flip and Alpha's value is green.
		assertEquals(Color.RED, ((TextView) kills.findViewById(R.id.tvValue1)).getCurrentTextColor());
		assertEquals(Color.GREEN, ((TextView) kills.findViewById(R.id.tvValue2)).getCurrentTextColor());
		View deaths = App.row(rows, App.indexOf(rows, R.id.tvName, "Deaths"));
		assertEquals(Color.GREEN, ((TextView) deaths.findViewById(R.id.tvValue1)).getCurrentTextColor());
		assertEquals(Color.RED, ((TextView) deaths.findViewById(R.id.tvValue2)).getCurrentTextColor());
	}

	@Test
	public void detailRowsFormatTimesAndSkipUnsetValues() {
		List<String> times = new ArrayList<String>();
		// Only the two largest units are shown: 90061 is 1d 1h 1m 1s and gives "1d 1h", 3725 gives
		// "1h 2m", 125 gives "2m 5s" and 5 gives "5s".
		for (int seconds : new int[] { 90061, 3725, 125, 5 }) {
			Weapon weapon = new Weapon();
			weapon.setTime(seconds);
			Intent intent = ViewFactory.createViewIntent(App.context(), weapon);
			assertEquals(Arrays.asList("Stars", "Time Played"), intent.getStringArrayListExtra(Constants.DATATITLE));
			// Index 1 is the Time Played row, since Stars comes first.
			times.add(intent.getStringArrayListExtra(Constants.DATA).get(1));
		}
		assertEquals(Arrays.asList("1d 1h", "1h 2m", "2m 5s", "5s"), times);

		// A weapon with no time set loses the Time Played row, while Stars stays.
		Weapon unset = new Weapon();
		assertEquals(Arrays.asList("Stars"),
				ViewFactory.createViewIntent(App.context(), unset).getStringArrayListExtra(Constants.DATATITLE));
	}

	@Test
	public void comparisonGivesNoWinnerForEqualOrUnsetValues() {
		// compare needs no activity lifecycle, so a plain instance is enough.
		ComparisonActivity comparison = new ComparisonActivity();
		// 1 means the first value wins and 2 means the second does. Equal values give 0, and so
		// does -1 in the positions shown, for ints and doubles alike.
		assertEquals(Arrays.asList(1, 2, 0, 0), Arrays.asList(comparison.compare(5, 3), comparison.compare(3, 5),
				comparison.compare(4, 4), comparison.compare(-1, 5)));
		assertEquals(Arrays.asList(1, 0, 0), Arrays.asList(comparison.compare(0.5, 0.25),
				comparison.compare(0.5, 0.5), comparison.compare(0.5, -1.0)));
	}
}
