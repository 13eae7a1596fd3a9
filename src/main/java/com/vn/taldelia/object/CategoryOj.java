/*
 * Names the JSON fields of a category record; ID is the first entry of keys.
 */
package com.vn.taldelia.object;

import com.telpoo.frame.object.BaseObject;

public class CategoryOj extends BaseObject {
	public static final String[] keys = { "id", "email", "username", "fullname",
			"gender", "profilepicture", "ip", "token" };

	public static final String ID = keys[0];

	public CategoryOj() {

	}
}
