package com.telpoo.frame.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.widget.Toast;

import com.telpoo.frame.model.BaseModel;

/**
 * Stand-in for the telpoo framework's base activity: fragments pushed into one container on one
 * back stack, an exit prompt at the root, a model that hands task results to onSuccess / onFail,
 * and onNetWorkChange on each connectivity change while the activity is shown.
 */
@SuppressWarnings("deprecation")
public class BetaBaseFmActivity extends ActionBarActivity {
	private static final long EXIT_INTERVAL = 2000;
	public static boolean DEVELOPER_MODE = false;

	protected String[] defaultTabid = { "tab_default" };
	private final int container;
	private String toastAskExit;
	private long lastBackPressed;
	private ProgressDialog progressDialog;

	protected BaseModel model = new BaseModel() {
		@Override
		public void onSuccess(int taskType, Object data, String msg) {
			BetaBaseFmActivity.this.onSuccess(taskType, data, msg);
		}

		@Override
		public void onFail(int taskType, String msg) {
			BetaBaseFmActivity.this.onFail(taskType, msg);
		}
	};

	private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!isInitialStickyBroadcast())
				onNetWorkChange();
		}
	};

	public BetaBaseFmActivity(int container) {
		this.container = container;
	}

	public BetaBaseFmActivity(String[] tabIds, int container, String toastAskExit) {
		this(container);
		defaultTabid = tabIds;
		this.toastAskExit = toastAskExit;
	}

	/**
	 * Shows the fragment in the container, tagged with the tab id; an earlier fragment stays on the
	 * back stack. The stand-in does not animate, so the last two arguments are not used.
	 */
	public void pushFragments(String tabId, Fragment fragment, boolean shouldAnimate, String anim) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction().replace(container, fragment, tabId);
		if (fm.findFragmentById(container) != null)
			ft.addToBackStack(tabId);
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		if (getSupportFragmentManager().getBackStackEntryCount() > 0 || toastAskExit == null) {
			super.onBackPressed();
		} else if (System.currentTimeMillis() - lastBackPressed < EXIT_INTERVAL) {
			finish();
		} else {
			lastBackPressed = System.currentTimeMillis();
			showToast(toastAskExit);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(networkReceiver);
	}

	protected void onNetWorkChange() {
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showProgressDialog(Context context) {
		closeProgressDialog();
		progressDialog = ProgressDialog.show(context, "", "Đang tải...", true, true);
	}

	public void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		progressDialog = null;
	}

	public void onSuccess(int taskType, Object data, String msg) {
	}

	public void onFail(int taskType, String msg) {
	}
}
