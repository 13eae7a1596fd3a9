package ru.truba.touchgallery.TouchView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Stand-in for the touch gallery library's page view (not served by any registry): an image that
 * zooms with two fingers (mImageView) over a progress bar (mProgressBar).
 */
public class UrlTouchImageView extends FrameLayout {
	public ImageView mImageView;
	public ProgressBar mProgressBar;

	public UrlTouchImageView(Context context) {
		super(context);
		mImageView = new ImageView(context);
		mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		final ScaleGestureDetector zoom = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						Matrix matrix = new Matrix(mImageView.getImageMatrix());
						matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
								detector.getFocusX(), detector.getFocusY());
						mImageView.setScaleType(ImageView.ScaleType.MATRIX);
						mImageView.setImageMatrix(matrix);
						return true;
					}
				});
		mImageView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				zoom.onTouchEvent(event);
				return event.getPointerCount() > 1;
			}
		});
		addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		mProgressBar.setMax(100);
		addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
	}

	public ImageView getImageView() {
		return mImageView;
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		mImageView.setScaleType(scaleType);
	}

	/** Shows that the page failed to load. */
	public void setError() {
		mImageView.setBackgroundColor(Color.DKGRAY);
	}

	public void setStart() {
		mImageView.setBackgroundColor(Color.TRANSPARENT);
	}
}
