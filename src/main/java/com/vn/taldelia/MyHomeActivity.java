/*
 * Hosts the main screen: a toolbar with search, a navigation drawer fragment and four bottom tabs
 * whose clicks push fragments into R.id.realTabContent through the pushFragments method it
 * inherits from MyActivity. onCreate finds the views and wires the drawer, configures the shared
 * BaseNetSupportBeta client, and applies the stored title, which may also set the ad id. It then
 * simulates a click on the first tab, so onClick loads HomeFm and highlights it. A submitted
 * search arrives in onNewIntent and is pushed as a search-list fragment on the tab now showing.
 * The drawer fragment calls back into this activity through pushFragments and
 * NavigationDrawerCallbacks.
 */
package com.vn.taldelia;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telpoo.frame.net.BaseNetSupportBeta;
import com.telpoo.frame.net.NetConfig;
import com.telpoo.frame.object.OjTelpooCheckSt;
import com.vn.taldelia.manga.BaseMangaListFm;
import com.vn.taldelia.manga.HomeFm;
import com.vn.taldelia.manga.XemNhieuFm;
import com.vn.taldelia.tabtheloai.TheLoaiFm;
import com.vn.taldelia.tabthuvien.ThuVienFm;

import java.util.Random;

public class MyHomeActivity extends MyActivity implements
		NavigationDrawerFragmentInit.NavigationDrawerCallbacks,
		View.OnClickListener {
	DrawerLayout mDrawerLayout;
	/**
	 * Static because it is passed to the superclass constructor, where Java forbids referring to
	 * instance fields.
	 */
	static String[] tabids = TabId.tabids;

	private NavigationDrawerFm mNavigationDrawerFragment;

	private CharSequence mTitle;
	private String mSubTitle;
	ActionBar actionBar;
	Toolbar toolbar;
	View tabMoiNhat, tabXemNhieu, tabTheLoai, tabthuVien;
	TextView tvmnNew, tvmnTop, tvmnCategory, tvmnLibrary;
	ImageView ivmnNew, ivmnTop, ivmnCategory, ivmnLibrary;
	ActionBarDrawerToggle mDrawerToggle1;
	private DrawerLayout mDrawerLayout1;
	public int menuId = 0;
	/**
	 * Stays null until the random draw in restoreActionBar passes; nothing here clears it once
	 * set.
	 */
	public static String admobid;

	public MyHomeActivity() {
		// Hands MyActivity the tab id list and R.id.realTabContent, the container that onNewIntent
		// later reads the current fragment from.
		super(tabids, R.id.realTabContent, "Bấm thêm lần nữa để thoát!");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// initView must run first: restoreActionBar writes to toolbar, and the tab click below
		// needs the listeners and highlight views it assigns.
		initView();
		// Configures the shared network client before the first tab fragment is pushed.
		initNetWork();
		restoreActionBar();
		tabMoiNhat.performClick();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A query submitted in the toolbar's SearchView lists the matching manga on the current tab.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			BaseMangaListFm fm = new BaseMangaListFm(BaseMangaListFm.TYPE_SEARCH);
			fm.keySearch = intent.getStringExtra(SearchManager.QUERY);
			// Pushed under the tag of the fragment now in the container, so the results land on
			// whichever tab is showing.
			pushFragments(getSupportFragmentManager().findFragmentById(R.id.realTabContent).getTag(), fm);
		}
	}

	private void initView() {

		tabMoiNhat = findViewById(R.id.tabMoiNhat);
		tabXemNhieu = findViewById(R.id.tabXemNhieu);
		tabthuVien = findViewById(R.id.tabthuVien);
		tabTheLoai = findViewById(R.id.tabTheLoai);
		ivmnTop = (ImageView) findViewById(R.id.ivmnTop);
		ivmnNew = (ImageView) findViewById(R.id.ivmnNew);
		ivmnCategory = (ImageView) findViewById(R.id.ivmnCategory);
		ivmnLibrary = (ImageView) findViewById(R.id.ivmnLibrary);

		tvmnNew = (TextView) findViewById(R.id.tvmnNew);
		tvmnTop = (TextView) findViewById(R.id.tvmnTop);
		tvmnCategory = (TextView) findViewById(R.id.tvmnCategory);
		tvmnLibrary = (TextView) findViewById(R.id.tvmnLibrary);

		tabMoiNhat.setOnClickListener(this);
		tabthuVien.setOnClickListener(this);

		tabXemNhieu.setOnClickListener(this);
		tabTheLoai.setOnClickListener(this);

		progress = findViewById(R.id.progress);

		mNavigationDrawerFragment = (NavigationDrawerFm) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer);

		mTitle = getTitle();
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		// The toolbar must be the support action bar before getSupportActionBar is used and before
		// setUp builds the drawer toggle on it.
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer, mDrawerLayout,
				toolbar);
	}

	public void setSubTitle(String sub) {
		// Stored as well as shown, so restoreActionBar can reapply it; the null check lets this
		// run before initView has found the toolbar.
		mSubTitle = sub;
		if (toolbar != null)
			toolbar.setSubtitle(sub);
	}

	public void setTitleTile(String title) {
		mTitle = title;
		if (toolbar != null) {
			toolbar.setTitle(title);
		}
	}

	public void hideMenu(boolean b) {
		DrawerLayout dr = (DrawerLayout) findViewById(R.id.drawer);
		// Locked closed stops user gestures from opening the drawer; unlocked restores normal
		// behaviour.
		if(b)
			dr.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		else
			dr.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);		
	}

	private void initNetWork() {
		NetConfig netConfig = new NetConfig.Builder()
				.authorization("YOUR_APP_ID:YOUR_APP_SECRET")
				.contentType("application/x-www-form-urlencoded").connectTimeout(10000)
				.numberRetry(3).build();
		BaseNetSupportBeta.getInstance().init(netConfig);
	}

	public void restoreActionBar() {

		toolbar.setSubtitle(mSubTitle);
		toolbar.setTitle(mTitle);

		// show admob
		String showAdmob = OjTelpooCheckSt.getSpr(OjTelpooCheckSt.MSG_ACTION,
				this);
		// Ads are considered only when the MSG_ACTION value is exactly "10".
		if (showAdmob.equals("10")) {
			String ot = OjTelpooCheckSt.getSpr(OjTelpooCheckSt.OTHER, this);
			int vl = 1;// time quang cao
			// If OTHER is not a number, vl stays 1, so rd is 0 and the ad id is always set.
			try {
				vl = Integer.parseInt(ot);
			} catch (Exception e) {
			}
			Random r = new Random();
			// With vl = 20, rd is 0..19 and 0..4 pass, a 5 in 20 chance; any vl of 5 or less,
			// zero and negative ones included, always passes.
			int rd = vl > 0 ? r.nextInt(vl) : 0;
			int pecent = 5;

			if (rd < pecent)
				MyHomeActivity.admobid = OjTelpooCheckSt.getAdsId(this);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// While the drawer is open, the home menu and SearchView are left out; the drawer
		// fragment's own onCreateOptionsMenu adds its global menu instead.
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			restoreActionBar();
			getMenuInflater().inflate(R.menu.home, menu);

			// Get the SearchView and set the searchable configuration
			SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
			// Points the SearchView at this activity's searchable configuration; ACTION_SEARCH
			// intents are handled in onNewIntent.
			SearchView searchView = (SearchView) menu.findItem(R.id.ab_search)
					.getActionView();
			// Assumes current activity is the searchable activity
			searchView.setSearchableInfo(searchManager
					.getSearchableInfo(getComponentName()));
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	public void updateMenu(int i){
		menuId = i;
		ActivityCompat.invalidateOptionsMenu(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onNavigationDrawerItemSelected(String position, Object obj) {

	}

	public void pushFragments(String tab, Fragment fm) {
		super.pushFragments(tab, fm, true, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tabMoiNhat:
			// Each tab pushes a fresh fragment instance under its TabId key and highlights its
			// index in the icon and text arrays below.
			pushFragments(TabId.MOI_NHAT, new HomeFm());
			hilightMenu(0);
			break;
		case R.id.tabXemNhieu:
			pushFragments(TabId.XEM_NHIEU, new XemNhieuFm());
			hilightMenu(1);
			break;
		case R.id.tabTheLoai:
			pushFragments(TabId.CATEGORY, new TheLoaiFm());
			hilightMenu(2);
			break;
		case R.id.tabthuVien:
			pushFragments(TabId.LIBRARY, new ThuVienFm());
			hilightMenu(3);
			break;

		default:
			break;
		}
	}

	/**
	 * ivmns, tvmns and drawableivmn are parallel arrays: index 0 is New, 1 Top, 2 Category and 3
	 * Library, matching the indexes onClick passes.
	 */
	Integer[] ivmns = new Integer[] { R.id.ivmnNew, R.id.ivmnTop,
			R.id.ivmnCategory, R.id.ivmnLibrary };

	Integer[] tvmns = new Integer[] { R.id.tvmnNew, R.id.tvmnTop,
			R.id.tvmnCategory, R.id.tvmnLibrary };

	Integer[] drawableivmn = new Integer[] { R.drawable.topnew_active,
			R.drawable.topdown_active, R.drawable.category_active,
			R.drawable.libraryactive };

	private void hilightMenu(int i) {
		// Resets all four icons and labels to the inactive look first, so only the chosen index
		// ends up highlighted; for example, hilightMenu(2) leaves category_active and the primary
		// colour on the category tab alone.
		ivmnNew.setImageResource(R.drawable.topnew);
		ivmnTop.setImageResource(R.drawable.topdown);
		ivmnCategory.setImageResource(R.drawable.category);
		ivmnLibrary.setImageResource(R.drawable.library);

		tvmnNew.setTextColor(getResources().getColor(R.color.nau));
		tvmnTop.setTextColor(getResources().getColor(R.color.nau));
		tvmnCategory.setTextColor(getResources().getColor(R.color.nau));
		tvmnLibrary.setTextColor(getResources().getColor(R.color.nau));

		((ImageView) findViewById(ivmns[i]))
				.setImageResource(drawableivmn[i]);
		((TextView) findViewById(tvmns[i])).setTextColor(getResources().getColor(R.color.primary));
	}
}
