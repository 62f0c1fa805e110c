package com.draroren.ccflowing.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable good; state is not written to the parcel, so it comes back as 0 after passing through
 * one.
 */
public class GoodBean implements Parcelable {
	// ID
	int id;
	String name;

	int price;
	int random;
	int extra;
	int state;

	public GoodBean() {
	}

	public GoodBean(int id, String name, int price, int random) {
		this.id = id;
		this.name = name;
		this.price = price;
		this.random = random;
	}

	/**
	 * Reads in the same order writeToParcel writes: id, name, price, random, extra. Changing one
	 * order without the other shifts every later field.
	 */
	public GoodBean(Parcel parcel) {
		this.id = parcel.readInt();
		this.name = parcel.readString();
		this.price = parcel.readInt();
		this.random = parcel.readInt();
		this.extra = parcel.readInt();
	}

	/**
	 * Parcelable lookup requires this public static field named CREATOR.
	 */
	public static final Parcelable.Creator CREATOR = new GoodBeanCreator();

	public final int getId() {
		return this.id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return this.name;
	}

	public final void setPrice(int price) {
		this.price = price;
	}

	public final int getPrice() {
		return this.price;
	}

	public final void setRandom(int random) {
		this.random = random;
	}

	public final int getRandom() {
		return this.random;
	}

	public final void setCount(int extra) {
		this.extra = extra;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final int getCount() {
		return this.extra;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final int getState() {
		return this.state;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.name);
		dest.writeInt(this.price);
		dest.writeInt(this.random);
		dest.writeInt(this.extra);
	}
}
