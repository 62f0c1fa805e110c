package com.draroren.ccflowing.bean;

/**
 * A prize: its name and remark; both values are null until set.
 */
public final class PairBean {
	String remark;
	String name;
	
	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getRemark() {
		return this.remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

}
