/*
 * Bookmark list that needs a login. The base loadManga skips loading when logged out, so this
 * fragment asks with a yes/no dialog and opens LoginActivity for a result. On return it checks the
 * login again: if still logged out it asks once more, otherwise it loads the list.
 */
package com.vn.taldelia.manga;

import android.content.Intent;
import android.os.Bundle;

import com.vn.taldelia.TabId;
import com.vn.taldelia.account.LoginActivity;
import com.vn.taldelia.utils.Mydialog;
import com.vn.taldelia.utils.UserSupport;

public class BookMarkFm extends BaseMangaListFm {

	public BookMarkFm() {
		super(BaseMangaListFm.TYPE_BOOKMARK);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setCurrentTab(TabId.LIBRARY);
		setTitle("Truyện yêu thích");

		if (!UserSupport.isLogin(getActivity())) {
			Mydialog.yesNo(getActivity(), "Yêu cầu đăng nhập",
					"Bạn cần đăng nhập để sử dụng chức năng này",
					new Mydialog.OnDialogYesNoSelected() {
						@Override
						public void OnDialogYesNoSelected(boolean isYes) {
							if (isYes) {
								Intent it = new Intent(getActivity(),
										LoginActivity.class);
								startActivityForResult(it, 1111);
							}
						}
					});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any returning result repeats this login check.
		if (!UserSupport.isLogin(getActivity())) {
			Mydialog.yesNo(getActivity(), "Yêu cầu đăng nhập",
					"Bạn cần đăng nhập để sử dụng chức năng này",
					new Mydialog.OnDialogYesNoSelected() {
						@Override
						public void OnDialogYesNoSelected(boolean isYes) {
							if (isYes) {
								Intent it = new Intent(getActivity(),
										LoginActivity.class);
								startActivityForResult(it, 1111);
							}
						}
					});
		} 
		else {
			loadManga();
		}
	}
}
