package com.e23.sdnews.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Turns bitmaps into the bytes that WeChat takes as a share's thumbData.
 */
public class Util {

	/** As PNG. */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		return compress(bmp, Bitmap.CompressFormat.PNG, needRecycle);
	}

	/** As JPEG. */
	public static byte[] bmpToByteArray2(Bitmap bmp, boolean needRecycle) {
		return compress(bmp, Bitmap.CompressFormat.JPEG, needRecycle);
	}

	private static byte[] compress(Bitmap bmp, Bitmap.CompressFormat format, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(format, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
