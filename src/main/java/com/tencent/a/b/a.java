package com.tencent.a.b;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class a implements Cloneable {

	private List a = null;

	public a(List list) {
		// A null list leaves the field null; otherwise the entries are copied into a new list.
		if (list != null) {
			a = new ArrayList();
			ScanResult scanresult;
			for (Iterator iterator = list.iterator(); iterator.hasNext(); a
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
		// Fresh list, so the clone and the original don't share it; ScanResult objects stay
		// shared.
		if (a != null) {
			resultlist.a = new ArrayList();
			resultlist.a.addAll(a);
		}
		return resultlist;
	}
}
