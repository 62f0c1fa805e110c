package com.draroren.ccflowing.bean;

/**
 * An event that costs health; sound is the raw resource of its sound.
 */
public final class HealthEventBean {
	int rate;
	String message;
	int healthLoss;
	int sound;

	public HealthEventBean(int rate, String message, int healthLoss, int sound) {
		this.rate = rate;
		this.message = message;
		this.healthLoss = healthLoss;
		this.sound = sound;
	}

	public final int getRate() {
		return this.rate;
	}

	public final String getMessage() {
		return this.message;
	}

	public final int getHealthLoss() {
		return this.healthLoss;
	}
}
