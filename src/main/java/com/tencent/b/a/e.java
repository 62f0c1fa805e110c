package com.tencent.b.a;

import java.io.File;
import java.util.Comparator;

/**
 * Orders log files by numeric prefix, lowest index first.
 */
final class e implements Comparator {
	final b a;

	e(b manager) {
		super();
		this.a = manager;
	}

	@Override
	public final int compare(Object obj, Object obj1) {
		File file = (File) obj;
		File file1 = (File) obj1;
		return b.d(file) - b.d(file1);
	}
}
