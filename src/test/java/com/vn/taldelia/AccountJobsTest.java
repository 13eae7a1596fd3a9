/*
 * Drives the account features end to end against the local server: the library tabs, password
 * log-in and sign-up with their field checks, quick device log-in, the provider sign-in pages,
 * log-out and the Wi-Fi-only setting. Answers arrive off the main thread, so the tests wait for
 * them with waitUntil or waitToast.
 */
package com.vn.taldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.telpoo.frame.object.BaseObject;
import com.vn.taldelia.account.LoginActivity;
import com.vn.taldelia.account.LoginWebviewFm;
import com.vn.taldelia.account.SettingFb;
import com.vn.taldelia.db.DbSupport;
import com.vn.taldelia.net.MyUrl;
import com.vn.taldelia.object.UserObject;
import com.vn.taldelia.utils.MySpr;
import com.vn.taldelia.utils.UserSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

public class AccountJobsTest extends AppTestBase {

	/**
	 * Returns a fresh LoginActivity taken through create, start and resume.
	 */
	private LoginActivity login() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private static void type(LoginActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static CharSequence error(LoginActivity activity, int id) {
		return ((EditText) activity.findViewById(id)).getError();
	}

	@Test
	public void libraryShowsRecentFavouritesAndDownloaded() throws Exception {
		// Uses the first manga the keyword search returns, so the saved recent entry carries the
		// server's own fields.
		BaseObject manga = com.telpoo.frame.utils.JsonSupport.jsonArray2BaseOj(
				api("getmanga.php?type=4&keyword=ninja").getJSONArray("data").toString()).get(0);
		// The manga is saved before home starts, so the library already holds it when the tab
		// opens.
		DbSupport.saveRecent(manga);
		MyHomeActivity home = startHome();
		home.findViewById(R.id.tabthuVien).performClick();
		waitUntil(() -> home.findViewById(R.id.fl) != null && home.findViewById(R.id.fl).findViewById(R.id.lv) != null);
		assertEquals(0, rowOf(list(home.findViewById(R.id.fl), 1), "Ninja Làng Lá"));

		home.findViewById(R.id.tvBookmark).performClick();
		// Bookmarks need a logged-in user and no one is logged in, so a dialog asks the user to
		// log in.
		waitUntil(() -> dialogSays("Bạn cần đăng nhập để sử dụng chức năng này"));
		// button1 is the dialog's positive button, and tapping it must start LoginActivity.
		dialog().findViewById(android.R.id.button1).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());

		home.findViewById(R.id.tvDownload).performClick();
		// Nothing is downloaded yet, so the download list must be empty.
		waitUntil(() -> ((ListView) home.findViewById(R.id.fl).findViewById(R.id.lv)).getAdapter().getCount() == 0);
		DbSupport.saveMangaDownload(manga);
		// Switching to the recent tab and back reloads the download list, which now shows the
		// manga saved above as one row.
		home.findViewById(R.id.tvRecent).performClick();
		home.findViewById(R.id.tvDownload).performClick();
		waitUntil(() -> ((ListView) home.findViewById(R.id.fl).findViewById(R.id.lv)).getAdapter().getCount() == 1);
	}

	/** Draws the window as a phone does, so views that only fail once drawn fail here too. */
	private static void draw(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		// The bitmap matches the decor's laid-out size. Real drawing needs the NATIVE graphics
		// mode that the test below declares.
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void logInChecksFieldsAndSavesTheUser() throws Exception {
		MyHomeActivity home = startHome();
		draw(home);
		// Pausing home here means the resume after log-in runs home's resume code again, and the
		// drawer checks below depend on that.
		homeController.pause();
		LoginActivity activity = login();
		activity.findViewById(R.id.btn_login).performClick();
		// Tapping log-in with empty fields puts the required-field error on the username field.
		assertEquals("Trường bắt buộc nhập", error(activity, R.id.edit_username).toString());
		type(activity, R.id.edit_username, "lan");
		type(activity, R.id.edit_pass, "pw");
		// The user is not registered on the server yet, so the server rejects the pair.
		activity.findViewById(R.id.btn_login).performClick();
		waitToast("Sai tên đăng nhập hoặc mật khẩu");
		// Registers this name with password pw on the server and stores it locally. Logging out
		// clears only the local copy, so the typed credentials now match a real account.
		loggedIn("lan");
		UserSupport.logout(context);
		activity.findViewById(R.id.btn_login).performClick();
		waitToast("Đăng nhập thành công");
		assertTrue(activity.isFinishing());
		homeController.resume();
		// The drawer must now show the name, the email that loggedIn registered and the log-out
		// label.
		assertEquals("lan", text(home, R.id.userName));
		assertEquals("lan@mail.test", text(home, R.id.userEmail));
		assertEquals("Đăng xuất", text(home, R.id.tvLogin));
		// The avatar loads asynchronously, so the test waits for it before the final draw.
		waitUntil(() -> ((ImageView) home.findViewById(R.id.userAvatar)).getDrawable() != null);
		draw(home);
	}

	@Test
	public void signUpMakesAUserThatCanLogIn() throws Exception {
		// Registers the name and then logs out, so the name is taken on the server but no one is
		// logged in.
		loggedIn("minh");
		UserSupport.logout(context);
		LoginActivity activity = login();
		activity.findViewById(R.id.txt_sing_up).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_sing_up).getVisibility());
		activity.findViewById(R.id.btnSignUp).performClick();
		assertEquals("Trường bắt buộc nhập", error(activity, R.id.edRegUser).toString());
		type(activity, R.id.edRegUser, "minh");
		type(activity, R.id.edRegPass, "123");
		type(activity, R.id.edRegRePass, "456");
		type(activity, R.id.edRegEmail, "minh@mail.test");
		// Passwords 123 and 456 differ. The toast is read at once with no wait, so the mismatch
		// must be caught synchronously.
		activity.findViewById(R.id.btnSignUp).performClick();
		assertEquals("Mật khẩu không trùng nhau", toast());
		type(activity, R.id.edRegRePass, "123");
		activity.findViewById(R.id.btnSignUp).performClick();
		// With matching passwords the request reaches the server, which rejects the already
		// registered name.
		waitToast("Tên đăng nhập đã có người dùng");
		type(activity, R.id.edRegUser, "hoa");
		activity.findViewById(R.id.btnSignUp).performClick();
		// A new name succeeds, and the screen switches back to the sign-in panel, where the new
		// account then logs in.
		waitToast("Đăng ký thành công");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_sing_in).getVisibility());
		type(activity, R.id.edit_username, "hoa");
		type(activity, R.id.edit_pass, "123");
		activity.findViewById(R.id.btn_login).performClick();
		waitToast("Đăng nhập thành công");
		assertEquals("hoa", UserSupport.getUser(context).get(UserObject.USERNAME));
	}

	@Test
	public void quickLoginSavesTheDeviceUser() {
		// Fixes the device id so the quick log-in username is predictable: may1 becomes
		// device_may1.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "may1");
		LoginActivity activity = login();
		activity.findViewById(R.id.vLoginFast).performClick();
		waitToast("Đăng nhập thành công");
		assertEquals("device_may1", UserSupport.getUser(context).get(UserObject.USERNAME));
		assertTrue(UserSupport.isLogin(context));
	}

	@Test
	public void facebookAndGoogleOpenTheirSignInPages() {
		LoginActivity activity = login();
		activity.findViewById(R.id.btnLoginFb).performClick();
		// The provider button swaps a LoginWebviewFm into R.id.fl asynchronously, so the test
		// waits for it.
		waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof LoginWebviewFm);
		Fragment fm = activity.getSupportFragmentManager().findFragmentById(R.id.fl);
		assertEquals(MyUrl.loginFacebook, shadowOf((WebView) fm.getView()).getLastLoadedUrl());
		// Fetching through the same client the app uses checks that the server answers that URL
		// with a sign-in page.
		assertTrue(fetch(MyUrl.loginFacebook).contains("Trang đăng nhập thay thế"));
		// Back pops the web fragment, so the provider buttons return.
		activity.onBackPressed();
		waitUntil(() -> activity.findViewById(R.id.btnLoginGg) != null);
		activity.findViewById(R.id.btnLoginGg).performClick();
		waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof LoginWebviewFm);
		fm = activity.getSupportFragmentManager().findFragmentById(R.id.fl);
		assertEquals(MyUrl.loginGoogle, shadowOf((WebView) fm.getView()).getLastLoadedUrl());
	}

	@Test
	public void logOutReturnsTheDrawerToGuest() throws Exception {
		loggedIn("tuan");
		MyHomeActivity home = startHome();
		assertEquals("tuan", text(home, R.id.userName));
		// With a user saved, mnLogin logs out and shows its toast synchronously.
		home.findViewById(R.id.mnLogin).performClick();
		assertEquals("đã đăng xuất", toast());
		assertEquals("Khách", text(home, R.id.userName));
		assertEquals("Đăng nhập", text(home, R.id.tvLogin));
		assertTrue(!UserSupport.isLogin(context));
	}

	@Test
	public void wifiOnlySettingWarnsOnMobileData() {
		MyHomeActivity home = startHome();
		home.findViewById(R.id.vsetting).performClick();
		waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.realTabContent) instanceof SettingFb);
		home.findViewById(R.id.cbWifi).performClick();
		assertEquals(SettingFb.SETTING_USE_WIFI, MySpr.getConnect(context));
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// First reports no mobile network and lets the receiver handle that broadcast.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		context.sendBroadcast(new android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Then a connected mobile network is reported. With Wi-Fi only chosen, this must raise a
		// warning dialog whose positive button switches the setting to all networks.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		context.sendBroadcast(new android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitUntil(() -> dialogSays("Bạn đang kết nối di động để đọc truyện, bạn có thực sự muốn?"));
		dialog().findViewById(android.R.id.button1).performClick();
		assertEquals(SettingFb.SETTING_USE_ALL, MySpr.getConnect(context));
	}
}
