package com.zenveria.xiaowei.adp;

import android.view.View;

import java.util.List;

/**
 * The two calculator pages, one page per given view.
 */
public class ToolsAdp extends GuideAdapter {

	public ToolsAdp(List<View> views) {
		super(views);
	}
}
