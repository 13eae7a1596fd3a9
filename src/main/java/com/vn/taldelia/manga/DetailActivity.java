/*
 * Reads the manga passed in the "oj" extra, as BaseMangaListFm sends it, and pushes a
 * DetailMangaFm for it as the first default tab's root fragment.
 */
package com.vn.taldelia.manga;

import android.os.Bundle;

import com.telpoo.frame.object.BaseObject;
import com.vn.taldelia.MyActivity;
import com.vn.taldelia.R;

public class DetailActivity extends MyActivity {

	public DetailActivity() {
		super(R.id.rootFragment);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.detail_activity);
		BaseObject ojManga = getIntent().getParcelableExtra("oj");
		pushFragments(defaultTabid[0], DetailMangaFm.getInstance(ojManga),
				true, "");
	}
}
