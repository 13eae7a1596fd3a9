/*
 * Small UI and sharing helpers. Two methods attach a ripple effect to a view from a color state
 * list resource. One prefixes relative upload image paths with a static host. One starts an
 * ACTION_SEND text intent carrying a store link built from the app's package name.
 */
package com.vn.taldelia.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vn.taldelia.R;

import dreamers.graphics.RippleDrawable;

public class MyUtils {

	public static void setRippe(View view, Context context) {
		RippleDrawable.makeFor(view, context.getResources().getColorStateList(
			R.color.statelistrippe), false);
	}

	public static void setRippeBlue(View view, Context context) {
		RippleDrawable.makeFor(view, context.getResources().getColorStateList(
			R.color.statelistrippe_blue), false);
	}

	/**
	 * Only paths that begin with the upload prefix are rewritten; absolute URLs come back
	 * unchanged, and a null url throws.
	 */
	public static String getLinkImgManga(String url) {
		String urlimg = url;
		// relative upload paths get the static host prepended
		if (urlimg.indexOf("files/uploads/files") == 0)
			urlimg = "http://manga-host.example/static/" + urlimg;
		return urlimg;
	}

	public static void share(Context context) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent
			.putExtra(
				Intent.EXTRA_TEXT,
				"Ứng dụng đọc truyện tranh lớn nhất với hàng ngàn bộ truyện được cập nhật hàng ngày. truy cập: https://play.google.com/store/apps/details?id="
					+ context.getPackageName());
		sendIntent.setType("text/plain");
		context.startActivity(sendIntent);
	}
}
