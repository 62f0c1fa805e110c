package com.draroren.ccflowing.util;

import android.util.Base64;

public final class ImageEncoder {
	/**
	 * The image bytes as Base64 text, to go out as a form field.
	 */
	public static String encode(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}
}
