/*
 * Specializes the drawer fragment: after the parent inflates the menu views, it attaches click and
 * ripple handling and refreshes the user header and the reading and download counts on every
 * resume. It routes drawer entries either to fragments pushed into the home activity or to share,
 * mail, dialog and store intents. Clicks go first to the parent's onClick, which handles the login
 * row, then to the switch here.
 */
package com.vn.taldelia;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.telpoo.frame.object.BaseObject;
import com.telpoo.frame.utils.DialogSupport;
import com.telpoo.frame.utils.IntentSupport;
import com.vn.taldelia.account.SettingFb;
import com.vn.taldelia.db.DbSupport;
import com.vn.taldelia.tabthuvien.ThuVienFm;
import com.vn.taldelia.utils.MyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NavigationDrawerFm extends NavigationDrawerFragmentInit implements
		View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectItem(mCurrentSelectedPosition, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The views exist by now because onCreateView runs before onActivityCreated.
		drawer_layout.setOnClickListener(this);
		vDaDoc.setOnClickListener(this);
		vDaTai1.setOnClickListener(this);
		vsetting.setOnClickListener(this);
		vAbout.setOnClickListener(this);
		vShare.setOnClickListener(this);
		vgopy.setOnClickListener(this);
		vDanhGia.setOnClickListener(this);
		// set rippe
		MyUtils.setRippe(vDaTai1, getActivity());
		MyUtils.setRippe(vsetting, getActivity());
		MyUtils.setRippe(vAbout, getActivity());
		MyUtils.setRippe(vShare, getActivity());
		MyUtils.setRippe(vgopy, getActivity());
		MyUtils.setRippe(vDanhGia, getActivity());
		MyUtils.setRippe(vDownload, getActivity());
		MyUtils.setRippe(mnLogin, getActivity());
	}

	public void onResume() {
		super.onResume();
		// Runs on each resume, so the header and counts pick up logins, reads and downloads done
		// while the drawer was hidden.
		updateUser();
		updateCount();
	}

	private void updateCount() {
		// Counts are list sizes from DbSupport; the recent list feeds both the read and the viewed
		// numbers.
		ArrayList<BaseObject> ojsDaXem = DbSupport.getRecent();
		numDaDoc.setText(ojsDaXem.size() + "");
		numDaXem.setText(ojsDaXem.size() + "");

		ArrayList<BaseObject> ojsDaTai = DbSupport.getMangaDownload();
		numDaTai.setText(ojsDaTai.size() + "");
	}

	protected void selectItem(String position, Object obj) {
		super.selectItem(position, obj);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle gets the first chance, so the home button opens and closes the drawer.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		if (item.getItemId() == R.id.action_account) {
			Toast.makeText(getActivity(), "...", Toast.LENGTH_SHORT).show();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private ArrayList<BaseObject> ojStore;
	ArrayList<BaseObject> listDataHeader;
	HashMap<String, List<BaseObject>> hmChildEx;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.vDaTai1:
			// pushFragment closes the drawer at once and pushes the fragment half a second later.
			pushFragment(TabId.LIBRARY, new ThuVienFm(1));
			break;
		case R.id.vsetting:
			pushFragment(TabId.SETTING, new SettingFb());
			break;
		case R.id.vShare:
			MyUtils.share(getActivity());
			break;
		case R.id.vgopy:
			IntentSupport
					.sendMail(
							"feedback@mail.example",
							"Góp ý ứng dụng đọc truyện MangaHub Android",
							"", getActivity());
			break;
		case R.id.vAbout:
			DialogSupport
					.Message(
							getActivity(),
							"Version 1.0\nApp đọc truyện MangaHub Android\n Copyright MangaHub 2014 ",
							null);
			break;
		case R.id.vDanhGia:
			IntentSupport.openGooglePlay(getActivity());
			break;

		default:
			break;
		}
	}

}
