package com.telpoo.frame.object;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the telpoo framework's value object: string values by key, Parcelable so it can
 * travel in intents, and storable in SharedPreferences.
 */
public class BaseObject implements Parcelable {
	/** What getSpr gives for a key that was never saved. */
	public static final String SPR_FALL = "get reference fall";

	private LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

	public BaseObject() {
	}

	public String get(String key) {
		return values.get(key);
	}

	public void set(String key, Object value) {
		values.put(key, value == null ? null : String.valueOf(value));
	}

	public Integer getInt(String key) {
		try {
			return Integer.valueOf(values.get(key));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public boolean getBool(String key) {
		return Boolean.parseBoolean(values.get(key));
	}

	@Override
	public BaseObject clone() {
		BaseObject oj = new BaseObject();
		oj.values.putAll(values);
		return oj;
	}

	/**
	 * The values as URL-encoded "k=v&k=v".
	 */
	public String convert2NetParrams() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : values.entrySet()) {
				if (sb.length() > 0)
					sb.append('&');
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/**
	 * Replaces what is stored under name with this object's values.
	 */
	public void saveSpr(String name, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear();
		for (Map.Entry<String, String> e : values.entrySet())
			editor.putString(e.getKey(), e.getValue());
		editor.commit();
	}

	public static BaseObject getSpr(String[] keys, String name, Context context) {
		SharedPreferences spr = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		BaseObject oj = new BaseObject();
		for (String key : keys)
			oj.set(key, spr.getString(key, SPR_FALL));
		return oj;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(values.size());
		for (Map.Entry<String, String> e : values.entrySet()) {
			dest.writeString(e.getKey());
			dest.writeString(e.getValue());
		}
	}

	public static final Creator<BaseObject> CREATOR = new Creator<BaseObject>() {
		@Override
		public BaseObject createFromParcel(Parcel source) {
			BaseObject oj = new BaseObject();
			int size = source.readInt();
			for (int i = 0; i < size; i++)
				oj.values.put(source.readString(), source.readString());
			return oj;
		}

		@Override
		public BaseObject[] newArray(int size) {
			return new BaseObject[size];
		}
	};
}
