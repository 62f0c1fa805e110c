/*
 * Stand-in for the QQ SDK's file helper that the log tracer (com.tencent.b.a.b) uses to remove
 * an old day's log folder.
 */
package com.tencent.b.c;

import java.io.File;

public final class a {

	/**
	 * Removes the file or folder and everything it holds.
	 */
	public static void a(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				a(child);
			}
		}
		file.delete();
	}
}
