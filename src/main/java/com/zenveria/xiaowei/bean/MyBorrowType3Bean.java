package com.zenveria.xiaowei.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Third borrow-record shape, with all amounts as String. Nothing here ties waitRecTotal to
 * waitRecInt or recPenalty, so any sum must be computed by the caller. remark has no setter; it
 * starts as an empty list that the caller fills.
 */
public class MyBorrowType3Bean {
	private String typeID;//类别ID
	private String title;//标题
	private String invester;//投资人
	private String browwerTotal;// 借款总额
	private String repayTotal;// 还款总额
	private String recInt;// 待收本息
	private String recPenalty;// 待收罚息
	private String waitRecTotal;// 待收总额
	private String waitRecInt;// 待收利息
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
	public String getInvester() {
		return invester;
	}
	public void setInvester(String invester) {
		this.invester = invester;
	}
	public String getBrowwerTotal() {
		return browwerTotal;
	}
	public void setBrowwerTotal(String browwerTotal) {
		this.browwerTotal = browwerTotal;
	}
	public String getRepayTotal() {
		return repayTotal;
	}
	public void setRepayTotal(String repayTotal) {
		this.repayTotal = repayTotal;
	}
	public String getRecInt() {
		return recInt;
	}
	public void setRecInt(String recInt) {
		this.recInt = recInt;
	}
	public String getRecPenalty() {
		return recPenalty;
	}
	public void setRecPenalty(String recPenalty) {
		this.recPenalty = recPenalty;
	}
	public String getWaitRecTotal() {
		return waitRecTotal;
	}
	public void setWaitRecTotal(String waitRecTotal) {
		this.waitRecTotal = waitRecTotal;
	}
	public String getWaitRecInt() {
		return waitRecInt;
	}
	public void setWaitRecInt(String waitRecInt) {
		this.waitRecInt = waitRecInt;
	}
	public List<String> getRemark() {
		return remark;
	}
}
