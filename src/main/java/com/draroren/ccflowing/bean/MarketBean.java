package com.draroren.ccflowing.bean;

/**
 * A market of the city: its number, name and description.
 */
public final class MarketBean {
	int id;
	String name;
	String description;

	public MarketBean(int id, String name, String description) {
		this.id = id;
		this.name = name;
		this.description = description;
	}

	public final int getId() {
		return this.id;
	}

	public final String getName() {
		return this.name;
	}

	public final String getDescription() {
		return this.description;
	}
}
