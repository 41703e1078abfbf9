/*
 * Describes one borrowing record as text: amount, type, deadline, publish text, rate, repayment
 * mode, schedule, state, title and typeID, plus a list of remark lines. Nothing is converted on
 * the way in or out, so a rate or amount is only as well formatted as the string the caller
 * stored.
 */
package com.zenveria.xiaowei.bean;

import java.util.ArrayList;
import java.util.List;

public class MyBorrowType0Bean {

	private String browwerMoney;
	private String browwerType;
	private String diedline;
	private String publish;
	private String rate;
	private String repaymentMode;
	private String schedule;
	private String state;
	private String title;
	private String typeID;
	/**
	 * Starts as an empty list owned by this object, and no setter replaces it. getRemark hands out
	 * the live list, so callers append remark lines to it directly rather than supplying a new
	 * list.
	 */
	private List<String> remark = new ArrayList<String>();

	public String getBrowwerMoney() {
		return browwerMoney;
	}

	public void setBrowwerMoney(String browwerMoney) {
		this.browwerMoney = browwerMoney;
	}

	public String getBrowwerType() {
		return browwerType;
	}

	public void setBrowwerType(String browwerType) {
		this.browwerType = browwerType;
	}

	public String getDiedline() {
		return diedline;
	}

	public void setDiedline(String diedline) {
		this.diedline = diedline;
	}

	public String getPublish() {
		return publish;
	}

	public void setPublish(String publish) {
		this.publish = publish;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getRepaymentMode() {
		return repaymentMode;
	}

	public void setRepaymentMode(String repaymentMode) {
		this.repaymentMode = repaymentMode;
	}

	public String getSchedule() {
		return schedule;
	}

	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	public List<String> getRemark() {
		return remark;
	}
}
