package com.vn.taldelia.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.telpoo.frame.utils.Mlog;

import java.io.File;

public class MyFile {
	public static final String getRootFolder() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
			.getPath() + "/comicvn/";
	}

	public static final String getFolderChapter(String mangaId, String chapterId) {
		File folder = new File(getRootFolder() + mangaId + "/" + chapterId);
		folder.mkdirs();
		return folder.getPath();
	}

	public static String getLocalImage(String urlImg, String mangaId, String chapterId) {
		// Two URLs with equal hash codes map to the same file name.
		File fileImg = new File(getFolderChapter(mangaId, chapterId), urlImg.hashCode() + "");
		return fileImg.getPath();
	}

	public static final String getUriToRead(String urlImg, String mangaId, String chapterId) {
		File fileImg = new File(getFolderChapter(mangaId, chapterId), urlImg.hashCode() + "");
		if (fileImg.exists()) {
			Mlog.I("getUriToRead " + fileImg.getPath());
			urlImg = "file://" + fileImg.getPath();
		}
		return urlImg;

	}

	public static void download(String urlImg, String mangaId, String chapterId, Context context) {
		// String.valueOf lets a null URL reach the check below, which logs and skips it
		String imgPath = getLocalImage(String.valueOf(urlImg), mangaId, chapterId);
		Mlog.I("download - imgPath=" + imgPath + "  chapterId=" + chapterId + " urlImg=" + urlImg);
		File file = new File(imgPath);
		DownloadManager mgr = (DownloadManager) context
			.getSystemService(Context.DOWNLOAD_SERVICE);

		// Only URLs whose first character is 'h' and that contain "http" are queued; anything else
		// is logged and dropped before a request is built.
		if (urlImg == null || (!urlImg.contains("http")) || (urlImg.charAt(0) != 'h')) {
			Log.e("download", "urlimg=" + urlImg);
			return;
		}
		DownloadManager.Request request = null;
		try {
			request = new DownloadManager.Request(Uri.parse(urlImg));
		} catch (Exception e) {
			Log.e("download", "urlimg=" + urlImg);
			return;
		}
		request.setTitle(imgPath);
		// Notification visibility is set only above API level 13.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		}
		Uri dst_uri = Uri.fromFile(file);

		request.setDestinationUri(dst_uri);
		request.setVisibleInDownloadsUi(true);

		mgr.enqueue(request);
	}

	public static int countFile(String mangaId, String chapterId) {
		if (mangaId == null)
			return 0;
		Mlog.I("countFile=mangaId=" + mangaId + " chapterId=" + chapterId);

		final File folder = new File(getFolderChapter(mangaId, chapterId));
		return folder.listFiles().length;
	}
}
