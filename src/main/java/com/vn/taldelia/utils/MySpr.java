package com.vn.taldelia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telpoo.frame.utils.SPRSupport;
import com.vn.taldelia.account.SettingFb;

public class MySpr {

	public static final void saveConnectSt(int typeConnect, Context context) {
		SPRSupport.save("saveConnectSt", typeConnect, context);
	}

	/**
	 * Integer.MIN_VALUE means nothing is stored. SETTING_USE_WIFI enables the warning checked below.
	 */
	public static final int getConnect(Context context) {
		int typeConnect = SPRSupport.getInt("saveConnectSt", context);
		// nothing saved yet: fall back to the default setting
		if (typeConnect == Integer.MIN_VALUE)
			typeConnect = SettingFb.SETTING_USE_ALL;
		return typeConnect;
	}

	/**
	 * True only when the stored setting is SETTING_USE_WIFI and mobile data is connected right now.
	 */
	public static final boolean isWarring3G(Context context) {

		if (MySpr.getConnect(context) == SettingFb.SETTING_USE_WIFI) {

			// warn only while mobile data is connected
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// a device without mobile radio has no such network info
			NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED);
		} else
			return false;
	}
}
