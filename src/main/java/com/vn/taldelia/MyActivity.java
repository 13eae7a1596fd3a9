/*
 * Base activity for the app's screens. It forwards both constructor forms to BetaBaseFmActivity,
 * turns on DEVELOPER_MODE before the base onCreate runs, warns the user when reading over mobile
 * data, and shows or hides an optional loading view.
 */
package com.vn.taldelia;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

import com.gc.materialdesign.widgets.Dialog;
import com.telpoo.frame.ui.BetaBaseFmActivity;
import com.vn.taldelia.account.SettingFb;
import com.vn.taldelia.task.TaskType;
import com.vn.taldelia.utils.MySpr;

public class MyActivity extends BetaBaseFmActivity implements TaskType {
	public MyActivity(int resource_home) {
		super(resource_home);
	}

	@SuppressWarnings("deprecation")
	public MyActivity(String[] TabIds, int resource_home, String toastAskExit) {
		super(TabIds, resource_home, toastAskExit);
	}

	View progress;

	@Override
	public void onCreate(Bundle savedInstanceState,
			PersistableBundle persistentState) {
		// Set before the super call so that the base class's onCreate already sees it.
		DEVELOPER_MODE = true;
		super.onCreate(savedInstanceState, persistentState);
	}

	protected void onNetWorkChange() {
		// Creates at most one warning dialog while one is showing, and only when MySpr.isWarring3G
		// reports true.
		if (dialogWarning == null || !dialogWarning.isShowing()) {
			if (MySpr.isWarring3G(this)) {
				dialogWarning = new Dialog(
						this,
						"",
						"Bạn đang kết nối di động để đọc truyện, bạn có thực sự muốn?");
				dialogWarning
						.setOnAcceptButtonClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Accepting saves SETTING_USE_ALL as the connection setting.
								MySpr.saveConnectSt(SettingFb.SETTING_USE_ALL,
										MyActivity.this.getBaseContext());
								showToast("Bạn đã thay đổi kiểu kết nối trong setting, vào menu -> setting để cài đặt lại nếu muốn");
								dialogWarning.dismiss();
							}
						});
				dialogWarning
						.setOnCancelButtonClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialogWarning.dismiss();
							}
						});
				dialogWarning.show();
			}
		}
	}

	Dialog dialogWarning;

	public void showLoadingBar() {
		// Both loading-bar methods do nothing while progress is still null.
		if (progress != null)
			progress.setVisibility(View.VISIBLE);
	}

	public void hideLoadingBar() {
		if (progress != null)
			progress.setVisibility(View.GONE);
	}

}
