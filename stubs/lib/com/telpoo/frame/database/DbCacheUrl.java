package com.telpoo.frame.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telpoo.frame.object.BaseObject;
import com.telpoo.frame.object.CacheUrlOj;

/**
 * Stand-in for the telpoo framework's URL cache: a table of URL -> response with the time it was
 * saved. getCacheUrl(url, lifetime) takes the lifetime in milliseconds and gives null once the
 * entry is older than that.
 */
public class DbCacheUrl extends SQLiteOpenHelper {
	private static final String TABLE = "cacheurl";
	private static SQLiteDatabase db;

	private DbCacheUrl(Context context) {
		super(context, "dbcacheurl", null, 1);
	}

	public static void initDb(Context context) {
		if (db != null)
			db.close();
		db = new DbCacheUrl(context).getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + TABLE + " (" + CacheUrlOj.URL + " text primary key, "
				+ CacheUrlOj.NET_RESPONSE + " text, " + CacheUrlOj.TIME + " integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static BaseObject getCacheUrl(String url, Long lifetime) {
		Cursor cursor = db.query(TABLE, null, CacheUrlOj.URL + " = ? and " + CacheUrlOj.TIME + " > ?",
				new String[] { url, String.valueOf(System.currentTimeMillis() - lifetime) }, null, null, null);
		try {
			if (!cursor.moveToFirst())
				return null;
			BaseObject oj = new BaseObject();
			oj.set(CacheUrlOj.URL, url);
			oj.set(CacheUrlOj.NET_RESPONSE, cursor.getString(cursor.getColumnIndex(CacheUrlOj.NET_RESPONSE)));
			return oj;
		} finally {
			cursor.close();
		}
	}

	public static void saveCacheUrl(String url, String response) {
		ContentValues values = new ContentValues();
		values.put(CacheUrlOj.URL, url);
		values.put(CacheUrlOj.NET_RESPONSE, response);
		values.put(CacheUrlOj.TIME, System.currentTimeMillis());
		db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public static void clearCacheUrl(String url) {
		if (url != null)
			db.delete(TABLE, CacheUrlOj.URL + " = ?", new String[] { url });
	}
}
