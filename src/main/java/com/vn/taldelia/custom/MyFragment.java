/*
 * Base class of the app's fragments, routing background task results and screen chrome through the
 * host. getModel lazily makes one BaseModel per fragment, and its callbacks forward to the
 * overridable onSuccess and onFail. The dialog, loading-bar and title helpers cast the host to
 * MyActivity, so any other host throws ClassCastException.
 */
package com.vn.taldelia.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.telpoo.frame.model.BaseModel;
import com.vn.taldelia.MyActivity;
import com.vn.taldelia.MyHomeActivity;

/**
 * Base of every fragment: task results come back through getModel() to onSuccess / onFail, and
 * dialogs, the loading bar and the title are handed on to the hosting MyActivity.
 */
public class MyFragment extends Fragment {
	protected View v;
	/**
	 * TAG is built per instance from the runtime class, so each subclass logs under its own name.
	 */
	protected final String TAG = "[" + getClass().getSimpleName() + "]";
	private String currentTab;
	private BaseModel model;

	/**
	 * The model is created once and reused, so every task given it reports back to this same
	 * fragment.
	 */
	public BaseModel getModel() {
		if (model == null)
			model = new BaseModel() {
				@Override
				public void onSuccess(int taskType, Object data, String msg) {
					// A result that arrives after the fragment has left its activity is dropped.
					if (isAdded())
						MyFragment.this.onSuccess(taskType, data, msg);
				}

				@Override
				public void onFail(int taskType, String msg) {
					if (isAdded())
						MyFragment.this.onFail(taskType, msg);
				}
			};
		return model;
	}

	public void onSuccess(int taskType, Object data, String msg) {
	}

	public void onFail(int taskType, String msg) {
	}

	public void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public void showProgressDialog(Context context) {
		((MyActivity) getActivity()).showProgressDialog(context);
	}

	public void closeProgressDialog() {
		((MyActivity) getActivity()).closeProgressDialog();
	}

	public void showLoadingProgreeBar() {
		((MyActivity) getActivity()).showLoadingBar();
	}

	public void closeLoadingProgreeBar() {
		((MyActivity) getActivity()).hideLoadingBar();
	}

	/**
	 * On the home screen the title goes through setTitleTile, so restoreActionBar keeps it.
	 */
	public void setTitle(String title) {
		if (getActivity() instanceof MyHomeActivity)
			((MyHomeActivity) getActivity()).setTitleTile(title);
		else
			getActivity().setTitle(title);
	}

	public void setCurrentTab(String tab) {
		currentTab = tab;
	}

	/**
	 * The tab this fragment was pushed on: the one set, else the tab id it is tagged with.
	 */
	public String getCurrentTab() {
		return currentTab != null ? currentTab : getTag();
	}

	/**
	 * Shows a child fragment in a container of this fragment's view.
	 */
	public void pushFragment(int container, Fragment fm) {
		// replace drops any child already in that container. Committing while allowing state loss
		// avoids the exception a normal commit throws after the host has saved its state.
		getChildFragmentManager().beginTransaction().replace(container, fm)
				.commitAllowingStateLoss();
	}
}
