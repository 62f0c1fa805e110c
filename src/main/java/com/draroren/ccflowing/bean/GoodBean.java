package com.draroren.ccflowing.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable good; totalCost is not written to the parcel, so it comes back as 0 after passing
 * through one.
 */
public class GoodBean implements Parcelable {
	// ID
	int id;
	String name;

	int price;
	int priceRange;
	int count;
	int totalCost;

	public GoodBean() {
	}

	public GoodBean(int id, String name, int price, int priceRange) {
		this.id = id;
		this.name = name;
		this.price = price;
		this.priceRange = priceRange;
	}

	/**
	 * Reads in the same order writeToParcel writes: id, name, price, priceRange, count. Changing one
	 * order without the other shifts every later field.
	 */
	public GoodBean(Parcel parcel) {
		this.id = parcel.readInt();
		this.name = parcel.readString();
		this.price = parcel.readInt();
		this.priceRange = parcel.readInt();
		this.count = parcel.readInt();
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

	public final void setPriceRange(int priceRange) {
		this.priceRange = priceRange;
	}

	public final int getPriceRange() {
		return this.priceRange;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final int getCount() {
		return this.count;
	}

	public final void setTotalCost(int totalCost) {
		this.totalCost = totalCost;
	}

	public final int getTotalCost() {
		return this.totalCost;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.name);
		dest.writeInt(this.price);
		dest.writeInt(this.priceRange);
		dest.writeInt(this.count);
	}
}
