package cn.sharesdk.onekeyshare.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图案密码：点从左上起逐行编号0-8，手指依次划过的点连成图案。
 * 抬起时点数不少于最小长度，就把点的编号按划过的顺序连成字符串（如"0125"）交给OnCompleteListener，否则清掉不算。
 */
public class LocusPassWordView extends View {
	private static final int COLOR_NORMAL = 0xFF9E9E9E;
	private static final int COLOR_SELECTED = 0xFF2E9E5B;
	private static final int COLOR_ERROR = 0xFFE53935;

	private final List<Integer> selected = new ArrayList<Integer>();
	private int passwordMinLength = 3; // the app saves patterns of 3 points or more
	private boolean error;
	private boolean drawing;
	private float touchX, touchY;
	private OnCompleteListener onCompleteListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public interface OnCompleteListener {
		void onComplete(String password);
	}

	public LocusPassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPasswordMinLength(int passwordMinLength) {
		this.passwordMinLength = passwordMinLength;
	}

	public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
		this.onCompleteListener = onCompleteListener;
	}

	/** 图案标成错误（红色），直到clearPassword */
	public void markError() {
		error = true;
		invalidate();
	}

	public void clearPassword() {
		selected.clear();
		error = false;
		invalidate();
	}

	private float cell() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centerX(int node) {
		return (getWidth() - 3 * cell()) / 2 + cell() * (node % 3 + 0.5f);
	}

	private float centerY(int node) {
		return (getHeight() - 3 * cell()) / 2 + cell() * (node / 3 + 0.5f);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			clearPassword();
			drawing = true;
			// 按下的位置也可能就在点上
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; drawing && i < 9; i++) {
				if (!selected.contains(i)
						&& Math.hypot(touchX - centerX(i), touchY - centerY(i)) < cell() * 0.35f) {
					selected.add(i);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			drawing = false;
			if (selected.size() >= passwordMinLength && !selected.isEmpty()) {
				StringBuilder password = new StringBuilder();
				for (int node : selected) {
					password.append(node);
				}
				if (onCompleteListener != null) {
					onCompleteListener.onComplete(password.toString());
				}
			} else {
				selected.clear();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			drawing = false;
			selected.clear();
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int color = error ? COLOR_ERROR : COLOR_SELECTED;
		float cell = cell();
		paint.setStrokeWidth(cell / 20);
		paint.setColor(color);
		for (int k = 1; k < selected.size(); k++) {
			int from = selected.get(k - 1), to = selected.get(k);
			canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
		}
		if (drawing && !selected.isEmpty()) {
			int last = selected.get(selected.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
		}
		for (int i = 0; i < 9; i++) {
			boolean on = selected.contains(i);
			paint.setColor(on ? color : COLOR_NORMAL);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(centerX(i), centerY(i), cell * 0.3f, paint);
			if (on) {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(centerX(i), centerY(i), cell * 0.1f, paint);
			}
		}
		paint.setStyle(Paint.Style.FILL);
	}
}
