/*
 * Tests the manga detail screen and what it leads to: the shown fields and chapter list, voting,
 * favourites behind log-in, manga and chapter comments, and downloading chosen chapters. Each test
 * reaches the screen by tapping the manga's row on home. Results are checked both on screen and by
 * asking the server or the local database directly.
 */
package com.vn.taldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.telpoo.frame.object.BaseObject;
import com.vn.taldelia.account.LoginActivity;
import com.vn.taldelia.db.DbSupport;
import com.vn.taldelia.manga.ActivityComment;
import com.vn.taldelia.manga.DetailActivity;
import com.vn.taldelia.manga.DownloadActivity;
import com.vn.taldelia.net.MyUrl;
import com.vn.taldelia.object.ChapterOj;
import com.vn.taldelia.object.MangaOj;
import com.vn.taldelia.object.UserObject;
import com.vn.taldelia.utils.MyFile;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

public class DetailJobsTest extends AppTestBase {

	@Test
	public void detailShowsMangaAndChaptersAndSavesRecent() {
		DetailActivity detail = openDetail("Làng Hoa Anh Đào");
		assertEquals("Làng Hoa Anh Đào", text(detail, R.id.tvName));
		assertEquals("Hài hước,Tình cảm", text(detail, R.id.tvCategory));
		assertEquals("Lượt xem: 333", text(detail, R.id.tvView));
		assertEquals("Số tập: 4", text(detail, R.id.tvCountChap));
		View description = detail.findViewById(R.id.tvDescription);
		// The description starts hidden, and the tvGt tap shows it.
		assertEquals(View.GONE, description.getVisibility());
		detail.findViewById(R.id.tvGt).performClick();
		assertEquals(View.VISIBLE, description.getVisibility());
		assertEquals("Truyện Làng Hoa Anh Đào kể về những cuộc phiêu lưu.", text(detail, R.id.tvDescription));
		// Waits for five rows. Row 1 must hold Chapter 4, a date of two, two and four digits, its
		// view count and 0/3 in tvDaTai.
		ListView lv = list(detail.findViewById(R.id.rootFragment), 5);
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("Chapter 4", text(row, R.id.name1));
		assertTrue(text(row, R.id.date1).matches("\\d\\d/\\d\\d/\\d{4}"));
		assertEquals("406", text(row, R.id.view1));
		assertEquals("0/3", text(row, R.id.tvDaTai));
		// Opening the detail screen saved the manga, id 7, at the head of the recent list.
		assertEquals("7", DbSupport.getRecent().get(0).get(MangaOj.ID_MANGA));
	}

	@Test
	public void voteRaisesTheRateCount() throws Exception {
		DetailActivity detail = openDetail("Vua Hải Tặc");
		for (int i = 0; i < 2; i++) {
			// Clearing the last toast makes each waitToast wait for this vote's own toast instead
			// of matching the previous one.
			ShadowToast.reset();
			detail.findViewById(R.id.vote).performClick();
			waitToast("Cảm ơn bạn đã bình chọn cho truyện Vua Hải Tặc");
		}
		// Both votes must have reached the server, whose rate count for the manga then reads 13.
		assertEquals("13", api("getmanga.php?type=4&keyword=vua").getJSONArray("data").getJSONObject(0).getString(MangaOj.NUM_RATE));
	}

	@Test
	public void favouriteNeedsLoginThenLandsInBookmarks() throws Exception {
		MyHomeActivity home = startHome();
		// Waits for twelve rows so that the wanted manga's row is present.
		ListView lv = list(home.findViewById(R.id.realTabContent), 12);
		// With no user saved, tapping the favourite button on a freshly built row refuses with a
		// toast and starts LoginActivity.
		lv.getAdapter().getView(rowOf(lv, "Ninja Làng Lá"), null, lv).findViewById(R.id.vAddFavorite).performClick();
		assertEquals("Bạn cần đăng nhập để dùng chức năng này", toast());
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		BaseObject user = loggedIn("nam");
		// With a user saved, the same tap sends the request, and its success toast names the
		// manga.
		lv.getAdapter().getView(rowOf(lv, "Ninja Làng Lá"), null, lv).findViewById(R.id.vAddFavorite).performClick();
		waitToast("Đã thêm truyện Ninja Làng Lá vào yêu thích");
		// The server's favourites for that user id must list the manga, and the bookmark tab must
		// then show it on row 0.
		JSONArray favourites = api("getmanga.php?type=3&iduser=" + user.get(UserObject.USERID)).getJSONArray("data");
		assertEquals("Ninja Làng Lá", favourites.getJSONObject(0).getString(MangaOj.NAME));
		home.findViewById(R.id.tvBookmark).performClick();
		waitUntil(() -> home.findViewById(R.id.fl).findViewById(R.id.lv) != null);
		ListView bookmarks = list(home.findViewById(R.id.fl), 1);
		assertEquals(0, rowOf(bookmarks, "Ninja Làng Lá"));
	}

	@Test
	public void commentsOfMangaAndChapterLoadTheirPages() throws Exception {
		DetailActivity detail = openDetail("Thám Tử Lừng Danh");
		detail.findViewById(R.id.tabBinhLuan).performClick();
		ActivityComment comments = start(ActivityComment.class, nextStarted(detail));
		WebView web = (WebView) comments.findViewById(R.id.webviewcomment);
		assertEquals(MyUrl.comment + "1", shadowOf(web).getLastLoadedUrl());
		assertTrue(fetch(MyUrl.comment + "1").contains("Truyện hay quá!"));

		ListView lv = list(detail.findViewById(R.id.rootFragment), 5);
		// Row 4 of the chapter list opens the reader, and the reader's comment button opens the
		// chapter's comment page.
		clickRow(lv, 4);
		DisplayActivity reader = start(DisplayActivity.class, nextStarted(detail));
		reader.findViewById(R.id.vComment).performClick();
		Intent chapterComments = nextStarted(reader);
		WebView chapterWeb = (WebView) start(ActivityComment.class, chapterComments).findViewById(R.id.webviewcomment);
		assertEquals(MyUrl.commentChapter + "1", shadowOf(chapterWeb).getLastLoadedUrl());
		assertTrue(fetch(MyUrl.commentChapter + "1").contains("Chờ chương sau."));
	}

	@Test
	public void downloadSavesCheckedChaptersAndEnqueuesTheirPages() {
		DetailActivity detail = openDetail("Bảy Viên Ngọc Rồng");
		list(detail.findViewById(R.id.rootFragment), 5);
		detail.findViewById(R.id.tabDownload).performClick();
		// recreate rebuilds the activity, so the title and list are checked after a configuration
		// change.
		DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, nextStarted(detail)).setup().recreate().get();
		assertEquals("Tải truyện Bảy Viên Ngọc Rồng", download.getSupportActionBar().getTitle().toString());
		ListView lv = list(download.findViewById(R.id.rootFragment), 4);
		// With no chapter checked, tapping download only shows a toast.
		download.findViewById(R.id.vDơnload).performClick();
		assertEquals("Bạn cần chọn chapter cần download", toast());
		clickRow(lv, 0);
		clickRow(lv, 2);
		assertTrue(((android.widget.RadioButton) lv.getAdapter().getView(0, null, lv).findViewById(R.id.radio)).isChecked());
		// After rows 0 and 2 are checked, chapters 12 and 14 must be in the database and manga 4
		// at the head of the download list.
		download.findViewById(R.id.vDơnload).performClick();
		waitToast("Truyện đang được tải xuống!");
		BaseObject chapter = DbSupport.getChapter("12");
		assertNotNull(chapter);
		assertNotNull(DbSupport.getChapter("14"));
		assertEquals("4", DbSupport.getMangaDownload().get(0).get(MangaOj.ID_MANGA));
		ShadowDownloadManager manager = shadowOf((DownloadManager) download.getSystemService(Context.DOWNLOAD_SERVICE));
		// Waits for the download manager to record six page requests across the two chapters.
		waitUntil(() -> manager.getRequestCount() == 6);
		String firstPage = com.vn.taldelia.object.MyObject.getImageLinkFromChapter(chapter)[0];
		boolean found = false;
		// Request ids are not known ahead, so ids 0 to 50 are scanned for one whose destination is
		// the local file of chapter 12's first page.
		for (long id = 0; id <= 50; id++)
			found |= manager.getRequest(id) != null && shadowOf(manager.getRequest(id)).getDestination().getPath()
					.equals(MyFile.getLocalImage(firstPage, "4", chapter.get(ChapterOj.ID_CHAPTER)));
		assertTrue(found);
	}
}
