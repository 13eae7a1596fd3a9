/*
 * Shared base of the app tests. Before each test it starts the local server on a free port and
 * points the JVM's HTTP proxy at it, so the app's HTTP requests reach that server, and after each
 * test it stops it. The helpers open screens the way the app would and poll with waitUntil for
 * results that background threads deliver.
 */
package com.vn.taldelia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telpoo.frame.net.BaseNetSupportBeta;
import com.telpoo.frame.object.BaseObject;
import com.telpoo.frame.utils.JsonSupport;
import com.vn.taldelia.manga.DetailActivity;
import com.vn.taldelia.object.MangaOj;
import com.vn.taldelia.utils.MyDefine;
import com.vn.taldelia.utils.UserSupport;

import mangaserver.MangaServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the server stand-in for each test and reaches it through the JVM proxy setting, as the
 * app does; helpers start screens the way the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected MangaServer server;
	protected Context context;
	/**
	 * Kept so tests can pause and resume the home screen they started.
	 */
	protected ActivityController<MyHomeActivity> homeController;

	@Before
	public void startServer() throws Exception {
		server = MangaServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		server.stop();
		// Reset to 50 after each test, so a page size that a test changed never leaks into the
		// next test.
		MyDefine.SIZE_PAGE = 50;
	}

	/**
	 * Polls for up to 15 seconds of real time. Each round runs main-looper work due in the next 20
	 * ms of simulated time, checks the condition, then sleeps 20 ms so background threads can
	 * progress. The test fails if time runs out.
	 */
	protected static void waitUntil(BooleanSupplier condition) {
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("condition not met in time");
	}

	/** The launcher activity, started from the manifest's launcher intent. */
	protected MyHomeActivity startHome() {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup takes the activity through create, start and resume, with the launcher intent as
		// its own intent.
		homeController = Robolectric.buildActivity(MyHomeActivity.class, launch).setup();
		return homeController.get();
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Robolectric records started activities instead of launching them. This waits for the next
	 * recorded intent, which is consumed from the queue. The one-slot array lets the lambda hand
	 * the value out.
	 */
	protected static Intent nextStarted(Activity activity) {
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The list that view holds, once it shows at least min rows. */
	protected static ListView list(View root, int min) {
		// The list is looked up only once, and after that only its row count is polled.
		ListView lv = (ListView) root.findViewById(R.id.lv);
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= min);
		return lv;
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/**
	 * Compares the exact name with each adapter item's MangaOj.NAME and returns the first match.
	 * With no match the test fails.
	 */
	protected static int rowOf(ListView lv, String name) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (name.equals(((BaseObject) lv.getAdapter().getItem(i)).get(MangaOj.NAME)))
				return i;
		throw new AssertionError("no row " + name);
	}

	protected static void clickRow(ListView lv, int position) {
		// Builds a fresh row view and reports it as clicked, using the position as the row id too.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	/** The detail screen of that manga, opened by a tap on its row in the home list. */
	protected DetailActivity openDetail(String name) {
		MyHomeActivity home = startHome();
		ListView lv = list(home.findViewById(R.id.realTabContent), 1);
		clickRow(lv, rowOf(lv, name));
		// The tap only records an intent, so the detail activity is built from it here.
		return start(DetailActivity.class, nextStarted(home));
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void waitToast(String text) {
		waitUntil(() -> text.equals(toast()));
	}

	protected static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		return dialog;
	}

	/** Whether the latest dialog shows that text. */
	protected static boolean dialogSays(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && holds(dialog.getWindow().getDecorView(), text);
	}

	/**
	 * Searches the view tree depth first for a TextView whose whole text equals the given string.
	 */
	private static boolean holds(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return true;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (holds(((ViewGroup) view).getChildAt(i), text))
				return true;
		return false;
	}

	/** An answer of the server stand-in, asked directly. */
	protected static JSONObject api(String call) throws Exception {
		return new JSONObject(fetch("http://api.test/api/" + call));
	}

	/** A page of the server stand-in, fetched as the app fetches. */
	protected static String fetch(String url) {
		return BaseNetSupportBeta.getInstance().method_GET(url);
	}

	/** A user made on the server and saved as the app saves a logged-in user. */
	protected BaseObject loggedIn(String name) throws Exception {
		JSONObject res = api("account/register.php?username=" + name + "&password=pw&pwdconfirm=pw&email=" + name
				+ "@mail.test&fullname=" + name);
		BaseObject user = JsonSupport.jsonObject2BaseOj(res.getJSONObject("data").toString());
		UserSupport.saveUser(user, context);
		return user;
	}
}
