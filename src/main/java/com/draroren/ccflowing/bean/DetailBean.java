/*
 * Holds one server row as plain strings plus a raw list, with no parsing or checks. Every field
 * stays null until its setter runs. Scores, ranks and money are kept as text, so any caller that
 * compares or sums them must convert them first.
 */
package com.draroren.ccflowing.bean;

import java.util.List;

/**
 * A row from the server: a user's best scores and ranks, a prize group (sent number and its items),
 * or a ranking record; fields that are never set stay null.
 */
public final class DetailBean {
	String dayRank;
	String monthMax;
	String weekMax;
	String rankHealth;
	String rankTime;
	/**
	 * Kept as text like the other numbers, so "10" sorts before "9" unless it is converted.
	 */
	String sentNum;
	String dayMax;
	String weekRank;
	String rankName;
	String rankNo;
	/**
	 * A raw List with no fixed element type. setItems keeps the caller's list object and getItems
	 * returns that same object, so a change made through either one is seen by both.
	 */
	List items;
	String rankMoney;
	String monthRank;

	public final String getDayMax() {
		return this.dayMax;
	}

	public final void setDayMax(String dayMax) {
		this.dayMax = dayMax;
	}

	public final void setItems(List items) {
		this.items = items;
	}

	public final String getDayRank() {
		return this.dayRank;
	}

	public final void setDayRank(String dayRank) {
		this.dayRank = dayRank;
	}

	public final String getWeekRank() {
		return this.weekRank;
	}

	public final void setWeekMax(String weekMax) {
		this.weekMax = weekMax;
	}

	public final String getMonthRank() {
		return this.monthRank;
	}

	public final void setWeekRank(String weekRank) {
		this.weekRank = weekRank;
	}

	public final String getSentNum() {
		return this.sentNum;
	}

	public final void setMonthMax(String monthMax) {
		this.monthMax = monthMax;
	}

	public final List getItems() {
		return this.items;
	}

	public final void setMonthRank(String monthRank) {
		this.monthRank = monthRank;
	}

	public final String getRankMoney() {
		return this.rankMoney;
	}

	public final void setSentNum(String sentNum) {
		this.sentNum = sentNum;
	}

	public final String getRankTime() {
		return this.rankTime;
	}

	public final void setRankMoney(String rankMoney) {
		this.rankMoney = rankMoney;
	}

	public final String getRankNo() {
		return this.rankNo;
	}

	public final void setRankTime(String rankTime) {
		this.rankTime = rankTime;
	}

	public final String getRankName() {
		return this.rankName;
	}

	public final void setRankNo(String rankNo) {
		this.rankNo = rankNo;
	}

	public final void setRankHealth(String rankHealth) {
		this.rankHealth = rankHealth;
	}

	public final void setRankName(String rankName) {
		this.rankName = rankName;
	}

}
