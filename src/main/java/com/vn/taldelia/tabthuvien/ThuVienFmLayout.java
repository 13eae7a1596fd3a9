/*
 * Library screen with recent, bookmark and downloaded tabs that swap a child fragment inside
 * container fl. onCreateView finds the tab views, their marker views and the container.
 * onActivityCreated shows the recent list (MangaDb) with its marker visible, then sets click
 * handlers on the tabs. Each handler pushes a new fragment into fl, hides all markers through
 * clear, and shows its own marker. Subclasses can switch tabs with performClick once this setup
 * has run.
 */
package com.vn.taldelia.tabthuvien;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vn.taldelia.R;
import com.vn.taldelia.custom.MyFragment;
import com.vn.taldelia.manga.BookMarkFm;
import com.vn.taldelia.manga.MangaDb;
import com.vn.taldelia.manga.MangaDownloadedFm;

public class ThuVienFmLayout extends MyFragment {
    /**
     * The tv* views are the clickable tabs; each view* view is the marker for the tab of the same
     * name, and only one is meant to be visible.
     */
    View tvRecent, tvBookmark, viewBookmark, viewRecent, tvDownload;
    private View viewDownload;
    FrameLayout fl;
    BookMarkFm bookMarkFm;
    MangaDb mangaDbFm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.thuvien_fm, container, false);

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
        // Recent is the default tab, so its list and marker are set up before any click.
        pushFragment(R.id.fl, new MangaDb());
        viewBookmark.setVisibility(View.GONE);
        viewRecent.setVisibility(View.VISIBLE);

        tvBookmark.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    pushFragment(R.id.fl, new BookMarkFm());

                // clear runs before the marker is shown; in the reverse order the new marker would
                // be hidden again.
                clear();
                viewBookmark.setVisibility(View.VISIBLE);
            }
        });
        tvRecent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    pushFragment(R.id.fl, new MangaDb());

                clear();
                viewRecent.setVisibility(View.VISIBLE);
            }
        });
        tvDownload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pushFragment(R.id.fl, new MangaDownloadedFm());

                clear();
                viewDownload.setVisibility(View.VISIBLE);
            }
        });


    }
    private void clear(){
        viewRecent.setVisibility(View.GONE);
        viewBookmark.setVisibility(View.GONE);
        viewDownload.setVisibility(View.GONE);
    }
}
