package com.draroren.ccflowing;

public final class AppConstants {
	/**
	 * The database version handed to GoodDbHelper.
	 */
	public static final int DB_VERSION = 1;
}
