/*
 * Manga list of type TYPE_COMIC_NEW, retitled on every resume.
 */
package com.vn.taldelia.manga;

public class ComicMoiFm extends BaseMangaListFm {
	public ComicMoiFm() {
		type = TYPE_COMIC_NEW;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("Truyện mới");
	}
}
