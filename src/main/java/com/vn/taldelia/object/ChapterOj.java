/*
 * Defines the field names of a chapter record, both as read from the API and as stored in the
 * database.
 */
package com.vn.taldelia.object;

public  class ChapterOj extends MyObject {
	public static final String[] keys = { "id_chapter",
			"name", "name_slug", "status", "image", "auto_image", "id_manga",
			"create_date", "update_date", "ord", "content", "view", "adfly",
			"user_add", "user_update", "user_leech", "count_images"  };
	/**
	 * Matches keys entry for entry and differs only at index 0, where the database column for the
	 * chapter id is "primarykey_id_chapter"; both arrays must keep the same order and length.
	 */
	public static final String[] keysDb = { "primarykey_id_chapter", 
		"name", "name_slug", "status", "image", "auto_image", "id_manga",
		"create_date", "update_date", "ord", "content", "view", "adfly",
		"user_add", "user_update", "user_leech", "count_images"  };

	/**
	 * Each constant is a position in keys, so inserting or reordering entries there silently
	 * renames the constants.
	 */
	public static final String ID_CHAPTER = keys[0];
	public static final String NAME = keys[1];
	public static final String NAME_SLUG = keys[2];
	public static final String STATUS = keys[3];
	public static final String IMAGE = keys[4];
	public static final String AUTO_IMAGE = keys[5];
	public static final String ID_MANGA = keys[6];
	public static final String CREATE_DATE = keys[7];
	public static final String UPDATE_DATE = keys[8];
	public static final String ORD = keys[9];
	public static final String CONTENT = keys[10];
	public static final String VIEW = keys[11];
	public static final String ADFLY = keys[12];
	public static final String USER_ADD = keys[13];
	public static final String USER_UPDATE = keys[14];
	public static final String USER_LEECH = keys[15];
	public static final String COUNT_IMAGES = keys[16];

	public ChapterOj() {

	}
}
