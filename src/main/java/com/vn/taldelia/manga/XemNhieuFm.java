/*
 * Manga list of type TYPE_HOT, retitled each time it resumes.
 */
package com.vn.taldelia.manga;

public class XemNhieuFm extends BaseMangaListFm {
	public XemNhieuFm() {
		type = TYPE_HOT;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("Truyện xem nhiều");
	}
}
