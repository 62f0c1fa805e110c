/*
 * Stand-in for the push SDK's PushConfig, written for this project's callers: it holds the
 * application context that the SDK is set up with.
 */
package cn.jpush.android;

import android.content.Context;

public final class PushConfig {

	/** The application's context; nothing in the app sets it, a caller (or test) does. */
	public static Context appContext;
}
