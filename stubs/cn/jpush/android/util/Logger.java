/*
 * Stand-in for the push SDK's Logger, written for this project's callers: logs through
 * android.util.Log. The calls without text log the place that called them.
 */
package cn.jpush.android.util;

import android.util.Log;

public final class Logger {

	public static final String TAG = "PushSDK";

	/** The class, method and line of the code that called the Logger method. */
	private static String caller() {
		StackTraceElement e = new Throwable().getStackTrace()[2];
		return e.getClassName() + "." + e.getMethodName() + ":" + e.getLineNumber();
	}

	public static void verbose() {
		Log.v(TAG, caller());
	}

	public static void debug() {
		Log.d(TAG, caller());
	}

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void info() {
		Log.i(TAG, caller());
	}

	public static void warn() {
		Log.w(TAG, caller());
	}

	public static void warn(String tag, String message) {
		Log.w(tag, message);
	}

	public static void error() {
		Log.e(TAG, caller());
	}

	public static void errorException() {
		Log.e(TAG, caller() + " caught an exception");
	}

	public static void errorStackTrace() {
		Log.e(TAG, caller() + " caught an exception");
	}

	public static void exception() {
		Log.e(TAG, caller() + " caught an exception");
	}

	public static void ioError() {
		Log.w(TAG, caller() + " network or file error");
	}

	public static void interrupted() {
		Log.w(TAG, caller() + " download interrupted");
	}
}
