/*
 * Formats calendars as day/month/year strings through the shared FORMAT pattern, either for now or
 * for a given Calendar.
 */
package com.vn.taldelia.utils;

import com.telpoo.frame.utils.TimeUtils;

import java.util.Calendar;

public class MyTime {
	public final static String FORMAT = "dd/MM/yyyy";

	public static final String getCurrentTime() {
		return TimeUtils.cal2String(Calendar.getInstance(), FORMAT);
	}

	public static String getTime(Calendar cal) {
		return TimeUtils.cal2String(cal, FORMAT);
	}
}
