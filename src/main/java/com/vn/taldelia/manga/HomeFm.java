/*
 * Home screen with three tabs that swap a child fragment into the FrameLayout fl. Each tab's click
 * pushes its fragment, then clear hides all three indicator views, and then only the clicked tab's
 * indicator is shown. The download tab is clicked in code at start, so MoiNhatMangaFm is the first
 * fragment shown.
 */
package com.vn.taldelia.manga;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vn.taldelia.R;
import com.vn.taldelia.custom.MyFragment;

public class HomeFm extends MyFragment {
	View tvBookmark, tvDownload, tvRecent, viewRecent, viewBookmark;
	private View viewDownload;
	FrameLayout fl;
	BookMarkFm bookMarkFm;
	MangaDb mangaDbFm;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.homefm, container, false);
		tvRecent = v.findViewById(R.id.tvRecent);
		tvBookmark = v.findViewById(R.id.tvBookmark);

		viewRecent = v.findViewById(R.id.viewRecent);
		viewBookmark = v.findViewById(R.id.viewBookmark);

		tvDownload = v.findViewById(R.id.tvDownload);
		viewDownload = v.findViewById(R.id.viewDownload);
		fl = (FrameLayout) v.findViewById(R.id.fl);
		return v;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		tvBookmark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pushFragment(R.id.fl, new BookMarkFm());
				// clear must run before the indicator is shown, because it hides every indicator,
				// including this one.
				clear();
				viewBookmark.setVisibility(View.VISIBLE);
			}
		});

		tvRecent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pushFragment(R.id.fl, new ComicMoiFm());
				clear();
				viewRecent.setVisibility(View.VISIBLE);
			}
		});

		// This tab pushes MoiNhatMangaFm; viewDownload marks it as the selected tab.
		tvDownload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				pushFragment(R.id.fl, new MoiNhatMangaFm());

				clear();
				viewDownload.setVisibility(View.VISIBLE);
			}
		});

		// performClick runs the listener right away, so the screen opens on this tab every time
		// the activity is created.
		tvDownload.performClick();
	}

	private void clear() {
		viewRecent.setVisibility(View.GONE);
		viewBookmark.setVisibility(View.GONE);
		viewDownload.setVisibility(View.GONE);
	}

}
