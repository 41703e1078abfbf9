/*
 * Plain holder for a province's sort order, name and remark. The strings start as null and ProSort
 * starts at 0 until they are set.
 */
package com.zenveria.xiaowei.bean;

public class ProvinceBean {
	
	private int ProSort;
	private String ProName;
	private String ProRemark;
	
	public int getProSort() {
		return ProSort;
	}
	public void setProSort(int proSort) {
		ProSort = proSort;
	}
	public String getProName() {
		return ProName;
	}
	public void setProName(String proName) {
		ProName = proName;
	}
	public String getProRemark() {
		return ProRemark;
	}
	public void setProRemark(String proRemark) {
		ProRemark = proRemark;
	}
	
	

}
