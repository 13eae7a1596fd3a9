/*
 * Sets up process-wide services once, when the app starts: the database helper, a no-media file in
 * the app's root folder, and the Universal Image Loader singleton. The loader's default display
 * options depend on the device year class, so older devices get delayed loading and no memory
 * cache. attachBaseContext installs MultiDex before any of this runs.
 */
package com.vn.taldelia;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.facebook.device.yearclass.YearClass;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.telpoo.frame.utils.FileSupport;
import com.telpoo.frame.utils.Mlog;
import com.vn.taldelia.db.DbSupport;
import com.vn.taldelia.utils.MyFile;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		DbSupport.init(getApplicationContext());

		boolean isWriteNomediaok = FileSupport.writeNoMediaFile(MyFile
				.getRootFolder());
		Mlog.D("isWriteNomediaok=" + isWriteNomediaok);

		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				getApplicationContext());
		// NORM_PRIORITY is 5, so loader threads run at priority 3, below the UI thread.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		// 1024 * 1024 * 2 = 2,097,152 bytes, a 2 MB cap used both for the LRU cache and for the
		// configured cache size.
		int maxMemory = 1024 * 1024 * 2;

		config.memoryCache(new LruMemoryCache(maxMemory)).memoryCacheSize(
				maxMemory);

		// Keeps only one decoded size per image URI in memory.
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 50 * 1024 * 1024 = 52,428,800 bytes of disk cache, with files named by the MD5 of their
		// URI.
		config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
		// LIFO loads the most recently requested images first, so the page on screen goes ahead of
		// ones scrolled past.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.defaultDisplayImageOptions(getImageOption());
		config.writeDebugLogs();
		ImageLoader.getInstance().init(config.build());
	}

	public DisplayImageOptions getImageOption() {
		int yearDevice = YearClass.get(getApplicationContext());
		Log.i("yearDevice", "" + yearDevice);
		int delayBeforeLoading = 0;
		int delayDisplay = 0;
		boolean isCacheMemory = true;

		// Devices rated below 2012, such as 2011, wait 300 ms before loading, fade in over 200 ms
		// and skip the memory cache. All other devices load at once with no fade delay and use the
		// memory cache.
		if (yearDevice < 2012) {// older devices: delay loading, no memory cache
			delayBeforeLoading = 300;
			delayDisplay = 200;
			isCacheMemory = false;
		}
		return new DisplayImageOptions.Builder()
				.delayBeforeLoading(delayBeforeLoading)
				.displayer(new FadeInBitmapDisplayer(delayDisplay))
				.cacheOnDisk(true).cacheInMemory(isCacheMemory).build();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before onCreate, so that classes from secondary dex
		// files can be loaded.
		MultiDex.install(this);
	}

}
