/*
 * Carries one entry with borrower text, late penalty, periods, recDate, recInt, recPriInt, title
 * and typeID as strings, plus a remark list. TouBiaoBorrowBean3 extends this class without adding
 * anything, so any change to these fields or accessors reaches both types.
 */
package com.zenveria.xiaowei.bean;

import java.util.ArrayList;
import java.util.List;

public class TouBiaoBorrowBean2 {

	private String browwer;
	private String latePenalty;
	private String periods;
	private String recDate;
	private String recInt;
	private String recPriInt;
	private String title;
	private String typeID;
	/**
	 * Initialised here and handed out by reference, so callers append to it directly. Subclasses
	 * such as TouBiaoBorrowBean3 reach this same list through getRemark.
	 */
	private List<String> remark = new ArrayList<String>();

	public String getBrowwer() {
		return browwer;
	}

	public void setBrowwer(String browwer) {
		this.browwer = browwer;
	}

	public String getLatePenalty() {
		return latePenalty;
	}

	public void setLatePenalty(String latePenalty) {
		this.latePenalty = latePenalty;
	}

	public String getPeriods() {
		return periods;
	}

	public void setPeriods(String periods) {
		this.periods = periods;
	}

	public String getRecDate() {
		return recDate;
	}

	public void setRecDate(String recDate) {
		this.recDate = recDate;
	}

	public String getRecInt() {
		return recInt;
	}

	public void setRecInt(String recInt) {
		this.recInt = recInt;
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
