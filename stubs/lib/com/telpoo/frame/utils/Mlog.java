package com.telpoo.frame.utils;

import android.util.Log;

/**
 * Stand-in for the telpoo framework's logger.
 */
public class Mlog {
	private static final String TAG = "Mlog";

	public static void D(String msg) {
		Log.d(TAG, msg);
	}

	public static void I(String msg) {
		Log.i(TAG, msg);
	}
}
