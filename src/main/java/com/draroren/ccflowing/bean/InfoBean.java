package com.draroren.ccflowing.bean;

/**
 * Holder of five strings named by position; fields that are never set stay null.
 */
public final class InfoBean {
	String second;
	String third;
	String fourth;
	String fifth;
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

	public final String getFourth() {
		return this.fourth;
	}

	public final String getThird() {
		return this.third;
	}

	public final void setThird(String third) {
		this.third = third;
	}

	public final String getFifth() {
		return this.fifth;
	}

	public final void setFourth(String fourth) {
		this.fourth = fourth;
	}

	public final void setFifth(String fifth) {
		this.fifth = fifth;
	}

}
