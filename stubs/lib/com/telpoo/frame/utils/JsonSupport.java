package com.telpoo.frame.utils;

import com.telpoo.frame.object.BaseObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Stand-in for the telpoo framework's JSON helper. A nested array or object becomes its JSON text.
 */
public class JsonSupport {

	public static BaseObject jsonObject2BaseOj(String json) throws JSONException {
		return toBaseOj(new JSONObject(json));
	}

	public static ArrayList<BaseObject> jsonArray2BaseOj(String json) throws JSONException {
		if (json == null)
			throw new JSONException("no data");
		JSONArray ja = new JSONArray(json);
		ArrayList<BaseObject> ojs = new ArrayList<BaseObject>();
		for (int i = 0; i < ja.length(); i++)
			ojs.add(toBaseOj(ja.getJSONObject(i)));
		return ojs;
	}

	public static String[] jsonArray2StringArray(String json) throws JSONException {
		if (json == null)
			throw new JSONException("no data");
		JSONArray ja = new JSONArray(json);
		String[] result = new String[ja.length()];
		for (int i = 0; i < ja.length(); i++)
			result[i] = ja.getString(i);
		return result;
	}

	private static BaseObject toBaseOj(JSONObject jo) {
		BaseObject oj = new BaseObject();
		for (Iterator<String> it = jo.keys(); it.hasNext();) {
			String key = it.next();
			oj.set(key, jo.isNull(key) ? null : jo.opt(key).toString());
		}
		return oj;
	}
}
