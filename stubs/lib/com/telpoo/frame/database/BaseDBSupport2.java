/*
 * init must run before any other method: it stores the schema in static fields read by the
 * constructor and onCreate, closes any open database and opens a new one. onUpgrade drops and
 * recreates every table, and addToTable writes only the schema's columns.
 */
package com.telpoo.frame.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telpoo.frame.object.BaseObject;

import java.util.ArrayList;

/**
 * Stand-in for the telpoo framework's SQLite helper: one database whose tables[i] has the columns
 * keys[i] (all text). The column written "primarykey_X" is column X, the primary key, and
 * addToTable replaces a row with the same key.
 */
public class BaseDBSupport2 extends SQLiteOpenHelper {
	private static final String PRIMARY = "primarykey_";
	private static String[] tables;
	private static String[][] keys;
	private static String name;
	private static int version;
	private static SQLiteDatabase db;

	protected BaseDBSupport2(Context context) {
		super(context, name, null, version);
	}

	public static void init(String[] tables, String[][] keys, Context context, String name, int version) {
		BaseDBSupport2.tables = tables;
		BaseDBSupport2.keys = keys;
		BaseDBSupport2.name = name;
		BaseDBSupport2.version = version;
		if (db != null)
			db.close();
		db = new BaseDBSupport2(context).getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (int i = 0; i < tables.length; i++) {
			StringBuilder sql = new StringBuilder("create table " + tables[i] + " (");
			for (int j = 0; j < keys[i].length; j++) {
				String key = keys[i][j];
				sql.append(j > 0 ? ", " : "").append(column(key)).append(" text");
				if (key.startsWith(PRIMARY))
					sql.append(" primary key");
			}
			db.execSQL(sql.append(")").toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (String table : tables)
			db.execSQL("drop table if exists " + table);
		onCreate(db);
	}

	private static String column(String key) {
		return key.startsWith(PRIMARY) ? key.substring(PRIMARY.length()) : key;
	}

	private static String[] columns(String table) {
		for (int i = 0; i < tables.length; i++)
			if (tables[i].equals(table))
				return keys[i];
		throw new IllegalArgumentException("no table " + table);
	}

	public static void addToTable(ArrayList<BaseObject> ojs, String table) {
		String[] cols = columns(table);
		for (BaseObject oj : ojs) {
			ContentValues values = new ContentValues();
			for (String key : cols)
				values.put(column(key), oj.get(column(key)));
			db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	/**
	 * Runs the SQL as given (an insert too) and gives the rows it returns.
	 */
	public static ArrayList<BaseObject> rawQuery(String sql) {
		ArrayList<BaseObject> ojs = new ArrayList<BaseObject>();
		Cursor cursor = db.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				BaseObject oj = new BaseObject();
				for (int i = 0; i < cursor.getColumnCount(); i++)
					oj.set(cursor.getColumnName(i), cursor.getString(i));
				ojs.add(oj);
			}
		} finally {
			cursor.close();
		}
		return ojs;
	}

	public static ArrayList<BaseObject> getAllOfTable(String table) {
		return rawQuery("select * from " + table);
	}
}
