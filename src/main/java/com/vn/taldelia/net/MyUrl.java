/*
 * Builds the API request addresses by joining one base address with fixed endpoint paths, all as
 * constants that the network layer shares. Most of them end in "?" or "=", so callers append an
 * encoded parameter string or an id directly after them.
 */
package com.vn.taldelia.net;

public class MyUrl {
	public static final String checkUpdate = "";

	// API base address, stored as characters
	private static final char[] base = { 'h', 't', 't', 'p', ':', '/', '/',
			'm', '.', 'a', 'p', 'p', '-', 'h', 'o', 's', 't', '.', 'e', 'x',
			'a', 'm', 'p', 'l', 'e', '/', 'a', 'p', 'i', '/' };
	/**
	 * Every endpoint below is this base plus a relative path, so changing the host or API root
	 * here moves all of them at once.
	 */
	private static final String baseUrl = new String(base);

	public static final String manga = baseUrl + "getmanga.php?";
	public static final String category = baseUrl + "getcategory.php?";
	public static final String chapterList = baseUrl + "getchapter.php?";
	public static final String detailChapter = baseUrl + "detailchapter.php?";
	public static final String loginFacebook = baseUrl
			+ "account/login/facebook.php";
	public static final String loginGoogle = baseUrl
			+ "account/login/gmail.php";
	public static final String addFavorite = baseUrl + "addfavorite.php?";
	public static final String comment = baseUrl + "getcomment.php?idmanga=";
	public static final String commentChapter = baseUrl
			+ "getcommentchapter.php?idchapter=";
	public static final String loginNormal = baseUrl
			+ "account/getlogin.php?";
	public static final String regester = baseUrl
			+ "account/register.php?";
	public static final String loginNormalFast = baseUrl
			+ "account/loginfast.php?";
	public static final String vote = baseUrl
			+ "vote.php?";
}
