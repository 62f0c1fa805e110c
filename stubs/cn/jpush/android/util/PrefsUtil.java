/*
 * Stand-in for the push SDK's PrefsUtil, written for this project's callers: the SDK's settings
 * in the app's SharedPreferences.
 */
package cn.jpush.android.util;

import android.content.Context;

public final class PrefsUtil {

	public static final String PREFS_NAME = "push_prefs";

	public static int getInt(Context context, String key, int defaultValue) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
	}
}
