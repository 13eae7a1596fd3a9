/*
 * A button with a listener set runs only that listener and leaves the dialog open; with none set,
 * the button dismisses the dialog.
 */
package com.gc.materialdesign.widgets;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the material design library's dialog (not served by any registry): a title, a
 * message, an accept and a cancel button. The buttons carry the ids android.R.id.button1 (accept)
 * and android.R.id.button2 (cancel).
 */
public class Dialog extends android.app.Dialog {
	private View.OnClickListener onAccept, onCancel;

	public Dialog(Context context, String title, String message) {
		super(context);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		setTitle(title);
		TextView tvMessage = new TextView(context);
		tvMessage.setText(message);
		root.addView(tvMessage);
		LinearLayout buttons = new LinearLayout(context);
		buttons.addView(button(context, android.R.id.button2, "Hủy", false));
		buttons.addView(button(context, android.R.id.button1, "Đồng ý", true));
		root.addView(buttons);
		setContentView(root);
	}

	private Button button(Context context, int id, String text, final boolean accept) {
		Button button = new Button(context);
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View.OnClickListener listener = accept ? onAccept : onCancel;
				if (listener != null)
					listener.onClick(v);
				else
					dismiss();
			}
		});
		return button;
	}

	public void setOnAcceptButtonClickListener(View.OnClickListener listener) {
		onAccept = listener;
	}

	public void setOnCancelButtonClickListener(View.OnClickListener listener) {
		onCancel = listener;
	}
}
