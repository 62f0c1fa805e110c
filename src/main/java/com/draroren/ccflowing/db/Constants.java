/*
 * One shared zero-length byte array, for any place that needs an empty array.
 */
package com.draroren.ccflowing.db;

public final class Constants {
	public static final byte[] EMPTY_BYTES = new byte[0];
}
