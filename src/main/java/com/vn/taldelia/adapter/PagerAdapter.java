/*
 * Pages through a list of image URLs, building one zoomable UrlTouchImageView per page and loading
 * its image with the shared ImageLoader. The loading listener drives the page's progress bar and
 * switches the view between its start, loaded and error states, and a tap on the image repeats the
 * same load. setPrimaryItem tells the GalleryViewPager which page's image view is current, and
 * destroyItem removes the page view that instantiateItem added.
 */
package com.vn.taldelia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.telpoo.frame.delegate.Idelegate;

import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;
import ru.truba.touchgallery.TouchView.UrlTouchImageView;

public class PagerAdapter extends UrlPagerAdapter {
	private Idelegate idelegate;
	DisplayImageOptions options;

	public PagerAdapter(Context context, List<String> fileUrls,
			Idelegate idelegate) {
		super(context, fileUrls);
		this.idelegate = idelegate;
		// Images are scaled to the exact target size and decoded as RGB_565, two bytes per pixel
		// with no alpha, and are cached on disk but not in memory.
		options = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
		.cacheInMemory(false)
		.build();
	}

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        ((GalleryViewPager)container).mCurrentView = ((UrlTouchImageView) object).getImageView();
    }

	@Override
	public Object instantiateItem(ViewGroup collection, int position) {
		final String murl = mResources.get(position);

		Log.i("ImageLoader", murl);
		final UrlTouchImageView iv = new UrlTouchImageView(mContext);
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		Log.i("doctruyen", "url=" + murl);

		final ImageLoadingListener loadingListener = new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				iv.mProgressBar.setVisibility(View.GONE);
				iv.setScaleType(ImageView.ScaleType.MATRIX);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
				iv.mProgressBar.setVisibility(View.GONE);
				iv.setError();
			}

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				super.onLoadingStarted(imageUri, view);
				iv.mProgressBar.setVisibility(View.VISIBLE);
				iv.mProgressBar.setProgress(0);
				iv.setStart();
			}
		};

		final ImageLoadingProgressListener loadingProgress = new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view,
					int current, int total) {
				// Percent done as a float, e.g. current 512 of total 2048 gives 25.
				iv.mProgressBar.setProgress(Math.round(100.0f * current / total));
			}
		};
		ImageLoader.getInstance().displayImage(murl, iv.mImageView,
				options, loadingListener,
				loadingProgress);

		// tapping the image reloads it
		iv.mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reuses the same options and listeners, so a retry shows progress again and ends
				// in the loaded or error state.
				ImageLoader.getInstance().displayImage(murl, iv.mImageView,
						options, loadingListener,
						loadingProgress);
			}
		});
		// Index 0 places the page as the container's first child; destroyItem later removes this
		// same object returned here.
		collection.addView(iv, 0);
		return iv;
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);

	}
}
