/*
 * An unchangeable pair of a label and a float value, both fixed in the constructor.
 */
package com.zenveria.xiaowei.custom;

/**
 * MyChartView的一个点：x为横轴文字（月份），y为数值。
 */
public class MyChartItem {
	private String x;
	private float y;

	public MyChartItem(String x, float y) {
		this.x = x;
		this.y = y;
	}

	public String getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
