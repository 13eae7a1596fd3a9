/*
 * Hosts the download screen. It reads the chapter list stored under "data" and the manga stored
 * under "mangaoj" from the launching intent, then pushes a DownloadFm built from them onto the
 * first default tab.
 */
package com.vn.taldelia.manga;

import android.os.Bundle;

import com.telpoo.frame.object.BaseObject;
import com.vn.taldelia.Level2Activity;

import java.util.ArrayList;

public class DownloadActivity extends Level2Activity {
	
	ArrayList<BaseObject> ojsChapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ojsChapter = getIntent().getParcelableArrayListExtra("data");
		BaseObject mangaOj = getIntent().getParcelableExtra("mangaoj");
		pushFragments(defaultTabid[0], new DownloadFm(ojsChapter,mangaOj), true, "");
	}
}
