package com.telpoo.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stand-in for the telpoo framework's SharedPreferences helper (the app's default preferences).
 * getInt of a missing key is Integer.MIN_VALUE, getBool false.
 */
public class SPRSupport {
	private static SharedPreferences spr(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void save(String key, int value, Context context) {
		spr(context).edit().putInt(key, value).commit();
	}

	public static void save(String key, boolean value, Context context) {
		spr(context).edit().putBoolean(key, value).commit();
	}

	public static int getInt(String key, Context context) {
		return spr(context).getInt(key, Integer.MIN_VALUE);
	}

	public static boolean getBool(String key, Context context) {
		return spr(context).getBoolean(key, false);
	}
}
