package com.zenveria.xiaowei.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Second borrow-record shape, with all values as String, including periods and lateDays. remark
 * has no setter; it starts as an empty list that the caller fills.
 * Accessors are not in field order.
 */
public class MyBorrowType2Bean {
	private String typeID;//类别ID
	private String title;//标题
	private String recDate;//收取日期
	private String thePriInt;//还款本息
	private String theInterest;//提前还款利息
	private String periods;//期数
	private String lateDays;//逾期天数
	private String lateInterest;//逾期利息
	private String state;//状态
	private String earlyAllRec;//一次性提前还款
	private List<String> remark = new ArrayList<String>();//备注
	public String getTypeID() {
		return typeID;
	}
	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getRecDate() {
		return recDate;
	}
	public void setRecDate(String recDate) {
		this.recDate = recDate;
	}
	public String getLateInterest() {
		return lateInterest;
	}
	public void setLateInterest(String lateInterest) {
		this.lateInterest = lateInterest;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getThePriInt() {
		return thePriInt;
	}
	public void setThePriInt(String thePriInt) {
		this.thePriInt = thePriInt;
	}
	public String getPeriods() {
		return periods;
	}
	public void setPeriods(String periods) {
		this.periods = periods;
	}
	public String getEarlyAllRec() {
		return earlyAllRec;
	}
	public void setEarlyAllRec(String earlyAllRec) {
		this.earlyAllRec = earlyAllRec;
	}
	public String getTheInterest() {
		return theInterest;
	}
	public void setTheInterest(String theInterest) {
		this.theInterest = theInterest;
	}
	public String getLateDays() {
		return lateDays;
	}
	public void setLateDays(String lateDays) {
		this.lateDays = lateDays;
	}
	public List<String> getRemark() {
		return remark;
	}
}
