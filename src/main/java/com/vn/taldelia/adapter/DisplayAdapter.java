/*
 * Feeds a ViewPager one full-size ImageView per page URL. Each view is created when the pager asks
 * for its position and removed when the pager drops it. The view itself is the page key. Universal
 * Image Loader fills each view asynchronously and reports to the two listeners the caller gave,
 * and every page shares that same pair.
 */
package com.vn.taldelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.List;

/**
 * Pager adapter of the vertical reader: one page image per URL, loaded by Universal Image Loader
 * with the reader's listeners.
 */
public class DisplayAdapter extends android.support.v4.view.PagerAdapter {
	private Context context;
	private List<String> urls;
	private ImageLoadingProgressListener progressListener;
	private ImageLoadingListener loadingListener;

	public DisplayAdapter(Context context, List<String> urls,
			ImageLoadingProgressListener progressListener,
			ImageLoadingListener loadingListener) {
		this.context = context;
		this.urls = urls;
		this.progressListener = progressListener;
		this.loadingListener = loadingListener;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The view is attached here because the pager expects instantiateItem to add the page to
		// the container itself.
		container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Loading starts only after the view is in the container. A fast answer lands on an
		// attached view.
		ImageLoader.getInstance().displayImage(urls.get(position), iv, null,
				loadingListener, progressListener);
		// isViewFromObject matches this returned view by identity, and destroyItem removes the
		// same object.
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
