/*
 * Screen for downloaded manga: BaseMangaListFm with type TYPE_DB_DOWNLOAD set in the constructor,
 * the LIBRARY tab marked current, and the title set again in every onResume, after other screens
 * may have changed it.
 */
package com.vn.taldelia.manga;

import android.os.Bundle;

import com.vn.taldelia.TabId;

/* TRUYỆN ĐÃ ĐƯỢC TẢI VÀ ĐANG HOẶC ĐÃ TẢI XONG
 * */
public class MangaDownloadedFm extends BaseMangaListFm {

	public MangaDownloadedFm() {
		type = TYPE_DB_DOWNLOAD;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setCurrentTab(TabId.LIBRARY);
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("Truyện đã tải");
	}
}
