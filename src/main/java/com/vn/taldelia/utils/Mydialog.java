/*
 * Wraps the material design Dialog in two helpers that show a title and message and report the
 * user's choice through OnDialogYesNoSelected: true for the accept button, false for the cancel
 * button. Each button handler calls the callback before dismissing the dialog. alert differs from
 * yesNo only in also setting whether the dialog can be cancelled.
 */
package com.vn.taldelia.utils;

import android.app.Activity;
import android.view.View;

import com.gc.materialdesign.widgets.Dialog;

public class Mydialog {
	public interface OnDialogYesNoSelected {
		void OnDialogYesNoSelected(boolean isYes);
	}




	public static void yesNo(Activity activity, String title, String message,
			final OnDialogYesNoSelected onDialogYesNoSelected) {
		final Dialog dialog = new Dialog(activity, title, message);
		dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback runs first, while the dialog is still showing, and the dismiss
				// follows it.
				onDialogYesNoSelected.OnDialogYesNoSelected(true);
				dialog.dismiss();

			}
		});
		dialog.setOnCancelButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onDialogYesNoSelected.OnDialogYesNoSelected(false);
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	public static void alert(boolean cancelAble, Activity activity, String title, String message,
			final OnDialogYesNoSelected onDialogYesNoSelected) {
		final Dialog dialog = new Dialog(activity, title, message);
		dialog.setCancelable(cancelAble);
		dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onDialogYesNoSelected.OnDialogYesNoSelected(true);
				dialog.dismiss();

			}
		});
		dialog.setOnCancelButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onDialogYesNoSelected.OnDialogYesNoSelected(false);
				dialog.dismiss();

			}
		});
		dialog.show();
	}
}
