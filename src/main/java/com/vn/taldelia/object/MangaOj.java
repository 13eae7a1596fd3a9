/*
 * Defines the field names of a manga record as the API returns them (keys) and as the database
 * stores them (keysDb). The class holds no data of its own; the constants are keys for looking up
 * values in the parsed records.
 */
package com.vn.taldelia.object;

public class MangaOj {
	public static final String[] keys = { "id_manga", "name", "name_slug",
			"name_other", "translator", "author", "category", "age", "status",
			"description", "num_rate", "total_rate", "num_favorite", "image",
			"is_hot", "is_new", "update_date", "create_date",
			"newest_chapter", "image_chapter", "user_add", "user_update",
			"view", "total_chapter", "name_category" };
	/**
	 * Holds the same 25 names in the same order as keys, except index 0, which becomes
	 * "primarykey_id_manga" for the database column. An entry added to one array must be added at
	 * the same position in the other.
	 */
	public static final String[] keysDb = { "primarykey_id_manga", "name", "name_slug",
		"name_other", "translator", "author", "category", "age", "status",
		"description", "num_rate", "total_rate", "num_favorite", "image",
		"is_hot", "is_new", "update_date", "create_date",
		"newest_chapter", "image_chapter", "user_add", "user_update",
		"view", "total_chapter", "name_category" };
	/**
	 * Constants are taken by index, so they stay correct only while keys keeps this order.
	 */
	public static final String ID_MANGA = keys[0];
	public static final String NAME = keys[1];
	public static final String NAME_SLUG = keys[2];
	public static final String NAME_OTHER = keys[3];
	public static final String TRANSLATOR = keys[4];
	public static final String AUTHOR = keys[5];
	public static final String CATEGORY = keys[6];
	public static final String AGE = keys[7];
	public static final String STATUS = keys[8];
	public static final String DESCRIPTION = keys[9];
	public static final String NUM_RATE = keys[10];
	public static final String TOTAL_RATE = keys[11];
	public static final String NUM_FAVORITE = keys[12];
	public static final String IMAGE = keys[13];
	public static final String IS_HOT = keys[14];
	public static final String IS_NEW = keys[15];
	public static final String UPDATE_DATE = keys[16];
	public static final String CREATE_DATE = keys[17];
	public static final String NEWEST_CHAPTER = keys[18];
	public static final String IMAGE_CHAPTER = keys[19];
	public static final String USER_ADD = keys[20];
	public static final String USER_UPDATE = keys[21];
	public static final String VIEW = keys[22];
	public static final String TOTAL_CHAPTER = keys[23];
	public static final String NAME_CATEGORY = keys[24];

	public MangaOj() {

	}
}
