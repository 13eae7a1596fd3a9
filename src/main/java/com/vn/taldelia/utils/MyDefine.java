/*
 * Holds shared constants: date pattern, page size, preferences name.
 */
package com.vn.taldelia.utils;

public class MyDefine {
	final public static String dateFormat = "dd/mm/yyyy";
	public static int SIZE_PAGE = 50;
	public static String PREF_FILE_NAME = "ComicvnApp";
}
