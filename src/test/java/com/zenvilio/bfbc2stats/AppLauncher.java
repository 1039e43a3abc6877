/*
 * Launches the activity the manifest names for the launcher under Robolectric with native graphics
 * and reports what it shows. It stores any players from the players system property, resolves the
 * launch intent, builds the activity through resume, and prints the title, each lvGamers row as
 * name and platform, and every dialog shown. Last, it draws the window into a bitmap and writes it
 * as a PNG.
 */
package com.zenvilio.bfbc2stats;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import statsservice.StatsServer;

/**
 * The app's start in its host: with the stats services' stand-in running, it launches the
 * activity that the manifest names for the launcher, as the device's launcher would, prints what
 * the first screen shows and writes it to target/screen.png. -Dplayers=PC:Alpha,PS3:Bravo stands
 * for players that an earlier run saved on the device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		// The server starts before the activity is built, because setup runs onCreate through
		// onResume.
		StatsServer.start();
		String players = System.getProperty("players", "");
		// With the property empty, no players are written, and the list shows only what the
		// preferences already hold.
		if (!players.isEmpty())
			App.savePlayers(players.split(",")).commit();

		// The launch intent comes from the manifest's launcher entry. Without one it is null and
		// getComponent throws.
		Intent intent = App.context().getPackageManager().getLaunchIntentForPackage(App.context().getPackageName());
		Class<? extends Activity> start = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(start, intent).setup().get();

		System.out.println("Screen: " + activity.getTitle() + " (" + start.getSimpleName() + ")");
		ListView list = App.list(activity, R.id.lvGamers);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows of lvGamers are Gamer objects, which is why the cast holds.
			Gamer gamer = (Gamer) list.getAdapter().getItem(i);
			System.out.println("  row " + (i + 1) + ": " + gamer.getName() + " [" + gamer.getPlatform() + "]");
		}
		// Every dialog shown so far is listed, and each must be an AlertDialog for the cast.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			System.out.println("Dialog: " + App.title((AlertDialog) dialog) + ": " + App.message((AlertDialog) dialog));

		View screen = activity.getWindow().getDecorView();
		// Native graphics mode makes draw produce real pixels. A window with zero width or height
		// would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality value 100 has no effect. The target directory must
			// already exist.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screen.png");
	}
}
