package com.draroren.ccflowing.bean;

/**
 * Two-string holder; both values are null until set.
 */
public final class PairBean {
	String second;
	String first;
	
	public final String getFirst() {
		return this.first;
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

}
