/*
 * Checks how a tapped player's stats are fetched: through the pages source or, when the preference
 * names BFBC2StatsAPI, through the API, both served by the local StatsServer. It also checks which
 * dialog each failure opens, that cached stats survive the server stopping, that start removes
 * cache files of players no longer saved, and the order in which each source decides its error
 * codes. Each test begins from App.newProcess, and stub data is edited per test with App.useData.
 */
package com.zenvilio.bfbc2stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import statsservice.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {

	@Before
	public void setUp() throws Exception {
		App.newProcess();
	}

	/**
	 * Saves one player, taps it and waits. The load must then open ViewChoiceView, and the stats
	 * are read from the current player held by the Data singleton.
	 */
	private static Stats statsAfterLoad(String player) throws Exception {
		UsersView activity = App.start(player);
		App.load(activity, App.list(activity, R.id.lvGamers), player.split(":")[1]);
		assertTrue(App.next(activity) instanceof ViewChoiceView);
		return Data.getInstance().getCurrentPlayer().getStats();
	}

	/** Alpha's numbers in stubs/players.json, which both sources give. */
	private static void assertAlpha(Stats stats) {
		GeneralStats general = stats.getGeneral();
		assertEquals("Alpha", general.getName());
		assertEquals("Sergeant", general.getRankTitle());
		// The order matches the getters below. For example, 432000 seconds played is exactly 5
		// days, which ScreensTest expects as "5d 0h".
		assertEquals(Arrays.asList(12, 2, 215400, 3120, 2400, 432000, 310, 250, 45, 560, 30200, 12500, 18400, 22100),
				Arrays.asList(general.getRank(), general.getVeteran(), general.getScore(), general.getKills(),
						general.getDeaths(), general.getSecondsPlayed(), general.getWins(), general.getLosses(),
						general.getDogTags(), general.getRoundsPlayed(), general.getTeamScore(), general.getSquadScore(),
						general.getObjectiveScore(), general.getVehicleScore()));
		KitStat medic = stats.getKits().getMedic();
		assertEquals(Arrays.asList(35000, 600, 500), Arrays.asList(medic.getScore(), medic.getKills(), medic.getDeaths()));
	}

	@Test
	public void tapLoadsThroughThePagesBehindASpinner() throws Exception {
		Stats stats = statsAfterLoad("PC:Alpha");
		// The first dialog shown is the loading spinner, and it must be closed once the next
		// screen was started.
		Dialog spinner = ShadowDialog.getShownDialogs().get(0);
		assertTrue(spinner instanceof ProgressDialog);
		assertFalse(spinner.isShowing());

		assertAlpha(stats);
		// Skill, medic time and these counts are checked only on this path. The API test expects
		// 41 weapons.
		assertEquals(412, stats.getGeneral().getSkill());
		assertEquals(90000, stats.getKits().getMedic().getTime());
		assertEquals(11, stats.getWeapons().count());
		assertEquals(10, stats.getGadgets().Items().size());

		// After a rotation the spinner is the new activity's own.
		UsersView rotated = Robolectric.buildActivity(UsersView.class).setup().recreate().get();
		App.load(rotated, App.list(rotated, R.id.lvGamers), "Alpha");
		assertSame(rotated, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
	}

	private static KitsStats.kitType ownerOf(Stats stats, Gadget.gadgetType type) {
		// get throws NoSuchElementException if no gadget of that type was loaded.
		return stats.getGadgets().Items().stream().filter(g -> g.getType() == type).findFirst().get().getOwner();
	}

	@Test
	public void tapLoadsThroughTheApiWhenPreferencesChooseIt() throws Exception {
		App.setPreference(R.string.pref_datasource, "BFBC2StatsAPI");
		// The API names the medic kit "support"; a gadget may come without its kit.
		App.useData("\"medk\": {\"kit\": \"medic\"", "\"medk\": {\"kit\": \"support\"", "\"hgr\": {\"kit\": \"all\", ", "\"hgr\": {");
		Stats stats = statsAfterLoad("PC:Alpha");

		assertAlpha(stats);
		assertEquals(41, stats.getWeapons().count());
		assertEquals(850, stats.getWeapons().get(0).getKills());
		assertEquals(10, stats.getGadgets().Items().size());
		assertEquals(KitsStats.kitType.Medic, ownerOf(stats, Gadget.gadgetType.medkit));
		// A hand grenade without a kit in the data ends up with the owner None.
		assertEquals(KitsStats.kitType.None, ownerOf(stats, Gadget.gadgetType.handgrenade));
	}

	private static AlertDialog errorOf(UsersView activity, String name) throws Exception {
		App.load(activity, App.list(activity, R.id.lvGamers), name);
		AlertDialog dialog = App.latestAlert();
		// Dismissing matters: otherwise this alert would still be showing and would end the next
		// waitForLoad at once.
		dialog.dismiss();
		return dialog;
	}

	@Test
	public void loadErrorsShowTheirDialogs() throws Exception {
		// Each stub player leads to one error: Nobody is not found, Charlie is queued and Delta's
		// queue failed.
		UsersView activity = App.start("PC:Nobody", "Xbox:Charlie", "PC:Delta");
		AlertDialog notFound = errorOf(activity, "Nobody");
		assertEquals("Not Found", App.title(notFound));
		assertEquals(activity.getString(R.string.error_not_found), App.message(notFound));
		// A page cut short is a connection error, not a page.
		StatsServer.cutAfter = 20;
		assertEquals("Connection Error", App.title(errorOf(activity, "Nobody")));
		StatsServer.cutAfter = -1;

		// From here the API source is chosen, and the remaining errors are the ones it reports.
		App.setPreference(R.string.pref_datasource, "BFBC2StatsAPI");
		AlertDialog queued = errorOf(activity, "Charlie");
		assertEquals("Request Queued", App.title(queued));
		assertEquals(activity.getString(R.string.error_queued), App.message(queued));
		AlertDialog failed = errorOf(activity, "Delta");
		assertEquals("Queue failed", App.title(failed));
		assertEquals(activity.getString(R.string.error_queue_failed), App.message(failed));

		// With the API source still chosen and the server down, the load ends with the timeout
		// message.
		StatsServer.stop();
		AlertDialog timeout = errorOf(activity, "Nobody");
		assertEquals("Connection Error", App.title(timeout));
		assertEquals(activity.getString(R.string.error_timeout), App.message(timeout));
	}

	@Test
	public void partlyQueuedPageOpensViewChoiceWithWhatWasFetched() throws Exception {
		// Through the pages source, Charlie's general stats arrive while weapons are empty, and no
		// error dialog stops the move to ViewChoiceView.
		Stats stats = statsAfterLoad("Xbox:Charlie");
		assertEquals(12000, stats.getGeneral().getScore());
		assertEquals(0, stats.getWeapons().count());
	}

	/**
	 * With caching on, the first load must write cacheFile into the app's files directory. After
	 * the server stops and the row is refreshed by long-press, the next load still opens
	 * ViewChoiceView with Alpha's numbers.
	 */
	private static void cachedStatsOutliveTheServer(String cacheFile) throws Exception {
		App.setPreference(R.string.pref_enable_caching, true);
		UsersView activity = App.start("PC:Alpha");
		ListView list = App.list(activity, R.id.lvGamers);
		App.load(activity, list, "Alpha");
		// This consumes the first ViewChoiceView intent, so the later next sees the one from the
		// second load.
		App.next(activity);
		assertTrue(new File(activity.getFilesDir(), cacheFile).exists());

		StatsServer.stop();
		App.longPressMenu(activity, list, 0, R.id.mnuRefresh);
		App.load(activity, list, "Alpha");
		assertTrue(App.next(activity) instanceof ViewChoiceView);
		assertAlpha(Data.getInstance().getCurrentPlayer().getStats());
	}

	@Test
	public void pagesCacheServesWhenTheServerIsGone() throws Exception {
		// Cache names are platform plus name plus a suffix: .general.cache2 for pages and .cache
		// for the API.
		cachedStatsOutliveTheServer("PCAlpha.general.cache2");
	}

	@Test
	public void apiCacheServesWhenTheServerIsGone() throws Exception {
		App.setPreference(R.string.pref_datasource, "BFBC2StatsAPI");
		cachedStatsOutliveTheServer("PCAlpha.cache");
	}

	@Test
	public void startDeletesCacheFilesOfPlayersNoLongerSaved() throws Exception {
		File files = App.context().getFilesDir();
		// Only PCGone's file should go: Alpha is still saved, and notes.txt does not have a cache
		// name.
		for (String name : new String[] { "PCAlpha.general.cache2", "PCGone.general.cache2", "notes.txt" })
			new FileOutputStream(new File(files, name)).close();
		App.start("PC:Alpha");
		// The listing is sorted because File.list gives no order.
		assertEquals(Arrays.asList("PCAlpha.general.cache2", "notes.txt"), Arrays.asList(files.list()).stream().sorted().toList());
	}

	/**
	 * Writes the JSON as Echo's API cache file, requires prefetchFromCache to accept it, then asks
	 * getError to classify it.
	 */
	private static IDataSource.errCode apiError(String root) throws Exception {
		Gamer gamer = new Gamer("Echo", Gamer.Platform.PC);
		try (FileOutputStream out = App.context().openFileOutput("PCEcho.cache", 0)) {
			out.write(root.getBytes("UTF-8"));
		}
		BFBC2StatsAPI api = new BFBC2StatsAPI();
		assertTrue(api.prefetchFromCache(App.context(), gamer));
		return api.getError(gamer);
	}

	@Test
	public void apiErrorChecksFoundThenTheQueue() throws Exception {
		// found is checked first, so 1 means no error even though the queue entry says "false".
		assertEquals(IDataSource.errCode.errNone, apiError("{\"found\":1,\"players_unknown\":[{\"queue\":\"false\"}]}"));
		assertEquals(IDataSource.errCode.errNotFound, apiError("{\"players_unknown\":[]}"));
		// Only a positive number counts as queued. A queue of 0, a non-numeric string, a boolean
		// false or no queue at all is a queue failure.
		assertEquals(IDataSource.errCode.errQueued, apiError("{\"found\":0,\"players_unknown\":[{\"queue\":3}]}"));
		assertEquals(IDataSource.errCode.errQueueFailure, apiError("{\"found\":0,\"players_unknown\":[{\"queue\":0}]}"));
		assertEquals(IDataSource.errCode.errQueueFailure, apiError("{\"found\":0,\"players_unknown\":[{\"queue\":\"soon\"}]}"));
		assertEquals(IDataSource.errCode.errQueueFailure, apiError("{\"found\":0,\"players_unknown\":[{\"queue\":false}]}"));
		assertEquals(IDataSource.errCode.errQueueFailure, apiError("{\"found\":0,\"players_unknown\":[{\"name\":\"Echo\"}]}"));
	}

	@Test
	public void pagesCheckNotFoundBeforeQueuedAndFetchOnce() throws Exception {
		// Swaps Charlie's rank title for the page's not-found text. Charlie is otherwise a partly
		// queued player, so this checks that not found wins.
		App.useData("\"Private First Class\"", "\"Sorry, we could not find your stats.\"");
		Gamer charlie = new Gamer("Charlie", Gamer.Platform.Xbox);
		AlternateStrategy pages = new AlternateStrategy();
		assertEquals(IDataSource.errCode.errNotFound, pages.prefetchData(charlie));
		// A second prefetch without clearing reports errAlreadyFetched instead of asking the
		// server again.
		assertEquals(IDataSource.errCode.errAlreadyFetched, pages.prefetchData(charlie));

		StatsServer.stop();
		// Clearing the cache sends the third prefetch to the stopped server, which gives
		// errTimeout.
		pages.clearCache(charlie);
		assertEquals(IDataSource.errCode.errTimeout, pages.prefetchData(charlie));
	}
}
