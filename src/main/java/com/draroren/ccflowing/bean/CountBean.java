package com.draroren.ccflowing.bean;

/**
 * The stored user: name, id and diamond count; diamond is 0 until setDiamond is called.
 */
public final class CountBean {
	String userId;
	String userName;
	int diamond;

	public final String getUserName() {
		return this.userName;
	}

	public final void setDiamond(int diamond) {
		this.diamond = diamond;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final String getUserId() {
		return this.userId;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final int getDiamond() {
		return this.diamond;
	}

}
