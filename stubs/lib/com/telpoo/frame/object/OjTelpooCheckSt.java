package com.telpoo.frame.object;

import android.content.Context;

/**
 * Stand-in for the telpoo framework's remote ads settings. Ads are not rebuilt: nothing fetches
 * these settings, so reads give what is stored on the device, or "".
 */
public class OjTelpooCheckSt {
	public static final String MSG_ACTION = "msg_action";
	public static final String OTHER = "other";
	public static final String ADS_ID = "ads_id";
	private static final String PREF = "OjTelpooCheckSt";

	public static String getSpr(String key, Context context) {
		return context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString(key, "");
	}

	public static String getAdsId(Context context) {
		return getSpr(ADS_ID, context);
	}
}
