/*
 * Runs the whole app on the JVM to show its first screen and asserts nothing. After the activity
 * is set up, it keeps advancing the main looper until the home list holds rows or 20 seconds pass.
 * It then prints the toolbar title, the four tab labels, and the name, favourite, chapter and view
 * fields of each row.
 */
package com.vn.taldelia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import mangaserver.MangaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the app's host here is Robolectric. Starts the server stand-in, points the JVM proxy
 * at it, starts the launcher activity from the manifest's launcher intent and prints what the
 * first screen shows. Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Port 0 lets the server take any free port, which is then read back for the proxy
		// setting.
		MangaServer server = MangaServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity home = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		ListView lv = null;
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;) {
			// Runs main-looper work due in the next 20 ms of simulated time. The real sleep below
			// then gives background loading threads time to deliver.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			lv = (ListView) home.findViewById(R.id.lv);
			if (lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > 0)
				break;
			Thread.sleep(50);
		}
		System.out.println("Toolbar: " + ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
		System.out.println("Tabs: " + text(home, R.id.tvmnNew) + " | " + text(home, R.id.tvmnTop) + " | "
				+ text(home, R.id.tvmnCategory) + " | " + text(home, R.id.tvmnLibrary));
		for (int i = 0; lv != null && i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			System.out.println("  " + text(row, R.id.tvName) + " | " + text(row, R.id.tvFaorite) + " | "
					+ text(row, R.id.tvChapter) + " | " + text(row, R.id.tvView));
		}
		server.stop();
	}

	private static CharSequence text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static CharSequence text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText();
	}
}
