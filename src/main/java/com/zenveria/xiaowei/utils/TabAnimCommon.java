/*
 * Shared static pair of enter and exit animation ids. set stores both; clear resets both to 0,
 * their starting value.
 */
package com.zenveria.xiaowei.utils;

/**
 * 从tab页打开新页面时的切换动画，由TabActivity在onPause时执行
 */
public class TabAnimCommon {

	public static int in = 0;
	public static int out = 0;

	public static void set(int enterAnim, int exitAnim) {
		in = enterAnim;
		out = exitAnim;
	}

	public static void clear() {
		in = 0;
		out = 0;
	}
}
