package com.vn.taldelia.manga;

import android.os.Bundle;

public class MangaDb extends BaseMangaListFm {
	public MangaDb() {
		type = 100;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setCurrentTab("LIBRARY cao ");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setTitle("Truyện đã xem");
	}
}
