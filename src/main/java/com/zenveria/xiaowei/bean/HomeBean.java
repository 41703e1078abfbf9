/*
 * Holds home-screen data. The strings start empty rather than null, and the two lists start empty
 * and have no setters.
 */
package com.zenveria.xiaowei.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeBean {
	/**
	 * Empty defaults let a view read any of these before the setters run without getting null.
	 */
	private String totalLoans = "";// 累计交易
	private String COPAI = "";// 累计代收收益
	private String message = "";// 资讯信息
	private String VN = "";// 资讯图片
	private String VNLink = "";// 链接
	/**
	 * The list getters return the live lists, so a caller fills them by adding to what the getter
	 * returns.
	 */
	private List<String> homeImgUrls = new ArrayList<>();// 首页banner地址
	private List<String> homeimgContentUrls = new ArrayList<>();
	public List<String> getHomeimgContentUrls() {
		return homeimgContentUrls;
	}
	public List<String> getHomeImgUrls() {
		return homeImgUrls;
	}
	public String getTotalLoans() {
		return totalLoans;
	}
	public void setTotalLoans(String totalLoans) {
		this.totalLoans = totalLoans;
	}
	public String getCOPAI() {
		return COPAI;
	}
	public void setCOPAI(String cOPAI) {
		COPAI = cOPAI;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getVN() {
		return VN;
	}
	public void setVN(String vN) {
		VN = vN;
	}
	public String getVNLink() {
		return VNLink;
	}
	public void setVNLink(String vNLink) {
		VNLink = vNLink;
	}
	
}
