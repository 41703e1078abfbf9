/*
 * Holds one city row: its sort order, a ProID link and its name.
 */
package com.zenveria.xiaowei.bean;

public class CityBean {
	/**
	 * The two int fields read 0 until set, so 0 also means never set.
	 */
	private int CitySort;
	private int ProID;
	private String CityName;
	public int getCitySort() {
		return CitySort;
	}
	public void setCitySort(int citySort) {
		CitySort = citySort;
	}
	public int getProID() {
		return ProID;
	}
	public void setProID(int proID) {
		ProID = proID;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	
}
