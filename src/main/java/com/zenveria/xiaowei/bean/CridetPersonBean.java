/*
 * Carries one account's figures: two int counters, sc and od, and four String amounts, oa, pr, poi
 * and pb, kept as text.
 */
package com.zenveria.xiaowei.bean;

public class CridetPersonBean {
	private String account; // 账户
	/**
	 * sc and od default to 0 when never set, so a real zero cannot be told apart from a missing
	 * value.
	 */
	private int sc; // 信用评分
	private int od; // 逾期次数
	private String oa; // 逾期金额
	private String pr; // 累计本金
	private String poi; // 累计利息
	private String pb; // 本金余额

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public int getSc() {
		return sc;
	}

	public void setSc(int sc) {
		this.sc = sc;
	}

	public int getOd() {
		return od;
	}

	public void setOd(int od) {
		this.od = od;
	}

	public String getOa() {
		return oa;
	}

	public void setOa(String oa) {
		this.oa = oa;
	}

	public String getPr() {
		return pr;
	}

	public void setPr(String pr) {
		this.pr = pr;
	}

	public String getPoi() {
		return poi;
	}

	public void setPoi(String poi) {
		this.poi = poi;
	}

	public String getPb() {
		return pb;
	}

	public void setPb(String pb) {
		this.pb = pb;
	}

	/**
	 * Prints every field in declaration order; unset strings show as null and unset ints as 0.
	 */
	@Override
	public String toString() {
		return "CridetPersonBean [account=" + account + ", sc=" + sc
				+ ", od=" + od + ", oa=" + oa + ", pr="
				+ pr + ", poi=" + poi + ", pb="
				+ pb + "]";
	}

}
