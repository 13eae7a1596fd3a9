package com.telpoo.frame.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the telpoo framework's intent helper.
 */
public class IntentSupport {

	public static void sendMail(String to, String subject, String body, Context context) {
		Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
		it.putExtra(Intent.EXTRA_SUBJECT, subject);
		it.putExtra(Intent.EXTRA_TEXT, body);
		context.startActivity(it);
	}

	public static void openGooglePlay(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + context.getPackageName())));
	}
}
