package com.vn.taldelia.manga;

import android.os.Bundle;

/* TRUYỆN ĐÃ ĐƯỢC TẢI VÀ ĐANG HOẶC ĐÃ TẢI XONG
 * */
public class MangaDownloadedFm extends BaseMangaListFm {

	public MangaDownloadedFm() {
		type = 101;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setCurrentTab("LIBRARY cao ");
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("Truyện đã tải");
	}
}
