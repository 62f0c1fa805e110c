/*
 * Holds one activity as five strings, with no checks or parsing. The start and end times stay as
 * raw text, so the caller does any comparing or formatting.
 */
package com.draroren.ccflowing.bean;

/**
 * An activity: name, description, content, start and end time; each field is null until its setter
 * is called.
 */
public final class TextBean {
	String description;
	String content;
	/**
	 * Stored as received; nothing here checks that it comes before endTime.
	 */
	String startTime;
	String endTime;
	String name;

	
	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getDescription() {
		return this.description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getContent() {
		return this.content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getStartTime() {
		return this.startTime;
	}

	public final void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public final String getEndTime() {
		return this.endTime;
	}

	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}

}
