/*
 * Stand-in for the sharing SDK's entry class. No sharing service can be had here: there is
 * nothing to start or stop, so both calls only keep the screens' code running.
 */
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
