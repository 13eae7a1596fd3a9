/*
 * Tests of single rules behind the screens: view count shortening in MangaAdapter, checked ids in
 * ChapterAdapter, reply parsing in NetSupport, DbSupport storage and cache lifetime, retrying a
 * failed page, the reader's chapter buttons, login state, and where TaskNet takes chapter details
 * from. Most tests build their inputs directly with oj and answer. The network tests stop or
 * restart the AppTestBase server to force failures.
 */
package com.vn.taldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.telpoo.frame.model.BaseModel;
import com.telpoo.frame.net.BaseNetSupportBeta;
import com.telpoo.frame.object.BaseObject;
import com.vn.taldelia.adapter.ChapterAdapter;
import com.vn.taldelia.adapter.MangaAdapter;
import com.vn.taldelia.db.DbSupport;
import com.vn.taldelia.manga.DetailActivity;
import com.vn.taldelia.net.MyUrl;
import com.vn.taldelia.net.NetData;
import com.vn.taldelia.net.NetSupport;
import com.vn.taldelia.object.ChapterOj;
import com.vn.taldelia.object.MangaOj;
import com.vn.taldelia.object.MyObject;
import com.vn.taldelia.task.TaskNet;
import com.vn.taldelia.task.TaskType;
import com.vn.taldelia.utils.MyDefine;
import com.vn.taldelia.utils.UserSupport;

import mangaserver.MangaServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;

public class RulesTest extends AppTestBase {

	/**
	 * Builds a BaseObject holding a single key and value.
	 */
	private static BaseObject oj(String key, String value) {
		BaseObject oj = new BaseObject();
		oj.set(key, value);
		return oj;
	}

	@Test
	public void mangaRowsShortenViewCounts() {
		ArrayList<BaseObject> ojs = new ArrayList<BaseObject>();
		// Counts under a thousand stay whole; larger ones keep one decimal after a comma, cut
		// rather than rounded. So 1234 gives 1,2K, 123456 gives 123,4K (rounding would give
		// 123,5), and 1234567 gives 1,2M.
		for (String view : new String[] { "999", "1234", "123456", "1234567" }) {
			ojs.add(oj(MangaOj.VIEW, view));
			ojs.get(ojs.size() - 1).set(MangaOj.IMAGE, "files/uploads/files/cover/1.png");
		}
		MangaAdapter adapter = new MangaAdapter(startHome(), R.layout.item_lv_manga, ojs);
		String shown = "";
		for (int i = 0; i < ojs.size(); i++)
			shown += text(adapter.getView(i, null, null), R.id.tvView) + " ";
		assertEquals("999 1,2K 123,4K 1,2M ", shown);
	}

	@Test
	public void chapterAdapterJoinsCheckedIds() {
		ArrayList<BaseObject> ojs = new ArrayList<BaseObject>();
		for (String id : new String[] { "5", "6", "7", "9" })
			ojs.add(oj(ChapterOj.ID_CHAPTER, id));
		ChapterAdapter adapter = new ChapterAdapter(context, R.layout.item_lv_chapter_download, ojs, "1");
		// With nothing checked, the id string is empty.
		assertEquals("", adapter.getidsChecked());
		// Rows are marked through their "check" key. The ids come back comma-joined in list order
		// with no trailing comma, and getChecked holds the same three rows.
		for (int i : new int[] { 0, 2, 3 })
			ojs.get(i).set("check", true);
		assertEquals("5,7,9", adapter.getidsChecked());
		assertEquals(3, adapter.getChecked().size());
		// isCheckAll overrides the row flags, so every id is returned, the unchecked 6 included.
		adapter.isCheckAll = true;
		assertEquals("5,6,7,9", adapter.getidsChecked());
	}

	/**
	 * Wraps a raw body in a NetData marked successful, the form parseFirstData receives after a
	 * finished fetch.
	 */
	private static NetData answer(String body) {
		NetData data = new NetData();
		data.setSuccess(body);
		return data;
	}

	@Test
	public void parseFirstDataReadsCodeDataAndMessage() {
		// code may be the number 1 or the string "1"; both give success, and the data array is
		// kept as its JSON text.
		NetData withData = NetSupport.parseFirstData("u1", answer("{\"code\":1,\"data\":[1,2]}"));
		assertTrue(withData.isSuccess());
		assertEquals("[1,2]", withData.getDataAsString());
		assertTrue(NetSupport.parseFirstData("u2", answer("{\"code\":\"1\"}")).isSuccess());
		// With code 0, both the code and the messages text are carried over.
		NetData failed = NetSupport.parseFirstData("u3", answer("{\"code\":0,\"messages\":\"Không được\"}"));
		assertEquals(0, failed.getcode());
		assertEquals("Không được", failed.getMsg());

		// The URL is cached first, so the test can show that a body that is not JSON gives code -2
		// and also deletes that URL's cache entry.
		DbSupport.saveCacheUrl("u4", "<html>");
		assertNotNull(DbSupport.getCacheUrl("u4"));
		assertEquals(-2, NetSupport.parseFirstData("u4", answer("<html>")).getcode());
		assertNull(DbSupport.getCacheUrl("u4"));
	}

	@Test
	public void serverThatDoesNotAnswerGivesTheConnectError() {
		// A stopped server makes getCategory fail with the same message that setConnectError sets.
		server.stop();
		NetData data = NetSupport.getCategory();
		assertFalse(data.isSuccess());
		NetData connectError = new NetData();
		connectError.setConnectError();
		assertEquals(connectError.getMsg(), data.getMsg());
	}

	@Test
	public void databaseKeepsQuotedIdsReadMarksAndCacheLifetime() throws Exception {
		ArrayList<BaseObject> chapters = new ArrayList<BaseObject>();
		// An id holding a single quote is stored and found again, and "ab" does not match it, so
		// the quote is kept as data.
		chapters.add(oj(ChapterOj.ID_CHAPTER, "a'b"));
		DbSupport.saveChapterDownload(chapters);
		assertEquals("a'b", DbSupport.getChapter("a'b").get(ChapterOj.ID_CHAPTER));
		assertNull(DbSupport.getChapter("ab"));

		// Read marks are kept per pair: marking ("12", "5") leaves ("12", "6") unmarked.
		DbSupport.saveHaveRead("12", "5");
		assertTrue(DbSupport.isHaveRead("12", "5"));
		assertFalse(DbSupport.isHaveRead("12", "6"));

		// After 5 ms the type=3 manga URL is no longer served while the type=0 one still is, so
		// the two kinds have different cache lifetimes.
		DbSupport.saveCacheUrl(MyUrl.manga + "type=0", "r0");
		DbSupport.saveCacheUrl(MyUrl.manga + "type=3", "r3");
		Thread.sleep(5);
		assertNotNull(DbSupport.getCacheUrl(MyUrl.manga + "type=0"));
		assertNull(DbSupport.getCacheUrl(MyUrl.manga + "type=3"));
	}

	@Test
	public void failedLoadMoreAsksTheSamePageAgain() throws Exception {
		// With pages of four, twelve rows take three pages.
		MyDefine.SIZE_PAGE = 4;
		// The first page is in the app's URL cache and the server is down: the first load-more fails.
		BaseObject first = new BaseObject();
		first.set("type", 0);
		first.set("idcategory", "");
		first.set("page", 1);
		first.set("sizepage", 4);
		first.set("keyword", "");
		first.set("iduser", "get reference fall");
		String url = MyUrl.manga + first.convert2NetParrams();
		// The page is fetched while the server is still up and stored under that URL.
		DbSupport.saveCacheUrl(url, BaseNetSupportBeta.getInstance().method_GET(url));
		// The port is kept so the server can come back at the same address.
		int port = server.port();
		server.stop();
		MyHomeActivity home = startHome();
		ListView lv = (ListView) home.findViewById(R.id.lv);
		// The home list fills its first four rows from the cache, and the next page fails with a
		// connect error toast.
		waitUntil(() -> toast() != null && toast().startsWith("Lỗi kết nối - "));
		assertEquals(4, lv.getAdapter().getCount());
		server = MangaServer.start(port);
		// The listener is read by reflection and called as if rows 0 to 3 of 4 were visible, which
		// is the list's end and asks for the next page.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(lv, "mOnScrollListener");
		scroll.onScroll(lv, 0, 4, 4);
		// Twelve rows with twelve distinct ids show that the failed page was asked for again and
		// then the last one, with nothing skipped or repeated.
		waitUntil(() -> lv.getAdapter().getCount() == 12);
		HashSet<String> ids = new HashSet<String>();
		for (int i = 0; i < 12; i++)
			ids.add(((BaseObject) lv.getAdapter().getItem(i)).get(MangaOj.ID_MANGA));
		assertEquals(12, ids.size());
	}

	@Test
	public void readerHidesChapterButtonsAtTheEndsAndClosesWithoutPages() {
		// Row 1 opens the chapter with no next one, and row 4 the one with no previous one; each
		// end hides its own button.
		DetailActivity detail = openDetail("Thám Tử Lừng Danh");
		ListView lv = list(detail.findViewById(R.id.rootFragment), 5);
		clickRow(lv, 1);
		Intent newest = nextStarted(detail);
		DisplayActivity first = start(DisplayActivity.class, newest);
		assertEquals(View.INVISIBLE, first.findViewById(R.id.vNextChapter).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.vBackChapter).getVisibility());
		clickRow(lv, 4);
		DisplayActivity last = start(DisplayActivity.class, nextStarted(detail));
		assertEquals(View.VISIBLE, last.findViewById(R.id.vNextChapter).getVisibility());
		assertEquals(View.INVISIBLE, last.findViewById(R.id.vBackChapter).getVisibility());

		// With the first entry removed from the chapter list passed in, both buttons are hidden.
		ArrayList<BaseObject> others = newest.getParcelableArrayListExtra(DisplayActivity.KEY_DATA_LIST_CHAPTER);
		others.remove(0);
		DisplayActivity missing = start(DisplayActivity.class, new Intent(newest).putExtra(DisplayActivity.KEY_DATA_LIST_CHAPTER, others));
		assertEquals(View.INVISIBLE, missing.findViewById(R.id.vNextChapter).getVisibility());
		assertEquals(View.INVISIBLE, missing.findViewById(R.id.vBackChapter).getVisibility());

		// A clone with an empty page array makes the reader show the toast and finish.
		BaseObject empty = ((BaseObject) newest.getParcelableExtra(DisplayActivity.KEY_DATA_DISPLAY)).clone();
		empty.set(ChapterOj.CONTENT, "[]");
		// The reader finishes in onCreate, so it is created and never shown.
		DisplayActivity none = Robolectric.buildActivity(DisplayActivity.class,
				new Intent(newest).putExtra(DisplayActivity.KEY_DATA_DISPLAY, empty)).create().get();
		assertEquals("Không có tập truyện nào!", toast());
		assertTrue(none.isFinishing());
	}

	@Test
	public void freshInstallIsGuestAndLogoutReturnsToGuest() throws Exception {
		// A fresh install starts as guest; loggedIn from AppTestBase signs in as "an", and logout
		// turns the state back.
		assertFalse(UserSupport.isLogin(context));
		loggedIn("an");
		assertTrue(UserSupport.isLogin(context));
		UserSupport.logout(context);
		assertFalse(UserSupport.isLogin(context));
	}

	/**
	 * Runs a TASK_GET_CHAPTER_DETAIL TaskNet and waits for its callback. The one-slot array lets
	 * the anonymous callback write to a local. The slot holds the data on success or the message
	 * on failure, so a caller casting it to a list gets a ClassCastException after a failure.
	 */
	private Object[] chapterDetail(String ids) {
		Object[] result = new Object[1];
		TaskNet task = new TaskNet(new BaseModel() {
			@Override
			public void onSuccess(int taskType, Object data, String msg) {
				result[0] = data;
			}

			@Override
			public void onFail(int taskType, String msg) {
				result[0] = msg;
			}
		}, TaskType.TASK_GET_CHAPTER_DETAIL, context);
		task.setTaskParram("parram", oj("idchapter", ids));
		task.setTaskParram("url", MyUrl.detailChapter);
		task.exe();
		waitUntil(() -> result[0] != null);
		return result;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void chapterDetailComesFromTheTableWhenDownloaded() {
		// Chapter 5 is stored with a local page link.
		BaseObject stored = oj(ChapterOj.ID_CHAPTER, "5");
		stored.set(ChapterOj.CONTENT, "[\"file:///page.png\"]");
		ArrayList<BaseObject> chapters = new ArrayList<BaseObject>();
		chapters.add(stored);
		DbSupport.saveChapterDownload(chapters);
		// Asked for alone, chapter 5 comes from the table with its stored content.
		ArrayList<BaseObject> one = (ArrayList<BaseObject>) chapterDetail("5")[0];
		assertEquals("[\"file:///page.png\"]", one.get(0).get(ChapterOj.CONTENT));
		// Asked for together with 7, two chapters come back, and the first one's first image link
		// is http rather than the stored file link.
		ArrayList<BaseObject> two = (ArrayList<BaseObject>) chapterDetail("5,7")[0];
		assertEquals(2, two.size());
		assertTrue(MyObject.getImageLinkFromChapter(two.get(0))[0].startsWith("http://"));
	}
}
