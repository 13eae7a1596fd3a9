/*
 * String keys naming each tab for fragment pushes; tabids lists all six and is passed by
 * MyHomeActivity to its MyActivity superclass.
 */
package com.vn.taldelia;

public class TabId {
	public static final String LIBRARY = "LIBRARY cao ";
	public static final String HOME = "tab_home";
	public static final String MOI_NHAT = "bao cao ";
	public static final String XEM_NHIEU = "ban hang ";

	public static final String CATEGORY = "categỏy ";
	public static final String SETTING = "asd SETTING";
	public static final String[] tabids = new String[] {
		HOME, MOI_NHAT, XEM_NHIEU,  LIBRARY, CATEGORY, SETTING };
}
