/*
 * Moves the content with a rightward finger drag. onInterceptTouchEvent takes the gesture from
 * children only when a touchView is set and the drag passes the touch slop. onTouchEvent then
 * scrolls the layout with the finger and, on release, animates it either fully off-screen or back
 * to zero. computeScroll drives both animations, and the finishing flag makes the listener fire
 * once, only after the off-screen one ends.
 */
package com.zenveria.xiaowei.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 向右滑动关闭页面的布局：手指在touchView上向右滑过一半宽度时，
 * 内容滑出屏幕并回调OnSildingFinishListener，否则回到原位
 */
public class SildingFinishLayout extends FrameLayout {

	public interface OnSildingFinishListener {
		void onSildingFinish();
	}

	private final Scroller scroller;
	private final int touchSlop;
	private OnSildingFinishListener listener;
	private View touchView;
	private int downX;
	private int lastX;
	private boolean sliding;
	private boolean finishing;

	public SildingFinishLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSildingFinishListener(OnSildingFinishListener listener) {
		this.listener = listener;
	}

	public void setTouchView(View touchView) {
		this.touchView = touchView;
	}

	/** 内容滑出屏幕右侧，结束后回调 */
	public void scrollRight() {
		finishing = true;
		// Scroll x is negative while content sits to the right. With width 400 and scrollX -250,
		// delta is 150, so the scroll runs 149 px to -399 over 150 ms.
		int delta = getWidth() + getScrollX();
		scroller.startScroll(getScrollX(), 0, -delta + 1, 0, Math.abs(delta));
		postInvalidate();
	}

	private void scrollOrigin() {
		scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, Math.abs(getScrollX()));
		postInvalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (touchView == null) {
			return super.onInterceptTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = (int) ev.getRawX();
			sliding = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only rightward movement past the slop is taken; leftward drags stay with the
			// children.
			if ((int) ev.getRawX() - downX > touchSlop) {
				sliding = true;
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = (int) ev.getRawX();
			return true;
		case MotionEvent.ACTION_MOVE:
			int x = (int) ev.getRawX();
			if (x - downX > touchSlop) {
				sliding = true;
			}
			// Nothing moves until the slop is crossed. After that, only positions right of the
			// down point scroll, and lastX - x makes a rightward finger move shift the content
			// right.
			if (sliding && x - downX >= 0) {
				scrollBy(lastX - x, 0);
			}
			lastX = x;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			sliding = false;
			// Width 400 needs scrollX at or below -200 to finish; anything less springs back.
			if (getScrollX() <= -getWidth() / 2) {
				scrollRight();
			} else {
				scrollOrigin();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			// finishing is cleared before the callback, so later passes cannot call it again.
			if (scroller.isFinished() && finishing && listener != null) {
				finishing = false;
				listener.onSildingFinish();
			}
		}
	}
}
