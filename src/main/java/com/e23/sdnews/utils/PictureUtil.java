package com.e23.sdnews.utils;

import android.os.Environment;

import java.io.File;

/**
 * The album folder that a picture to share is downloaded into. It holds nothing else, because it is
 * emptied after each share.
 */
public class PictureUtil {

	private static final String ALBUM_NAME = "share";

	public static File getAlbumDir() {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				ALBUM_NAME);
		dir.mkdirs();
		return dir;
	}

	/** The album folder's path, ending in "/". */
	public static String getAlbumPath() {
		return getAlbumDir().getPath() + "/";
	}
}
