package com.vn.taldelia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telpoo.frame.utils.SPRSupport;

public class MySpr {

	public static final void saveConnectSt(int typeConnect, Context context) {
		SPRSupport.save("saveConnectSt", typeConnect, context);
	}

	/**
	 * Integer.MIN_VALUE means nothing is stored. The value 1001 enables the warning checked below.
	 */
	public static final int getConnect(Context context) {
		int typeConnect = SPRSupport.getInt("saveConnectSt", context);
		// nothing saved yet: fall back to the default setting
		if (typeConnect == Integer.MIN_VALUE)
			typeConnect = 1002;
		return typeConnect;
	}

	/**
	 * True only when the stored setting is 1001 and mobile data is connected right now.
	 */
	public static final boolean isWarring3G(Context context) {

		if (MySpr.getConnect(context) == 1001) {

			// warn only while mobile data is connected
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// a device without mobile radio has no such network info
			NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED);
		} else
			return false;
	}
};
