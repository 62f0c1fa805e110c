package com.draroren.ccflowing.bean;

/**
 * The server's latest version: its code, download path, publish time, notes and prize sponsor;
 * fields that are never set stay null.
 */
public final class ExtraBean {
	String path;
	String publicTime;
	String content;
	String sponsorName;
	String versionCode;

	public final String getVersionCode() {
		return this.versionCode;
	}

	public final void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public final String getPath() {
		return this.path;
	}

	public final void setPath(String path) {
		this.path = path;
	}


	public final String getContent() {
		return this.content;
	}
	public final void setPublicTime(String publicTime) {
		this.publicTime = publicTime;
	}
	public final String getSponsorName() {
		return this.sponsorName;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final void setSponsorName(String sponsorName) {
		this.sponsorName = sponsorName;
	}
}
