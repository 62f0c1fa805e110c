package com.draroren.ccflowing.bean;

import java.util.List;

/**
 * Holder of twelve strings named by position plus a raw items list; fields that are never set stay
 * null.
 */
public final class DetailBean {
	String second;
	String fifth;
	String third;
	String eleventh;
	String ninth;
	String seventh;
	String first;
	String fourth;
	String twelfth;
	String tenth;
	List items;
	String eighth;
	String sixth;

	public final String getFirst() {
		return this.first;
	}

	public final void setFirst(String first) {
		this.first = first;
	}

	/**
	 * Keeps the caller's list object itself, so later changes made through either reference are
	 * seen by both.
	 */
	public final void setItems(List items) {
		this.items = items;
	}

	public final String getSecond() {
		return this.second;
	}

	public final void setSecond(String second) {
		this.second = second;
	}

	public final String getFourth() {
		return this.fourth;
	}

	public final void setThird(String third) {
		this.third = third;
	}

	public final String getSixth() {
		return this.sixth;
	}

	public final void setFourth(String fourth) {
		this.fourth = fourth;
	}

	public final String getSeventh() {
		return this.seventh;
	}

	public final void setFifth(String fifth) {
		this.fifth = fifth;
	}

	public final List getItems() {
		return this.items;
	}

	public final void setSixth(String sixth) {
		this.sixth = sixth;
	}

	public final String getEighth() {
		return this.eighth;
	}

	public final void setSeventh(String seventh) {
		this.seventh = seventh;
	}

	public final String getNinth() {
		return this.ninth;
	}

	public final void setEighth(String eighth) {
		this.eighth = eighth;
	}

	public final String getTenth() {
		return this.tenth;
	}

	public final void setNinth(String ninth) {
		this.ninth = ninth;
	}

	public final String getTwelfth() {
		return this.twelfth;
	}

	public final void setTenth(String tenth) {
		this.tenth = tenth;
	}

	public final void setEleventh(String eleventh) {
		this.eleventh = eleventh;
	}

	public final void setTwelfth(String twelfth) {
		this.twelfth = twelfth;
	}

}
