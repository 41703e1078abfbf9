/*
 * ImageView that draws a progress ring around its centre, driven by the public field n, with a
 * whole-number percentage label. n is a sweep in degrees, starting at the top and going clockwise.
 * Callers set n and then invalidate the view to see the change, since nothing here clamps n or
 * asks for a redraw. onMeasure defaults both sides to 120dp unless the parent fixes or caps them.
 * onDraw paints the rings and label first and then lets ImageView draw its own image on top.
 */
package com.zenveria.xiaowei.custom;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.zenveria.xiaowei.R;

public class MyCircleProgress extends ImageView {
	private Paint paint;
	/**
	 * A value of 360 gives a full ring and shows 100%, and 0 shows 0%.
	 */
	public int n = 0;
	private Context context;

	public MyCircleProgress(Context context) {
		super(context);
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);// 设置画笔的锯齿效果
		paint.setStyle(Paint.Style.STROKE);
	}

	public MyCircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);// 设置画笔的锯齿效果
		paint.setStyle(Paint.Style.STROKE);
	}

	public MyCircleProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);// 设置画笔的锯齿效果
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The centre uses half the width on both axes, so the ring is placed correctly only when
		// the view is square.
		int round_width = getWidth() / 2;
		int round_heiht = round_width;
		// Example: with a width of 240 and no left padding, the centre is at 120, the outer radius
		// 60, the middle 48 and the ring thickness 12.
		int outer_round_radius = Math.abs(round_width - getPaddingLeft()) / 2;

		int midder_round_radius = outer_round_radius * 4 / 5;
		// Despite its name, this value is the ring's thickness, the gap between the middle and
		// outer radii.
		int inner_round_radius = outer_round_radius - midder_round_radius;

		// 1.白色外圆Paint
		paint.setColor(context.getResources().getColor(R.color.white));
		paint.setStrokeWidth(2);
		canvas.drawCircle(round_width, round_heiht, midder_round_radius - 1,
				paint);

		// 2.圆环进度Paint
		paint.setARGB(255, 0, 255, 0);
		paint.setStrokeWidth(inner_round_radius);
		// Logs the left and right edges of the arc's bounding box.
		Log.d("~~~~",
				(round_width - (inner_round_radius / 2 + midder_round_radius))
						+ " "
						+ (inner_round_radius / 2 + midder_round_radius + round_width));
		// 这是0~360度 在360度处弧形重叠
		RectF oval = new RectF(
				round_width - (inner_round_radius / 2 + midder_round_radius),
				round_width - (inner_round_radius / 2 + midder_round_radius),
				round_width + (inner_round_radius / 2 + midder_round_radius),
				round_width + (inner_round_radius / 2 + midder_round_radius));
		// The oval's stroke centre sits at midder + inner/2, so a stroke of width inner fills the
		// band from the middle to the outer radius. In the 240px example that band runs from 48 to
		// 54 to 60.
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(context.getResources().getColor(R.color.grey_color));
		// Angle 270 is the top of the circle in Canvas terms, so the grey background ring starts
		// there and goes all the way round.
		canvas.drawArc(oval, 270, 360, false, paint); // 画完整的背景圆环

		paint.setColor(context.getResources().getColor(R.color.yellow_color));
		// The yellow arc is drawn over the grey one and covers n degrees from the top.
		canvas.drawArc(oval, 270, n, false, paint); // 根据进度画圆弧

		// 3.绘制内圆的白色边框
		paint.setColor(context.getResources().getColor(R.color.white));
		paint.setStrokeWidth(2);
		// Outlines the ring's outer edge in white, matching the inner edge drawn first.
		canvas.drawCircle(round_width, round_heiht, midder_round_radius
				+ inner_round_radius, paint);

		// 4.计算中心区域
		int left = Math.abs(round_width - midder_round_radius);
		int right = round_width + midder_round_radius;

		BitmapFactory.decodeResource(this.getResources(),
				R.drawable.ic_launcher);
		Rect dst = new Rect();

		dst.left = left + (round_width - midder_round_radius) / 3;
		dst.top = left + (round_width - midder_round_radius) / 3;
		dst.right = right - (round_width - midder_round_radius) / 3;
		dst.bottom = right - (round_width - midder_round_radius) / 3;

		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setTextSize(25);
		paint.setTextAlign(Paint.Align.CENTER);
		// Integer division truncates the percentage. For example, n of 90 gives 25%, and n of 100
		// gives 27 rather than 27.8.
		canvas.drawText("" + n * 100 / 360 + "%", round_width,
				round_width, paint);

		// Calling this last draws the ImageView's own drawable over the ring and label.
		super.onDraw(canvas);
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Rounds like dip2px. For example, 91px at density 2 gives 45.5, which becomes 46.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width and height are each worked out twice, once for the log line and once for the
		// real measurement.
		Log.d("setMeasuredDimension", this.measureWidth(widthMeasureSpec) + " "
				+ this.measureHeight(heightMeasureSpec));
		setMeasuredDimension(this.measureWidth(widthMeasureSpec),
				this.measureHeight(heightMeasureSpec));
	}

	/**
	 * Determines the width of this view
	 * 
	 * @param measureSpec
	 *            A measureSpec packed into an int
	 * @return The width of the view, honoring constraints from measureSpec
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			// The default is 120dp. Under AT_MOST the smaller value wins: at density 2 the default
			// is 240px, which is cut to 200 if the parent allows only 200.
			result = dip2px(this.context, 120);// 默认宽
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	/**
	 * Determines the height of this view
	 * 
	 * @param measureSpec
	 *            A measureSpec packed into an int
	 * @return The height of the view, honoring constraints from measureSpec
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			// Same rule as for the width, so the view stays square unless the parent fixes or caps
			// one side.
			result = dip2px(this.context, 120);// 默认高
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

}
