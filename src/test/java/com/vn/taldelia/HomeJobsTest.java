/*
 * Robolectric tests of the home screen. Each one starts MyHomeActivity through startHome from
 * AppTestBase, clicks views by id, and uses waitUntil for results that arrive after background
 * loads. It then checks the toolbar, drawer, tabs, list rows, dialogs and started intents. Shared
 * preferences, database rows and static settings such as MyDefine.SIZE_PAGE are written before
 * startHome, because the assertions depend on what the start reads. Rows are compared by manga
 * name through names, so the order the adapter holds is what the assertions check.
 */
package com.vn.taldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telpoo.frame.object.BaseObject;
import com.telpoo.frame.object.OjTelpooCheckSt;
import com.vn.taldelia.account.SettingFb;
import com.vn.taldelia.manga.BaseMangaListFm;
import com.vn.taldelia.manga.ComicMoiFm;
import com.vn.taldelia.manga.HomeFm;
import com.vn.taldelia.manga.MangaDownloadedFm;
import com.vn.taldelia.manga.XemNhieuFm;
import com.vn.taldelia.object.MangaOj;
import com.vn.taldelia.utils.MyDefine;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class HomeJobsTest extends AppTestBase {

	/**
	 * Collects the NAME field of every adapter item in position order; each item must be a
	 * BaseObject, or the cast throws.
	 */
	private static List<String> names(ListView lv) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			names.add(((BaseObject) lv.getAdapter().getItem(i)).get(MangaOj.NAME));
		return names;
	}

	@Test
	public void startShowsToolbarDrawerTabsAndNewestList() {
		// The preferences file is filled before the activity exists, so startup can find the ads
		// id; the assertion on MyHomeActivity.admobid then shows it was read from here.
		context.getSharedPreferences("OjTelpooCheckSt", Context.MODE_PRIVATE).edit().putString(OjTelpooCheckSt.MSG_ACTION, "10")
				.putString(OjTelpooCheckSt.OTHER, "0").putString(OjTelpooCheckSt.ADS_ID, "ads-1").commit();
		MyHomeActivity home = startHome();
		assertEquals("ads-1", MyHomeActivity.admobid);
		DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer);
		// The drawer opens by itself at start; closeDrawer with false shuts it without an
		// animation, so nothing later waits on a slide.
		waitUntil(() -> drawer.isDrawerOpen(GravityCompat.START));
		drawer.closeDrawer(GravityCompat.START, false);
		Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
		// The search item exists only once the toolbar menu is built after start, so the test
		// waits for it before reading its action view.
		waitUntil(() -> toolbar.getMenu().findItem(R.id.ab_search) != null);
		assertTrue(toolbar.getMenu().findItem(R.id.ab_search).getActionView() instanceof SearchView);
		assertEquals("Truyện mới cập nhật", toolbar.getTitle().toString());
		assertEquals("Mới nhất Xem nhiều Thể loại Thư viện", text(home, R.id.tvmnNew) + " " + text(home, R.id.tvmnTop)
				+ " " + text(home, R.id.tvmnCategory) + " " + text(home, R.id.tvmnLibrary));
		// Only the selected tab label takes the primary colour, which marks Mới nhất as the
		// current tab.
		assertEquals(home.getResources().getColor(R.color.primary), ((TextView) home.findViewById(R.id.tvmnNew)).getCurrentTextColor());
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.realTabContent) instanceof HomeFm);
		// HomeFm must be the fragment in realTabContent, and the first row of its list must be
		// this title.
		assertEquals("Mèo Máy Tương Lai", names(list(home.findViewById(R.id.realTabContent), 1)).get(0));
	}

	@Test
	public void newestListShowsRowsAndPagesToTheEnd() {
		// With five rows a page, twelve rows take three requests (5, 5 and 2), and the list must
		// stop at twelve after the short third page. The static is set before startHome so the
		// first request already uses it.
		MyDefine.SIZE_PAGE = 5;
		MyHomeActivity home = startHome();
		ListView lv = list(home.findViewById(R.id.realTabContent), 12);
		// Running queued main-thread work lets the last page reach the adapter before the count is
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(12, lv.getAdapter().getCount());
		// Twelve distinct names prove that no page was appended twice.
		assertEquals(12, new HashSet<String>(names(lv)).size());
		// A fresh row view is built from the adapter for the named manga, so the check does not
		// depend on which rows the list has laid out.
		View row = lv.getAdapter().getView(rowOf(lv, "Vua Hải Tặc"), null, lv);
		assertEquals("Vua Hải Tặc", text(row, R.id.tvName));
		assertEquals("11", text(row, R.id.tvFaorite));
		assertEquals("Số tập: 3", text(row, R.id.tvChapter));
		// View counts are shortened with a comma decimal and a K or M suffix; the last assertion
		// shows the thousands form for another title.
		assertEquals("1,2M", text(row, R.id.tvView));
		android.widget.ImageView cover = (android.widget.ImageView) row.findViewById(R.id.imgManga);
		// The cover is set after getView returns, so the test waits for the ImageView to receive a
		// drawable.
		waitUntil(() -> cover.getDrawable() != null);
		assertEquals("1,2K", text(lv.getAdapter().getView(rowOf(lv, "Thám Tử Lừng Danh"), null, lv), R.id.tvView));
	}

	@Test
	public void newComicsTabListsTypeFive() {
		MyHomeActivity home = startHome();
		// tvRecent swaps the child fragment in HomeFm's fl container rather than realTabContent,
		// so the wait goes through the nested fragment manager.
		home.findViewById(R.id.tvRecent).performClick();
		waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.realTabContent)
				.getChildFragmentManager().findFragmentById(R.id.fl) instanceof ComicMoiFm);
		// ComicMoiFm's list lives under fl; its first and twelfth rows are checked.
		ListView lv = list(home.findViewById(R.id.fl), 12);
		assertEquals("Hiệp Sĩ Rồng", names(lv).get(0));
		assertEquals("Thám Tử Lừng Danh", names(lv).get(11));
	}

	@Test
	public void mostViewedTabOrdersByViews() {
		MyHomeActivity home = startHome();
		home.findViewById(R.id.tabXemNhieu).performClick();
		waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.realTabContent) instanceof XemNhieuFm);
		ListView lv = list(home.findViewById(R.id.realTabContent), 12);
		// Each adjacent pair of rows is compared as longs, so view counts must never rise down the
		// list; equal counts pass.
		for (int i = 1; i < 12; i++)
			assertTrue(Long.parseLong(((BaseObject) lv.getAdapter().getItem(i - 1)).get(MangaOj.VIEW))
					>= Long.parseLong(((BaseObject) lv.getAdapter().getItem(i)).get(MangaOj.VIEW)));
		assertEquals("Hiệp Sĩ Rồng", names(lv).get(0));
	}

	@Test
	public void categoryTapListsThatCategoryOnTheSameTab() {
		MyHomeActivity home = startHome();
		home.findViewById(R.id.tabTheLoai).performClick();
		// The grid exists only once the category tab has loaded, so both its presence and its four
		// cells are awaited before use.
		waitUntil(() -> home.findViewById(R.id.gridview) != null
				&& ((GridView) home.findViewById(R.id.gridview)).getAdapter().getCount() == 4);
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		// A cell for position 1 is built from the adapter and passed to performItemClick with
		// position 1 and id 1, as a tap on the second category.
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("Hài hước", ((TextView) cell.findViewById(R.id.tvName)).getText().toString());
		grid.performItemClick(cell, 1, 1);
		waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.realTabContent) instanceof BaseMangaListFm);
		// The list replaces the content under the TabId.CATEGORY tag, so the category tab stays
		// the current one.
		assertEquals(TabId.CATEGORY, home.getSupportFragmentManager().findFragmentById(R.id.realTabContent).getTag());
		ListView lv = list(home.findViewById(R.id.realTabContent), 3);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Comparing the joined string checks all three rows and their order at once.
		assertEquals("[Mèo Máy Tương Lai, Đội Bóng Học Đường, Làng Hoa Anh Đào]", names(lv).toString());
	}

	@Test
	public void categoriesAskForRetryWhenServerIsDown() {
		MyHomeActivity home = startHome();
		// The server is stopped after the home screen has loaded, so only the category request
		// fails.
		server.stop();
		home.findViewById(R.id.tabTheLoai).performClick();
		// The retry prompt is the material Dialog, and it can appear after the click returns,
		// hence the wait.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.gc.materialdesign.widgets.Dialog);
		assertTrue(dialog().isShowing());
		assertEquals("Tải dữ liệu lỗi", shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void searchListsMangaWhoseNamesHoldTheWords() {
		MyHomeActivity home = startHome();
		// Robolectric's SearchManager has no searchable info, so the search intent that the system
		// sends the searchable activity for a submitted query is delivered here.
		Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "rồng");
		// newIntent hands the search intent to the activity that is already running.
		homeController.newIntent(search);
		waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.realTabContent) instanceof BaseMangaListFm);
		ListView lv = list(home.findViewById(R.id.realTabContent), 2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Only names containing "rồng" are listed, in this order.
		assertEquals("[Hiệp Sĩ Rồng, Bảy Viên Ngọc Rồng]", names(lv).toString());
	}

	@Test
	public void drawerShowsCountsAndOpensItsEntries() throws Exception {
		// Two recent entries are saved from the first result of a keyword search made straight to
		// the API (type=4), and the first recent one is also saved as downloaded. All of this
		// happens before startHome, and the drawer counters must read 2, 2 and 1.
		for (String keyword : new String[] { "ninja", "vua" })
			com.vn.taldelia.db.DbSupport.saveRecent(com.telpoo.frame.utils.JsonSupport.jsonArray2BaseOj(
					api("getmanga.php?type=4&keyword=" + keyword).getJSONArray("data").toString()).get(0));
		com.vn.taldelia.db.DbSupport.saveMangaDownload(com.vn.taldelia.db.DbSupport.getRecent().get(0));
		MyHomeActivity home = startHome();
		assertEquals("2 2 1", text(home, R.id.numDaDoc) + " " + text(home, R.id.numDaXem) + " " + text(home, R.id.numDaTai));

		// The downloaded entry swaps the nested fragment in fl to MangaDownloadedFm, while
		// settings replaces realTabContent itself.
		home.findViewById(R.id.vDaTai1).performClick();
		waitUntil(() -> home.findViewById(R.id.fl) != null && ((android.support.v4.app.Fragment) home.getSupportFragmentManager()
				.findFragmentById(R.id.realTabContent)).getChildFragmentManager().findFragmentById(R.id.fl) instanceof MangaDownloadedFm);
		home.findViewById(R.id.vsetting).performClick();
		waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.realTabContent) instanceof SettingFb);

		home.findViewById(R.id.vShare).performClick();
		// getNextStartedActivity removes the intent it returns, so each following check reads the
		// intent of its own click.
		Intent share = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The share text ends with the store link of the app's package.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.vn.taldelia"));
		home.findViewById(R.id.vgopy).performClick();
		assertEquals("mailto:feedback@mail.example", shadowOf(home).getNextStartedActivity().getData().toString());
		home.findViewById(R.id.vDanhGia).performClick();
		assertEquals("market://details?id=com.vn.taldelia", shadowOf(home).getNextStartedActivity().getData().toString());
		home.findViewById(R.id.vAbout).performClick();
		// The about text is matched whole, spaces and line breaks included.
		assertTrue(dialogSays("Version 1.0\nApp đọc truyện MangaHub Android\n Copyright MangaHub 2014 "));
	}

	@Test
	public void backAtTheRootAsksThenExits() {
		MyHomeActivity home = startHome();
		// The first back press only shows the toast; the second, right after it, finishes the
		// activity.
		home.onBackPressed();
		assertEquals("Bấm thêm lần nữa để thoát!", toast());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}
}
