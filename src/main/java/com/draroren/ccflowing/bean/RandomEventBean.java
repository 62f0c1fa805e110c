package com.draroren.ccflowing.bean;

/**
 * A market event: with its rate it either raises a good's price by a multiple, lowers it by a
 * divisor, or hands the player a count of the good.
 */
public final class RandomEventBean {
	int rate;
	String message;
	int goodId;
	int multiple;
	int divisor;
	int count;

	public RandomEventBean(int rate, String message, int goodId, int multiple, int divisor, int count) {
		this.rate = rate;
		this.message = message;
		this.goodId = goodId;
		this.multiple = multiple;
		this.divisor = divisor;
		this.count = count;
	}

	public final int getRate() {
		return this.rate;
	}

	public final String getMessage() {
		return this.message;
	}

	public final int getGoodId() {
		return this.goodId;
	}

	public final int getMultiple() {
		return this.multiple;
	}

	public final int getDivisor() {
		return this.divisor;
	}

	public final int getCount() {
		return this.count;
	}
}
