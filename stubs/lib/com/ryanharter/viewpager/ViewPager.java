/*
 * Vertical mode adds a page transformer that cancels the sideways slide and shifts pages
 * vertically; swapXY edits events in place, so interception swaps them back.
 */
package com.ryanharter.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the vertical view pager library (not served by any registry): the support
 * ViewPager, which after setOrientation(1) turns pages with vertical swipes. The pages are laid
 * out top to bottom and each touch has its x and y swapped before the pager sees it.
 */
public class ViewPager extends android.support.v4.view.ViewPager {
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	private int orientation = HORIZONTAL;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
		setPageTransformer(false, orientation == VERTICAL ? new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				page.setTranslationX(page.getWidth() * -position);
				page.setTranslationY(page.getHeight() * position);
			}
		} : null);
		setOverScrollMode(orientation == VERTICAL ? OVER_SCROLL_NEVER : OVER_SCROLL_IF_CONTENT_SCROLLS);
	}

	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth(), height = getHeight();
		ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (orientation != VERTICAL)
			return super.onInterceptTouchEvent(ev);
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(orientation == VERTICAL ? swapXY(ev) : ev);
	}
}
