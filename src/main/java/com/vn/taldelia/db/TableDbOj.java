/*
 * Names the four local tables and their columns as parallel arrays. keys[i] lists the columns of
 * tables[i], so recent and download share the manga keys and have_read holds only id.
 */
package com.vn.taldelia.db;

import com.vn.taldelia.object.ChapterOj;
import com.vn.taldelia.object.MangaOj;

public class TableDbOj {

	public static final String[] tables = { "recent", "download", "chapter_download", "have_read" };
	public static final String RECENT = tables[0];
	public static final String DOWNLOAD = tables[1];
	public static final String CHAPTER_DOWNLOAD = tables[2];
	public static final String HAVE_READ = tables[3];
	
	public static final String[][] keys = { MangaOj.keysDb, 
		MangaOj.keysDb,
		ChapterOj.keysDb,
		new String[]{"id"} };
	
}
