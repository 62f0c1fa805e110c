/*
 * An InputFilter that rebuilds the text an edit would produce and rejects the edit when that text
 * parses to a number above max.
 */
package com.draroren.ccflowing.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Refuses an edit whose resulting number is above max.
 */
public final class MaxValueInputFilter implements InputFilter {

	private final int max;

	public MaxValueInputFilter(Context context, int max) {
		this.max = max;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		if (StringUtils.isEmpty(result)) {
			return null;
		}
		try {
			// Non-numeric text throws and reaches the rejecting empty return; returning null keeps
			// the edit.
			if (Long.parseLong(result) <= max) {
				return null;
			}
		} catch (NumberFormatException e) {
		}
		return "";
	}
}
