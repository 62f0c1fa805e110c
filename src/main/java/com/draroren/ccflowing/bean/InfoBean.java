package com.draroren.ccflowing.bean;

/**
 * A notice: title, content, summary, time added and disp flag; fields that are never set stay null.
 */
public final class InfoBean {
	String content;
	String summary;
	String addTime;
	String disp;
	String title;

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getContent() {
		return this.content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getAddTime() {
		return this.addTime;
	}

	public final String getSummary() {
		return this.summary;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final String getDisp() {
		return this.disp;
	}

	public final void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public final void setDisp(String disp) {
		this.disp = disp;
	}

}
