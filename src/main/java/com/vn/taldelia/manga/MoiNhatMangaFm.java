/*
 * Manga list of type TYPE_NEW, resetting its screen title whenever it resumes.
 */
package com.vn.taldelia.manga;

public class MoiNhatMangaFm extends BaseMangaListFm {
	public MoiNhatMangaFm() {
		type = TYPE_NEW;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("Truyện mới cập nhật");
	}
}
