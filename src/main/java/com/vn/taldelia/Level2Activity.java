/*
 * Hosts a second-level screen: it inflates level2_activity and makes its toolbar the support
 * action bar, so the hosted fragment's title appears there.
 */
package com.vn.taldelia;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

/**
 * A second-level screen: a toolbar whose title the fragment sets, over one fragment container.
 */
public class Level2Activity extends MyActivity {

	public Level2Activity() {
		super(R.id.rootFragment);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level2_activity);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
	}
}
