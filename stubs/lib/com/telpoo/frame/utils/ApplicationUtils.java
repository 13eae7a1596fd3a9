package com.telpoo.frame.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the telpoo framework's device helper.
 */
public class ApplicationUtils {

	public static String gereneDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
