/*
 * Holds its own copy of a Wi-Fi ScanResult list, and the field stays null for null input. clone
 * gives the copy a fresh list of the same ScanResult objects, so changing one instance's list
 * leaves the other unchanged.
 */
package com.tencent.a.b;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class a implements Cloneable {

	private List scanResults = null;

	public a(List list) {
		if (list != null) {
			scanResults = new ArrayList();
			ScanResult scanresult;
			// Each element is cast, so any entry that is not a ScanResult throws
			// ClassCastException.
			for (Iterator iterator = list.iterator(); iterator.hasNext(); scanResults
					.add(scanresult))
				scanresult = (ScanResult) iterator.next();
		}
	}

	@Override
	public final Object clone() {
		a resultlist;
		try {
			resultlist = (a) super.clone();
		} catch (Exception exception) {
			resultlist = null;
		}
		if (scanResults != null) {
			resultlist.scanResults = new ArrayList();
			resultlist.scanResults.addAll(scanResults);
		}
		return resultlist;
	}
}
