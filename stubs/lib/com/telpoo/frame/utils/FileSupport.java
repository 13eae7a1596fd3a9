package com.telpoo.frame.utils;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the telpoo framework's file helper.
 */
public class FileSupport {

	/**
	 * Makes the folder and its ".nomedia" file, so the gallery skips the images in it.
	 */
	public static boolean writeNoMediaFile(String folder) {
		File dir = new File(folder);
		dir.mkdirs();
		File noMedia = new File(dir, ".nomedia");
		try {
			return noMedia.exists() || noMedia.createNewFile();
		} catch (IOException e) {
			return false;
		}
	}
}
