/*
 * Adds a helper that pulls a chapter's image links out of its content field, returning an empty
 * array when that field won't parse as JSON.
 */
package com.vn.taldelia.object;

import com.telpoo.frame.object.BaseObject;
import com.telpoo.frame.utils.JsonSupport;

import org.json.JSONException;

public class MyObject extends BaseObject {
	
	public static String[] getImageLinkFromChapter(BaseObject ojChapter) {
		String[] result = new String[0];
		try {
			result = JsonSupport.jsonArray2StringArray(ojChapter.get(ChapterOj.CONTENT));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
