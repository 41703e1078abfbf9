/*
 * A View subclass with only the layout constructor; it adds no drawing, state or touch handling.
 */
package com.zenveria.xiaowei.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滑动开关。PassWordActivity只声明了这个类型的字段，没有布局或代码用到它。
 */
public class SlipButton extends View {

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
