/*
 * Builds the navigation drawer's content and ties it to the host's DrawerLayout and toolbar.
 * onCreateView inflates the menu and holds its views for subclasses. The host must then call
 * setUp, which creates the ActionBarDrawerToggle, opens the drawer on launch until the user has
 * opened it once, and rebuilds the options menu on open and close. The selected position is kept
 * in mCurrentSelectedPosition, saved across recreation, and reported to the attached activity
 * through NavigationDrawerCallbacks, which onAttach requires. The login row either logs out or
 * launches LoginActivity.
 */
package com.vn.taldelia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pkmmte.view.CircularImageView;
import com.telpoo.frame.object.BaseObject;
import com.vn.taldelia.account.LoginActivity;
import com.vn.taldelia.custom.MyFragment;
import com.vn.taldelia.object.UserObject;
import com.vn.taldelia.utils.MyUtils;
import com.vn.taldelia.utils.UserSupport;

public class NavigationDrawerFragmentInit extends Fragment implements
		View.OnClickListener {

	View vAbout, vsetting, vDaTai, vShare, vgopy, vDanhGia, vDaTai1, vDownload,
			vDaDoc, mnLogin;
	protected View mnViCuaToi;

	/**
	 * Remember the position of the selected item.
	 */
	protected static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

	/**
	 * Show the drawer on launch until the user opens it. This shared
	 * preference tracks this.
	 */
	protected static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

	/**
	 * A pointer to the current callbacks instance (the Activity).
	 */
	protected NavigationDrawerCallbacks mCallbacks;

	/**
	 * Helper component that ties the action bar to the navigation drawer.
	 */
	protected ActionBarDrawerToggle mDrawerToggle;

	protected DrawerLayout mDrawerLayout;
	protected View mFragmentContainerView;
	/**
	 * Position used before any selection and when nothing was saved.
	 */
	protected String mCurrentSelectedPosition = "nothing";
	protected boolean mFromSavedInstanceState;
	protected boolean mUserLearnedDrawer;
	protected Spinner spinner;

	public NavigationDrawerFragmentInit() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read in the flag indicating whether or not the user has demonstrated
		// awareness of the
		// drawer. See PREF_USER_LEARNED_DRAWER for details.
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// False until the drawer has been opened once; setUp reads it to decide whether to open
		// the drawer on launch.
		mUserLearnedDrawer = sp.getBoolean(PREF_USER_LEARNED_DRAWER, false);

		if (savedInstanceState != null) {
			mCurrentSelectedPosition = savedInstanceState
					.getString(STATE_SELECTED_POSITION);
			// Set so setUp does not force the drawer open again after recreation.
			mFromSavedInstanceState = true;
		}

		// Select either the default item or the last selected item.
		selectItem(mCurrentSelectedPosition, null);
	}

	protected void pushFragment(final String tabid, final MyFragment myfm) {
		// The push waits 500 ms, giving the drawer time to close first; isAdded guards against the
		// fragment having been detached meanwhile, when getActivity would be null. The cast means
		// the host must be MyHomeActivity.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isAdded())
					((MyHomeActivity) getActivity()).pushFragments(tabid, myfm);
			}
		}, 500);
		// Records "1" as the current position, closes the drawer and notifies the host right away.
		selectItem("1", 1);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Indicate that this fragment would like to influence the set of
		// actions in the action bar.
		setHasOptionsMenu(true);
	}

	TextView tvLogin, tv_emain, tv_name;
	CircularImageView img_avata;
	private RelativeLayout rl_info;
	TextView numDaDoc, numDaTai, numDaXem;
	protected View drawer_layout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view itself.
		View v = inflater.inflate(R.layout.menu, container, false);

		tvLogin = (TextView) v.findViewById(R.id.tvLogin);
		drawer_layout = v.findViewById(R.id.drawer_layout);

		mnLogin = v.findViewById(R.id.mnLogin);

		mnLogin.setOnClickListener(this);
		rl_info = (RelativeLayout) v.findViewById(R.id.rl_info);
		tv_name = (TextView) v.findViewById(R.id.userName);

		vDaDoc = v.findViewById(R.id.vDaDoc);
		vDownload = v.findViewById(R.id.vDaTai1);
		vDaTai = v.findViewById(R.id.tvDaTai);
		vDaTai1 = v.findViewById(R.id.vDaTai1);
		vsetting = v.findViewById(R.id.vsetting);
		vAbout = v.findViewById(R.id.vAbout);
		vShare = v.findViewById(R.id.vShare);
		vgopy = v.findViewById(R.id.vgopy);
		vDanhGia = v.findViewById(R.id.vDanhGia);

		numDaDoc = (TextView) v.findViewById(R.id.numDaDoc);
		numDaTai = (TextView) v.findViewById(R.id.numDaTai);
		numDaXem = (TextView) v.findViewById(R.id.numDaXem);

		tv_emain = (TextView) v.findViewById(R.id.userEmail);
		img_avata = (CircularImageView) v.findViewById(R.id.userAvatar);

		rl_info.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rl_info.isFocused();
			}
		});

		MyUtils.setRippe(mnLogin, getActivity());

		return v;

	}

	public boolean isDrawerOpen() {
		// False until setUp has stored the layout.
		return mDrawerLayout != null
				&& mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	public void setUp(int fragmentId, DrawerLayout drawerLayout,
			Toolbar toolbar) {
		// fragmentId is the id of this fragment's container in the activity layout; openDrawer,
		// closeDrawer and isDrawerOpen act on that view.
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;

		mDrawerToggle = new ActionBarDrawerToggle(getActivity(),
				mDrawerLayout, toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close) {

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				// Drawer events can arrive after the fragment is detached, when getActivity would
				// be null.
				if (!isAdded()) {
					return;
				}

				getActivity().supportInvalidateOptionsMenu(); // calls
																// onPrepareOptionsMenu()

			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				if (!isAdded()) {
					return;
				}

				// The first opening persists the learned flag, so later launches start with the
				// drawer closed.
				if (!mUserLearnedDrawer) {
					mUserLearnedDrawer = true;
					SharedPreferences sp = PreferenceManager
							.getDefaultSharedPreferences(getActivity());
					sp.edit()
							.putBoolean(PREF_USER_LEARNED_DRAWER, true)
							.apply();
				}
				getActivity().supportInvalidateOptionsMenu(); // calls
																// onPrepareOptionsMenu()
			}
		};

		// Opens on launch only for a user who never opened the drawer, and only when not restored
		// from saved state.
		if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
			mDrawerLayout.openDrawer(mFragmentContainerView);
		}

		// syncState is posted so it runs after the DrawerLayout has restored its open or closed
		// state, keeping the toggle icon in step.
		mDrawerLayout.post(new Runnable() {
			@Override
			public void run() {
				mDrawerToggle.syncState();
			}
		});

		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	protected void selectItem(String position, Object obj) {
		mCurrentSelectedPosition = position;
		// Before setUp, the layout and container view are null, so closing is skipped; mCallbacks
		// is null outside the span from onAttach to onDetach.
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		}
		if (mCallbacks != null) {
			mCallbacks.onNavigationDrawerItemSelected(position, obj);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host must implement NavigationDrawerCallbacks; otherwise attaching fails with
			// this message.
			mCallbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so no selection is reported to a detached activity.
		mCallbacks = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate, which also sets mFromSavedInstanceState.
		outState.putString(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// With the drawer open, the global menu and the app-name title replace the activity's
		// actions.
		if (mDrawerLayout != null && isDrawerOpen()) {
			inflater.inflate(R.menu.global, menu);
			showGlobalContextActionBar();
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	private void showGlobalContextActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setTitle(R.string.app_name);
	}

	protected ActionBar getActionBar() {
		// Requires the host to be an ActionBarActivity.
		return ((ActionBarActivity) getActivity()).getSupportActionBar();
	}

	public static interface NavigationDrawerCallbacks {
		/**
		 * Called when an item in the navigation drawer is selected.
		 */
		void onNavigationDrawerItemSelected(String position, Object obj);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mnLogin:
			// Logged in: log out, show a toast and refresh the header at once. Logged out: open
			// LoginActivity after 500 ms, which is skipped if the fragment has been detached by
			// then.
			if (UserSupport.isLogin(getActivity())) {
				UserSupport.logout(getActivity());
				Toast.makeText(getActivity(), "đã đăng xuất", Toast.LENGTH_LONG)
						.show();
				updateUser();
			} else {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (isAdded())
							startActivity(new Intent(getActivity(),
									LoginActivity.class));
					}
				}, 500);
			}
			break;

		default:
			break;
		}
	}

	public void updateUser() {
		BaseObject ojUser = UserSupport.getUser(getActivity());
		// A USERID equal to "get reference fall" is treated as no stored user and shows the login
		// label, default name and email text and the launcher icon; otherwise the stored name,
		// email and picture are shown and the row offers logout.
		if (ojUser.get(UserObject.USERID).equals("get reference fall")) {
			tvLogin.setText("Đăng nhập");
			tv_name.setText("Khách");
			tv_emain.setText("email");
			img_avata.setImageResource(R.drawable.ic_launcher);
		} else {
			tvLogin.setText("Đăng xuất");
			tv_name.setText(ojUser.get(UserObject.FULLNAME));
			tv_emain.setText(ojUser.get(UserObject.EMAIL));
			ImageLoader.getInstance().displayImage(
					ojUser.get(UserObject.PROFILE_PICTURE), img_avata);

		}

	}
}
