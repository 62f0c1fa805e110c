package com.draroren.ccflowing.util;

import android.util.SparseArray;
import android.view.View;

public final class ViewFinder {
	/**
	 * Finds a child view of a list row once; later calls for the same row get it from the cache
	 * kept in the row's tag.
	 */
	public static View findCachedView(View row, int id) {
		SparseArray<View> cache = (SparseArray<View>) row.getTag();
		if (cache == null) {
			cache = new SparseArray<View>();
			row.setTag(cache);
		}
		View child = cache.get(id);
		if (child == null) {
			child = row.findViewById(id);
			cache.put(id, child);
		}
		return child;
	}
}
