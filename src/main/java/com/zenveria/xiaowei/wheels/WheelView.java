/*
 * Draws adapter items in rows of getHeight()/visibleItems around a centred current item, keeping
 * the sub-row drift in offset. Touch moves and the fling or snap animations all feed doScroll,
 * which turns drift into item changes through select. select is the only place currentItem changes
 * and change listeners fire. The animation runnable replays Scroller deltas, then snaps leftover
 * offset to zero, then notifies finish listeners. Non-cyclic wheels clamp drift at the first and
 * last item, while cyclic wheels wrap indices modulo the count.
 */
package com.zenveria.xiaowei.wheels;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：竖直排列adapter的各项，中间一项为当前项。手指上下拖动或快速滑动来选择，
 * 当前项每变一次就通知OnWheelChangedListener(旧下标, 新下标)，停稳后通知OnWheelScrollFinishListener。
 */
public class WheelView extends View {
	/** 文字大小（像素） */
	public int TEXT_SIZE;
	private WheelAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean cyclic;
	/** 当前项偏离中间的像素 */
	private int offset;
	private int lastY;
	private int lastScrollY;
	private final int minFling;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollFinishListener> finishListeners = new ArrayList<OnWheelScrollFinishListener>();

	/** 惯性滚动，停下后对齐到最近的一项 */
	private final Runnable animation = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				// Scroller positions count from 0, so only the change since lastScrollY is
				// applied.
				doScroll(scroller.getCurrY() - lastScrollY);
				lastScrollY = scroller.getCurrY();
				postOnAnimation(this);
			} else if (offset != 0) {
				lastScrollY = 0;
				scroller.startScroll(0, 0, 0, -offset, 200);
				postOnAnimation(this);
			} else {
				for (OnWheelScrollFinishListener listener : finishListeners) {
					listener.scrollStop();
				}
			}
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With density 2, this gives 15 * 2 + 2 = 32 px.
		TEXT_SIZE = (int) (15 * getResources().getDisplayMetrics().density + 2);
		scroller = new Scroller(context);
		minFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** 换列表后从第一项开始 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Assigned directly, so no change listener fires for this reset.
		currentItem = 0;
		offset = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCurrentItem(int index) {
		// Clearing offset first centres the chosen item exactly; listeners fire only if the
		// clamped or wrapped index differs.
		offset = 0;
		select(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingFinishedListener(OnWheelScrollFinishListener listener) {
		finishListeners.add(listener);
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int itemHeight() {
		int h = getHeight() / visibleItems;
		// Before layout, the height is 0, so this falls back to two text sizes, the same per-row
		// height onMeasure requests.
		return h > 0 ? h : TEXT_SIZE * 2;
	}

	/** 选中index（循环时取模，否则限制在两端），变化时通知监听 */
	private void select(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		// With 12 items, cyclic -1 becomes (-1 % 12 + 12) % 12 = 11. Non-cyclic, -1 clamps to 0
		// and 15 clamps to 11.
		index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	/** 内容向下移动delta像素：越过半项就换到上一项（向上则下一项） */
	private void doScroll(int delta) {
		offset += delta;
		int h = itemHeight();
		// Rounding switches items once drift passes half a row. With h = 60, offset 35 gives
		// passed 1, which selects the previous item and leaves offset -25.
		int passed = Math.round((float) offset / h);
		if (passed != 0) {
			select(currentItem - passed);
			offset -= passed * h;
		}
		// At a non-cyclic end, drift past the edge is dropped, so the list cannot be dragged
		// beyond its first or last item.
		if (!cyclic && (currentItem == 0 && offset > 0 || currentItem == itemsCount() - 1 && offset < 0)) {
			offset = 0;
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (itemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			removeCallbacks(animation);
			scroller.forceFinished(true);
			// Keeps a scrolling parent from taking the vertical drag away from the wheel.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// lastY is updated after every event, including ACTION_DOWN, so each move applies only
			// the distance since the previous event.
			doScroll(y - lastY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			lastScrollY = 0;
			if (Math.abs(velocity) > minFling) {
				// The large bounds leave the fling unrestricted; doScroll does the clamping as the
				// runnable applies each delta.
				scroller.fling(0, 0, 0, velocity, 0, 0, -0x7ffffff, 0x7ffffff);
			} else {
				// A slow release only snaps the current drift back to centre over 200 ms.
				scroller.startScroll(0, 0, 0, -offset, 200);
			}
			postOnAnimation(animation);
			break;
		}
		lastY = y;
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Requests two text sizes per visible row, for example 5 x 32 x 2 = 320 px, subject to the
		// parent's spec.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(visibleItems * TEXT_SIZE * 2, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		int h = itemHeight();
		int center = getHeight() / 2;
		// 中间选中的一栏
		paint.setColor(0x1A000000);
		canvas.drawRect(0, center - h / 2, getWidth(), center + h / 2, paint);
		paint.setTextSize(TEXT_SIZE);
		// Ascent is negative, so subtracting half of descent + ascent puts the glyphs' vertical
		// middle on center + offset.
		float baseline = center + offset - (paint.descent() + paint.ascent()) / 2;
		// One extra row above and below is drawn, so rows sliding in during a drag are already
		// there. With 5 visible rows, i runs from -3 to 3.
		for (int i = -visibleItems / 2 - 1; i <= visibleItems / 2 + 1; i++) {
			int index = currentItem + i;
			// Non-cyclic indices outside the list are passed unchanged; a null from the adapter
			// leaves that row blank.
			String text = adapter.getItem(cyclic ? (index % count + count) % count : index);
			if (text != null) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				canvas.drawText(text, getWidth() / 2f, baseline + i * h, paint);
			}
		}
	}
}
