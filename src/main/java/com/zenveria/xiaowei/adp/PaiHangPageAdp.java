package com.zenveria.xiaowei.adp;

import android.view.View;

import java.util.List;

/**
 * This week's and last week's leaderboard pages, one page per given view.
 */
public class PaiHangPageAdp extends GuideAdapter {

	public PaiHangPageAdp(List<View> views) {
		super(views);
	}
}
