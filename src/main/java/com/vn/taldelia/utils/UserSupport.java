/*
 * Stores the logged-in user as a BaseObject in shared preferences under one fixed key and reads it
 * back with the UserObject keys. Logout overwrites that record with only a marker user id, and
 * isLogin treats that marker as logged out.
 */
package com.vn.taldelia.utils;

import android.content.Context;

import com.telpoo.frame.object.BaseObject;
import com.vn.taldelia.object.UserObject;

public class UserSupport {
	public static final void saveUser(BaseObject ojUser, Context context) {
		ojUser.saveSpr("jdasdhlagasdasd", context);
	}

	public static final BaseObject getUser(Context context) {
		return BaseObject.getSpr(UserObject.keys, "jdasdhlagasdasd", context);
	}

	public static void logout(Context context) {
		BaseObject ojUser = new BaseObject();
		ojUser.set(UserObject.USERID, "get reference fall");
		ojUser.saveSpr("jdasdhlagasdasd", context);
	}

	public static boolean isLogin(Context context) {
		String userId = getUser(context).get(UserObject.USERID);
		return !userId.equals("get reference fall");
	}

	public static String getUserId(Context context) {
		return getUser(context).get(UserObject.USERID);
	}
}
