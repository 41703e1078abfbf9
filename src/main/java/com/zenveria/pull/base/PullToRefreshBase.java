package com.zenveria.pull.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvinor.pull.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新：列表上方藏着一个头部（pull_to_refresh_header）。列表在最顶端时向下拉就拉出头部，
 * 拉过头部高度后松手即开始刷新（OnRefreshListener），onRefreshComplete后收回。
 * 头部在列表之外，列表的position仍是数据的下标。
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {
	private static final int PULL = 0;
	private static final int RELEASE = 1;
	private static final int REFRESHING = 2;

	private final T refreshableView;
	private final ImageView headerImage;
	private final ProgressBar headerProgress;
	private final TextView headerText;
	private final TextView headerDate;
	private final int headerHeight;
	private final int touchSlop;
	private int state = PULL;
	private float downY;
	private boolean pulling;
	private boolean lastItemVisible;
	private SimpleDateFormat dateFormat;
	private OnRefreshListener onRefreshListener;
	private OnLastItemVisibleListener onLastItemVisibleListener;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		View header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
		headerImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
		headerProgress = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
		headerText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		headerDate = (TextView) header.findViewById(R.id.pull_to_refresh_text_date);
		refreshableView = createRefreshableView(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		if (a.hasValue(R.styleable.PullToRefresh_headerBackground)) {
			header.setBackground(a.getDrawable(R.styleable.PullToRefresh_headerBackground));
		}
		if (a.hasValue(R.styleable.PullToRefresh_headerTextColor)) {
			headerText.setTextColor(a.getColorStateList(R.styleable.PullToRefresh_headerTextColor));
			headerDate.setTextColor(a.getColorStateList(R.styleable.PullToRefresh_headerTextColor));
		}
		if (a.hasValue(R.styleable.PullToRefresh_adapterViewBackground)) {
			refreshableView.setBackground(a.getDrawable(R.styleable.PullToRefresh_adapterViewBackground));
		}
		a.recycle();

		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		// 头部放在上边距之外，拉动时整体下移才露出来
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		setPadding(0, -headerHeight, 0, 0);

		refreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				boolean last = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
				if (last && !lastItemVisible && onLastItemVisibleListener != null) {
					onLastItemVisibleListener.onLastItemVisible();
				}
				lastItemVisible = last;
			}
		});
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	/** 头部显示的上次刷新时间；以后每次刷新完成都用这个格式更新 */
	public void setRefreshLastTime(Date date, SimpleDateFormat format) {
		dateFormat = format;
		headerDate.setText(getContext().getString(R.string.pull_to_refresh_time, format.format(date)));
	}

	/** 刷新结束：收回头部 */
	public void onRefreshComplete() {
		if (state == REFRESHING && dateFormat != null) {
			setRefreshLastTime(new Date(), dateFormat);
		}
		setState(PULL);
		scrollTo(0, 0);
	}

	private void setState(int newState) {
		state = newState;
		headerText.setText(newState == REFRESHING ? R.string.pull_to_refresh_refreshing_label
				: newState == RELEASE ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
		headerImage.setVisibility(newState == REFRESHING ? View.INVISIBLE : View.VISIBLE);
		headerImage.setRotation(newState == RELEASE ? 180 : 0);
		headerProgress.setVisibility(newState == REFRESHING ? View.VISIBLE : View.GONE);
	}

	private boolean isAtTop() {
		return refreshableView.getChildCount() == 0 || refreshableView.getFirstVisiblePosition() == 0
				&& refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop();
	}

	/** 列表在顶端且手指向下移动时，由这里接管触摸 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (state == REFRESHING) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			pulling = event.getY() - downY > touchSlop && isAtTop();
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (state == REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (pulling || event.getY() - downY > touchSlop && isAtTop()) {
				pulling = true;
				int pull = (int) Math.max(0, (event.getY() - downY) / 2);
				scrollTo(0, -pull);
				setState(pull >= headerHeight ? RELEASE : PULL);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			if (state == RELEASE && event.getAction() == MotionEvent.ACTION_UP) {
				setState(REFRESHING);
				scrollTo(0, -headerHeight);
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			} else {
				scrollTo(0, 0);
			}
			break;
		}
		return true;
	}
}
