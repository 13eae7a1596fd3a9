package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

/**
 * Stand-in for the touch gallery library's adapter (not served by any registry): one page per URL;
 * subclasses make the pages.
 */
public class UrlPagerAdapter extends PagerAdapter {
	protected final List<String> mResources;
	protected final Context mContext;

	public UrlPagerAdapter(Context context, List<String> resources) {
		mContext = context;
		mResources = resources;
	}

	@Override
	public int getCount() {
		return mResources.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
