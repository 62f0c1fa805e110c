/*
 * Accepts only directories whose name parses, via b.a, as a yyyy-MM-dd date.
 */
package com.tencent.b.a;

import java.io.File;
import java.io.FileFilter;

final class c implements FileFilter {
	@Override
	public final boolean accept(File file) {
		return file.isDirectory()
				&& b.a(file) > 0L;
	}
}
