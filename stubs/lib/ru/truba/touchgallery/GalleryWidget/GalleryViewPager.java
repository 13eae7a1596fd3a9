package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the touch gallery library's pager (not served by any registry): the support
 * ViewPager, with the shown page's zoomable image in mCurrentView.
 */
public class GalleryViewPager extends ViewPager {
	public ImageView mCurrentView;

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
