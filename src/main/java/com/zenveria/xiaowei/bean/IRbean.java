/*
 * Carries one record of an account, a money amount and a time, all stored as unparsed strings with
 * a getter and setter each.
 */
package com.zenveria.xiaowei.bean;

public class IRbean {

	private String account;
	private String money;
	private String time;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
