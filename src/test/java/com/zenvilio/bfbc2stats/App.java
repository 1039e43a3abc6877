/*
 * Test helpers that run the app under Robolectric. They reset the Data and DataStrategy
 * singletons, point the local StatsServer at stubs/players.json, write the saved players into
 * shared preferences, build UsersView and follow each activity it starts, and read rows, dialogs
 * and values off list views. A typical test calls newProcess, then start, load and next, and
 * finally value or title. Work posted to the main looper runs only when a helper idles it, which
 * is why every tap ends with an idle.
 */
package com.zenvilio.bfbc2stats;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.View;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import statsservice.StatsServer;

/** Drives the app as a user and the device would, for the tests. */
final class App {
	private App() {
	}

	/** The app's singletons as a new process has them, and the stats stand-in on its own data. */
	static void newProcess() throws Exception {
		renew(Data.getInstance());
		renew(DataStrategy.getInstance());
		// cutAfter goes back to -1, the value the tests restore after cutting pages short.
		StatsServer.data = new File("stubs/players.json");
		StatsServer.cutAfter = -1;
		StatsServer.start();
	}

	/**
	 * Copies every instance field of a freshly built object into the existing singleton, so
	 * references that other code already holds see the reset state. Static fields, including the
	 * one holding the instance, are left alone.
	 */
	private static void renew(Object singleton) throws Exception {
		// This needs a no-argument constructor, which may be private, hence setAccessible.
		Constructor<?> c = singleton.getClass().getDeclaredConstructor();
		c.setAccessible(true);
		Object fresh = c.newInstance();
		for (Field f : singleton.getClass().getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers())) {
				f.setAccessible(true);
				f.set(singleton, f.get(fresh));
			}
		}
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Stores players as Data.save does; "PC:Alpha" is a platform and a name. */
	static SharedPreferences.Editor savePlayers(String... players) {
		// Writes into the "prefs" file. For example, "PC:Alpha" at index 0 stores p0=Alpha and
		// g0=PC, and numgamers holds the count. The editor is returned uncommitted so that callers
		// can add keys.
		SharedPreferences.Editor editor = context().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
		for (int i = 0; i < players.length; i++) {
			// A player string without a colon makes [1] throw ArrayIndexOutOfBoundsException.
			editor.putString("p" + i, players[i].split(":")[1]);
			editor.putString("g" + i, players[i].split(":")[0]);
		}
		return editor.putInt("numgamers", players.length);
	}

	/** Saved players of an earlier run of this version, so no first-run dialogs show. */
	static UsersView start(String... players) {
		// commit writes before the activity is built, and setup runs create, start and resume,
		// which read these values.
		savePlayers(players).putInt("version", 1).commit();
		return Robolectric.buildActivity(UsersView.class).setup().get();
	}

	/**
	 * The key is a string resource id naming the preference. Only Boolean and String values are
	 * handled, and anything else fails the String cast.
	 */
	static void setPreference(int key, Object value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context()).edit();
		String name = context().getString(key);
		if (value instanceof Boolean)
			editor.putBoolean(name, (Boolean) value);
		else
			editor.putString(name, (String) value);
		editor.commit();
	}

	/** Serves stubs/players.json with each text of the pairs given replaced by the one after it. */
	static void useData(String... fromTo) throws IOException {
		// The original stub file is never changed, so the next newProcess serves the unedited data
		// again.
		File copy = File.createTempFile("players", ".json");
		copy.deleteOnExit();
		String text = new String(Files.readAllBytes(new File("stubs/players.json").toPath()), StandardCharsets.UTF_8);
		// Pairs are applied in order, and each one replaces every occurrence, so later pairs see
		// the earlier replacements. An odd count throws on the last index.
		for (int i = 0; i < fromTo.length; i += 2)
			text = text.replace(fromTo[i], fromTo[i + 1]);
		Files.write(copy.toPath(), text.getBytes(StandardCharsets.UTF_8));
		StatsServer.data = copy;
	}

	static ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	static View row(ListView list, int position) {
		// Passing a null convertView always builds a fresh row from the adapter's current data.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static List<String> texts(ListView list, int id) {
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			result.add(text(row(list, i), id));
		return result;
	}

	static int indexOf(ListView list, int id, String text) {
		int index = texts(list, id).indexOf(text);
		// fail ends the test and lists the row texts, so -1 is never returned.
		if (index < 0)
			fail(text + " is not in " + texts(list, id));
		return index;
	}

	/** The value of the row titled title in a DetailView. */
	static String value(Activity detail, String title) {
		ListView stats = list(detail, R.id.lvStats);
		return text(row(stats, indexOf(stats, R.id.tvName, title)), R.id.tvValue);
	}

	static void tap(ListView list, int position) {
		// The click goes to the list's item click listener with a freshly built row. Idling then
		// runs whatever the click posted.
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tap(ListView list, String name) {
		tap(list, indexOf(list, R.id.tvName, name));
	}

	/** A long-press menu's item on a row. */
	static void longPressMenu(Activity activity, ListView list, int position, int item) {
		// The id is set to the position. The overridden getMenuInfo is how onContextItemSelected
		// finds the row.
		final ContextMenuInfo info = new AdapterContextMenuInfo(row(list, position), position, position);
		activity.onContextItemSelected(new RoboMenuItem(item) {
			@Override
			public ContextMenuInfo getMenuInfo() {
				return info;
			}
		});
	}

	/** Lets a load run until it opens an activity or a dialog. */
	static void waitForLoad(Activity activity) throws InterruptedException {
		// 3000 rounds of at most 10 ms cap the wait at about 30 seconds of sleep.
		for (int i = 0; i < 3000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// peek leaves the intent queued for next. ProgressDialog extends AlertDialog, so it is
			// excluded; otherwise the loading spinner itself would end the wait.
			if (shadowOf(activity).peekNextStartedActivity() != null
					|| (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()))
				return;
			// The sleep gives background work time to finish and post its results.
			Thread.sleep(10);
		}
		fail("the load did not end");
	}

	/** Taps a player and lets its load end. */
	static void load(Activity activity, ListView list, String name) throws InterruptedException {
		tap(list, name);
		waitForLoad(activity);
	}

	/** Starts the activity that the given one asked for last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
		// Unlike peek, this removes the intent from the queue, so a second next on the same
		// activity gets the one started after it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
			fail("no activity was started");
		// The intent must name an explicit component, or getComponent returns null.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static AlertDialog latestAlert() {
		// Returns null when no dialog was shown, and the cast fails if the latest dialog is not an
		// AlertDialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}
}
