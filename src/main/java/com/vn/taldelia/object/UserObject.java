/*
 * Names the fields of a user account record, with one constant per position in keys. USERID is
 * entry 0 and TOKEN is entry 7, so the array order must stay fixed.
 */
package com.vn.taldelia.object;

import com.telpoo.frame.object.BaseObject;

public class UserObject extends BaseObject {
	public static final String[] keys = { "userid", "email", "username",
			"fullname", "gender", "profilepicture", "ip", "token" };

	public static final String USERID = keys[0];
	public static final String EMAIL = keys[1];
	public static final String USERNAME = keys[2];
	public static final String FULLNAME = keys[3];
	public static final String GENDER = keys[4];
	public static final String PROFILE_PICTURE = keys[5];
	public static final String IP = keys[6];
	public static final String TOKEN = keys[7];

	public UserObject() {

	}
}
