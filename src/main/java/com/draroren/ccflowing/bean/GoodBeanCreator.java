/*
 * Rebuilds a GoodBean through its Parcel constructor and makes typed GoodBean arrays for
 * Parcelable.
 */
package com.draroren.ccflowing.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class GoodBeanCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel in) {
		return new GoodBean(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new GoodBean[size];
	}
}
