/*
 * Stand-in for the analytics SDK's session tracker. No analytics service can be had here: each
 * call records its session event, e.g. "resume PostActivity", in events, in the order made.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MobclickAgent {

	public static final List<String> events = new ArrayList<String>();

	public static void onPause(Context context) {
		events.add("pause " + context.getClass().getSimpleName());
	}

	public static void onResume(Context context) {
		events.add("resume " + context.getClass().getSimpleName());
	}

	/**
	 * Called once by the start screen to report the app's errors.
	 */
	public static void onError(Context context) {
		events.add("error " + context.getClass().getSimpleName());
	}
}
