package com.draroren.ccflowing.util;

public final class TimeUtil {
	/**
	 * Seconds since the epoch.
	 */
	public static long currentSeconds() {
		return System.currentTimeMillis() / 1000;
	}
}
