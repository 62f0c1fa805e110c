package com.draroren.ccflowing.bean;

/**
 * An event that takes a percent of the cash (or of the deposit).
 */
public final class MoneyEventBean {
	int rate;
	String message;
	int percent;

	public MoneyEventBean(int rate, String message, int percent) {
		this.rate = rate;
		this.message = message;
		this.percent = percent;
	}

	public final int getRate() {
		return this.rate;
	}

	public final String getMessage() {
		return this.message;
	}

	public final int getPercent() {
		return this.percent;
	}
}
