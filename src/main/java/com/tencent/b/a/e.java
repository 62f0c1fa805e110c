/*
 * Orders log files by their numeric index, so the lowest index sorts first and the highest sorts
 * last.
 */
package com.tencent.b.a;

import java.io.File;
import java.util.Comparator;

final class e implements Comparator {
	final b a;

	e(b manager) {
		super();
		this.a = manager;
	}

	@Override
	public final int compare(Object first, Object second) {
		File firstFile = (File) first;
		File secondFile = (File) second;
		return b.d(firstFile) - b.d(secondFile);
	}
}
