package com.draroren.ccflowing.bean;

/**
 * Two strings and a count; count is 0 until setCount is called.
 */
public final class CountBean {
	String second;
	String first;
	int count;

	public final String getFirst() {
		return this.first;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setFirst(String first) {
		this.first = first;
	}

	public final String getSecond() {
		return this.second;
	}

	public final void setSecond(String second) {
		this.second = second;
	}

	public final int getCount() {
		return this.count;
	}

}
