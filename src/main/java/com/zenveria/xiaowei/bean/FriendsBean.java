/*
 * Holds one friend entry as three strings (a date, a friend name and an adwards value), each null
 * until set, with no toString.
 */
package com.zenveria.xiaowei.bean;

public class FriendsBean {
	private String date;
	private String friName;
	private String adwards;
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getFriName() {
		return friName;
	}
	public void setFriName(String friName) {
		this.friName = friName;
	}
	public String getAdwards() {
		return adwards;
	}
	public void setAdwards(String adwards) {
		this.adwards = adwards;
	}
	
}
