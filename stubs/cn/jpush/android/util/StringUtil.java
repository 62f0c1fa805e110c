/*
 * Stand-in for the push SDK's StringUtil, written for this project's callers.
 */
package cn.jpush.android.util;

public final class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
