/*
 * Wraps the app's local storage. MyDb tables named in TableDbOj hold recent manga, downloaded
 * manga, downloaded chapters and read markers, while DbCacheUrl keeps cached responses keyed by
 * URL. Each save wraps its objects in a list for MyDb.addToTable. Lookups by id build SQL text in
 * which single quotes are doubled, so a value stays inside its quoted literal.
 */
package com.vn.taldelia.db;

import android.content.Context;

import com.telpoo.frame.database.DbCacheUrl;
import com.telpoo.frame.object.BaseObject;
import com.vn.taldelia.net.MyUrl;
import com.vn.taldelia.object.ChapterOj;

import java.util.ArrayList;

public class DbSupport {

	/**
	 * Sets up the URL cache first, then MyDb with TableDbOj's parallel arrays of table names and
	 * column keys.
	 */
	public static final void init(Context context) {
		DbCacheUrl.initDb(context);
		MyDb.init(TableDbOj.tables, TableDbOj.keys, context,
				"dbcomicvn", 4);
	}

	public static final void saveRecent(BaseObject ojManga) {
		ArrayList<BaseObject> ojs = new ArrayList<>();
		ojs.add(ojManga);
		MyDb.addToTable(ojs, TableDbOj.RECENT);
	}

	public static final void saveMangaDownload(BaseObject ojManga) {
		ArrayList<BaseObject> ojs = new ArrayList<>();
		ojs.add(ojManga);
		MyDb.addToTable(ojs, TableDbOj.DOWNLOAD);
	}

	/**
	 * lưu tất cả các chaper của truyện 1 phát
	 * 
	 * @param ojsChapter
	 */
	public static final void saveChapterDownload(ArrayList<BaseObject> ojsChapter) {
		MyDb.addToTable(ojsChapter, TableDbOj.CHAPTER_DOWNLOAD);
	}

	/**
	 * Returns the first chapter_download row whose chapter id matches, or null when none does; a
	 * null id becomes the text "null" through String.valueOf.
	 */
	public static final BaseObject getChapter(String idChapter) {
		String querry = "select * from " + TableDbOj.CHAPTER_DOWNLOAD
				+ " where " + ChapterOj.ID_CHAPTER + " = '"
				+ String.valueOf(idChapter).replace("'", "''") + "'";
		ArrayList<BaseObject> data = MyDb.rawQuery(querry);
		return (data.size() > 0 ? data.get(0) : null);
	}

	public static ArrayList<BaseObject> getRecent() {
		return MyDb.getAllOfTable(TableDbOj.RECENT);
	}

	public static ArrayList<BaseObject> getMangaDownload() {
		return MyDb.getAllOfTable(TableDbOj.DOWNLOAD);
	}

	/**
	 * Every URL passes 10000 as the cache age to DbCacheUrl, except a MyUrl.manga URL containing
	 * "type=3", which passes 1 instead.
	 */
	public static final BaseObject getCacheUrl(String url) {
		Long time = 10000L;
		if (url.contains(MyUrl.manga)) {
			time = 10000L;
			if (url.contains("type=3")) {
				time = 1L;
			}
		}
		return DbCacheUrl.getCacheUrl(url, time);
	}

	public static void saveCacheUrl(String url, String res) {
		DbCacheUrl.saveCacheUrl(url, res);
	}
	
	public static void clearCacheUrl(String url) {
		DbCacheUrl.clearCacheUrl(url);
	}

	/**
	 * lưu chapter đã đọc
	 * @param mangaId
	 * @param chapterId
	 */
	public static void saveHaveRead(String mangaId, String chapterId) {
		// The key is mangaId, "_" and chapterId, e.g. "12" + "5" gives "12_5", so "1" + "25"
		// gives another key. isHaveRead must build it the same way.
		String querry = "insert into " + TableDbOj.HAVE_READ + " (id) values ('"
				+ (mangaId + "_" + chapterId).replace("'", "''") + "')";
		MyDb.rawQuery(querry);
	}

	/**
	 * chapter đã đọc hay chưa
	 * @param mangaId
	 * @param chapterId
	 * @return
	 */
	public static boolean isHaveRead(String mangaId, String chapterId) {
		String querry = "select * from " + TableDbOj.HAVE_READ + " where id = '"
				+ (mangaId + "_" + chapterId).replace("'", "''") + "'";
		// A null or empty result counts as not read.
		ArrayList<BaseObject> res = MyDb.rawQuery(querry);
		return res != null && res.size() > 0;
	}

}
