package com.draroren.ccflowing.util;

public final class StringUtils {
	/**
	 * True for null and for a string with no characters.
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
