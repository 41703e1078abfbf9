/*
 * Carries one entry with browwerMoney, browwerType, investMoney, rate, recPeople, recPriInt, title
 * and typeID as strings, plus remark lines. Amounts and the rate stay unparsed text, so comparing
 * investMoney with browwerMoney, or any other arithmetic, has to convert them first.
 */
package com.zenveria.xiaowei.bean;

import java.util.ArrayList;
import java.util.List;

public class TouBiaoBorrowBean4 {

	private String browwerMoney;
	private String browwerType;
	private String investMoney;
	private String rate;
	private String recPeople;
	private String recPriInt;
	private String title;
	private String typeID;
	/**
	 * Created empty and never reassigned. getRemark returns the live list, so callers add remark
	 * lines in place and can rely on it being non-null.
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

	public String getInvestMoney() {
		return investMoney;
	}

	public void setInvestMoney(String investMoney) {
		this.investMoney = investMoney;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getRecPeople() {
		return recPeople;
	}

	public void setRecPeople(String recPeople) {
		this.recPeople = recPeople;
	}

	public String getRecPriInt() {
		return recPriInt;
	}

	public void setRecPriInt(String recPriInt) {
		this.recPriInt = recPriInt;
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
