/*
 * Accepts files that have the manager's extension and a numeric index before the first dot.
 */
package com.tencent.b.a;

import java.io.File;
import java.io.FileFilter;

final class d implements FileFilter {
	final b a;

	d(b manager) {
		super();
		this.a = manager;
	}

	@Override
	public final boolean accept(File file) {
		return file.getName().endsWith(a.g())
				&& b.d(file) != -1;
	}
}
