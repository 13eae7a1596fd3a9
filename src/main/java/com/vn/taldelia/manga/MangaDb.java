/*
 * Screen for viewed manga: BaseMangaListFm with type TYPE_DB set in the constructor, the LIBRARY
 * tab marked current, and its title set again on every resume.
 */
package com.vn.taldelia.manga;

import android.os.Bundle;

import com.vn.taldelia.TabId;

public class MangaDb extends BaseMangaListFm {
	public MangaDb() {
		type = TYPE_DB;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setCurrentTab(TabId.LIBRARY);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setTitle("Truyện đã xem");
	}
}
