/*
 * Turns a Bitmap into JPEG bytes and decodes bytes back into a Bitmap.
 */
package com.draroren.ccflowing.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public final class BitmapUtil {
	/**
	 * The bitmap as JPEG bytes.
	 */
	public static byte[] compressToBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 80 on the 0 to 100 scale.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return out.toByteArray();
	}

	public static Bitmap decodeBitmap(byte[] bytes) {
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
