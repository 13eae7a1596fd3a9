package com.telpoo.frame.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the telpoo framework's dialog helper.
 */
public class DialogSupport {

	public static void Message(Context context, String message, DialogInterface.OnClickListener onOk) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", onOk).show();
	}
}
