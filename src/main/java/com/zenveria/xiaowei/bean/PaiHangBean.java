/*
 * Holds one user entry as text: account, date-time, image URL, money amount and an ID. Money stays
 * a string, and nothing in this class compares or orders entries, so any sorting by amount must
 * parse it elsewhere.
 */
package com.zenveria.xiaowei.bean;

public class PaiHangBean {

	private String userAccount;
	private String userDateTime;
	private String userImageURL;
	private String userMoney;
	private String userID;

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getUserDateTime() {
		return userDateTime;
	}

	public void setUserDateTime(String userDateTime) {
		this.userDateTime = userDateTime;
	}

	public String getUserImageURL() {
		return userImageURL;
	}

	public void setUserImageURL(String userImageURL) {
		this.userImageURL = userImageURL;
	}

	public String getUserMoney() {
		return userMoney;
	}

	public void setUserMoney(String userMoney) {
		this.userMoney = userMoney;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
}
