/*
 * Carries one bid or borrow record for display. Money amounts, rate, title and deadline are kept
 * as strings exactly as supplied, and typeID is an int. Every string defaults to null, while
 * remark starts as an empty list.
 */
package com.zenveria.xiaowei.bean;

import java.util.ArrayList;
import java.util.List;

public class TouBiaoBorrowBean1 {

	private String investMoney;
	private String browwerMoney;
	private String title;
	private String rate;
	private String recPriInt;
	private String recMoney;
	private String diedline;
	/**
	 * The list has no setter. Callers add lines to the list returned by getRemark, which is this
	 * bean's own list, so those changes show up in the bean and in anyone else holding it.
	 */
	private List<String> remark = new ArrayList<String>();
	private int typeID;

	public String getInvestMoney() {
		return investMoney;
	}

	public void setInvestMoney(String investMoney) {
		this.investMoney = investMoney;
	}

	public String getBrowwerMoney() {
		return browwerMoney;
	}

	public void setBrowwerMoney(String browwerMoney) {
		this.browwerMoney = browwerMoney;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getRecPriInt() {
		return recPriInt;
	}

	public void setRecPriInt(String recPriInt) {
		this.recPriInt = recPriInt;
	}

	public String getRecMoney() {
		return recMoney;
	}

	public void setRecMoney(String recMoney) {
		this.recMoney = recMoney;
	}

	public String getDiedline() {
		return diedline;
	}

	public void setDiedline(String diedline) {
		this.diedline = diedline;
	}

	public int getTypeID() {
		return typeID;
	}

	/**
	 * Stored as given with no range check. Its default is 0 until set.
	 */
	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}

	public List<String> getRemark() {
		return remark;
	}
}
