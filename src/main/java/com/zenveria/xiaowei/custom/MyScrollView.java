/*
 * ScrollView that takes over a touch stream only when the finger moves clearly more vertically
 * than horizontally. Mostly sideways drags are left with its children.
 */
package com.zenveria.xiaowei.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context) {
		super(context);
	}

	private float gTouchStartY;
	private float gTouchStartX;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean isIntercept = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			gTouchStartX = ev.getX();
			gTouchStartY = ev.getY();
			// Also passes the down event to ScrollView's own touch handling, so it has seen the
			// start of the gesture before it intercepts anything.
			super.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			float touchDistancesX = Math.abs(ev.getX() - gTouchStartX);
			float touchDistancesY = Math.abs(ev.getY() - gTouchStartY);
			// Intercepts only when vertical travel is more than twice the horizontal. For example,
			// 10px sideways and 25px down intercepts, but 10px sideways and 20px down does not.
			if (2 * touchDistancesX >= touchDistancesY) {
				isIntercept = false;
			} else {
				isIntercept = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			break;

		}
		return isIntercept;

	}
}
