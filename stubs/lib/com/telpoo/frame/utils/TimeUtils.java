package com.telpoo.frame.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the telpoo framework's time formatting helper.
 */
public class TimeUtils {

	/**
	 * Milliseconds since the epoch, as text, in the given format; "" when it is not a number.
	 */
	public static String milisend2Date(String milis, String format) {
		try {
			return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(Long.parseLong(milis)));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	public static String cal2String(Calendar cal, String format) {
		return new SimpleDateFormat(format, Locale.getDefault()).format(cal.getTime());
	}
}
