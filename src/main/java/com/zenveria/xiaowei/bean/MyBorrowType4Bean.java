package com.zenveria.xiaowei.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Same fields as MyBorrowType1Bean, except that recLatePenalty takes the place of noPriInt. All
 * values are String. remark has no setter; it starts as an empty list that the caller fills.
 */
public class MyBorrowType4Bean {
	private String typeID;//类别ID
	private String title;//标题
	private String browwerMoney;//借款金额
	private String browwerDate;//借款期限
	private String recPriInt;//待收本息
	private String rate;// 年利率
	private String needPriInt;// 还款本息
	private String recLatePenalty;//还款罚息
	private String diedline;//截止日期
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
	public String getBrowwerMoney() {
		return browwerMoney;
	}
	public void setBrowwerMoney(String browwerMoney) {
		this.browwerMoney = browwerMoney;
	}
	public String getBrowwerDate() {
		return browwerDate;
	}
	public void setBrowwerDate(String browwerDate) {
		this.browwerDate = browwerDate;
	}
	public String getRecPriInt() {
		return recPriInt;
	}
	public void setRecPriInt(String recPriInt) {
		this.recPriInt = recPriInt;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getNeedPriInt() {
		return needPriInt;
	}
	public void setNeedPriInt(String needPriInt) {
		this.needPriInt = needPriInt;
	}
	public String getRecLatePenalty() {
		return recLatePenalty;
	}
	public void setRecLatePenalty(String recLatePenalty) {
		this.recLatePenalty = recLatePenalty;
	}
	public String getDiedline() {
		return diedline;
	}
	public void setDiedline(String diedline) {
		this.diedline = diedline;
	}
	public List<String> getRemark() {
		return remark;
	}
}
