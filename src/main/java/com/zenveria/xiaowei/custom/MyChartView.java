/*
 * Custom view that draws one or more line series from lists of MyChartItem, each series in its own
 * colour. Before the view draws, callers must set the series with SetTuView, the colours with
 * setColor and a divider label with setDivide. onDraw needs all three, because it indexes colors
 * by series number and calls divide.equals on every item. For each series it spaces items evenly
 * across the width, labels them along the bottom and scales Y between a padded min and max. It
 * then draws the segment up to the divider item and the segment from it onward, followed by a dot
 * and value label for every item. The items field is overwritten for each series so that getPoints
 * and getPoints2 read the current one.
 */
package com.zenveria.xiaowei.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class MyChartView extends View {

	private ArrayList<MyChartItem> items;
	private ArrayList<ArrayList<MyChartItem>> itemsList;
	private String yFormat = "0.00#";
	private int[] colors;
	private int color;
	private Context context;
	/**
	 * X label that splits each series into two segments. It is compared with each item's getX
	 * using equals.
	 */
	private String divide;

	public MyChartView(Context ct) {
		super(ct);
		context = ct;
	}

	public MyChartView(Context ct, AttributeSet attrs) {
		super(ct, attrs);
		context = ct;
	}

	public MyChartView(Context ct, AttributeSet attrs, int defStyle) {
		super(ct, attrs, defStyle);
		context = ct;
	}

	public void setColor(int[] colors) {
		this.colors = colors;
	}

	public void SetTuView(ArrayList<ArrayList<MyChartItem>> list) {
		itemsList = list;
	}

	public void setDivide(String divide) {
		this.divide = divide;
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (itemsList != null) {
			for (int k = 0; k < itemsList.size(); k++) {
				items = itemsList.get(k);
				color = colors[k];
				int height = this.getHeight();
				int width = this.getWidth();

				int padding = dip2px(context, 8);
				int margint = 0;
				// The first series gets a 40dp top margin and later ones 100dp, which pushes later
				// series lower on the shared canvas.
				if (k == 0) {
					margint = dip2px(context, 40);
				} else {
					margint = dip2px(context, 100);
				}
				int marginl = 0;
				int marginr = 0;
				// Example: in a 400px-high view at density 2 with k of 0, this gives 400 - 80 -
				// 2*16 = 288px for data.
				int heightChart = height - margint - padding * 2;

				// 声明曲线画笔
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setColor(Color.parseColor("#7fffffff"));
				paint.setStrokeWidth(4);
				paint.setStyle(Paint.Style.STROKE);
				ArrayList<Integer> xlist = new ArrayList<Integer>();
				ArrayList<Integer> xlist1 = new ArrayList<Integer>();
				ArrayList<Integer> xlist2 = new ArrayList<Integer>();

				// 0: 分隔点之前, 1: 分隔点, 2: 分隔点之后
				int count = 0;
				// draw info
				paint.setColor(Color.GRAY);
				for (int i = 0; i < items.size(); i++) {
					// Each item gets an equal column and sits at its centre. With a width of 600
					// and 4 items, columns are 150 wide and the x positions are 75, 225, 375 and
					// 525.
					int widthX = (width + marginl - marginr) / items.size();
					int xAxis = marginl + widthX * i + widthX / 2;
					// 组合 线条与点
					if ((divide.equals(items.get(i).getX()))) {
						count = 1;
					}
					if (count == 0) {
						xlist1.add(xAxis);
					} else if (count == 1) {
						count = 2;
						xlist1.add(xAxis);
						xlist2.add(xAxis);
					} else if (count == 2) {
						xlist2.add(xAxis);
					}
					xlist.add(xAxis);
					// X labels sit at the bottom, two paddings above the view's lower edge.
					drawText(items.get(i).getX(), xAxis, height - 2 * padding,
							canvas);
				}
				// 找到最大值最小值
				float valueMax = -Float.MAX_VALUE;
				float valueMin = Float.MAX_VALUE;
				for (int i = 0; i < items.size(); i++) {
					float v = items.get(i).getY();
					if (v > valueMax) {
						valueMax = v;
					}
					if (v < valueMin) {
						valueMin = v;
					}
				}
				float allvalue = valueMax - valueMin;
				// A flat series would make the range 0 and the later division by max minus min
				// would fail, so 0.1 is used instead. For example, all values of 5 give min 4.99
				// and max 5.01.
				if (allvalue == 0) {
					allvalue = 0.1f;
				}
				// Widening the range by 10% on each side keeps the extreme points off the chart's
				// top and bottom edges.
				valueMax += allvalue * ((float) 0.1);
				valueMin -= allvalue * ((float) 0.1);

				// mPoints covers every item and is used for the dots. getPoints pairs x positions
				// with items starting at index 0, which fits xlist1 because it begins at the first
				// item.
				Point[] mPoints = getPoints(xlist, valueMax, valueMin,
						heightChart, margint);
				Point[] mPoints1 = getPoints(xlist1, valueMax, valueMin,
						heightChart, margint);
				Point[] mPoints2 = getPoints2(xlist2, valueMax, valueMin,
						heightChart, margint);
				paint.setColor(color);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(8);

				// The two segments are drawn with the same paint and both come out as straight
				// joins. They differ only in using drawLine or a Path.
				drawLine(mPoints2, canvas, paint);
				drawPathLine(mPoints1, canvas, paint);
				paint.setColor(color);
				paint.setStyle(Paint.Style.FILL);
				// Draw the points and text
				for (int i = 0; i < mPoints.length; i++) {
					canvas.drawCircle(mPoints[i].x, mPoints[i].y, 12, paint);
					DecimalFormat df = new DecimalFormat(yFormat);
					String v = df.format(items.get(i).getY());
					// The text y is a baseline. The first series puts its value 12dp above each
					// dot, and later series put it 24dp below.
					if (k == 0) {
						drawTextData(v, mPoints[i].x, mPoints[i].y
								- dip2px(context, 12), canvas);// 文本和点之间的距离
					} else {
						drawTextData(v, mPoints[i].x, mPoints[i].y
								+ dip2px(context, 12) * 2, canvas);// 文本和点之间的距离  Y大在下面
					}
				}
			}
		}
	}

	/**
	 * Maps the i-th item's Y to a pixel row measured from the top. With min 0, max 10, drawHeight
	 * 200 and marginTop 80, a Y of 5 sits 100 above the bottom, at row 180.
	 */
	private Point[] getPoints(ArrayList<Integer> data, float maxValue,
			float minValue, int drawHeight, int marginTop) {
		Point p[] = new Point[data.size()];
		for (int i = 0; i < data.size(); i++) {
			int heightAboveBottom = (int) ((items.get(i).getY() - minValue) / (maxValue - minValue) * drawHeight);
			int yValue = marginTop + drawHeight - heightAboveBottom;
			p[i] = new Point(data.get(i), yValue);
		}
		return p;
	}

	/**
	 * Uses the index j of the last item whose X equals divide and pairs the i-th x in data with
	 * item i + j. When nothing matches, data is empty and no points are made.
	 */
	private Point[] getPoints2(ArrayList<Integer> data, float maxValue,
			float minValue, int drawHeight, int marginTop) {
		Point p[] = new Point[data.size()];
		int j = 0;
		for (int i = 0; i < items.size(); i++) {
			if (divide.equals(items.get(i).getX())) {
				j = i;
			}
		}
		for (int i = 0; i < data.size(); i++) {
			int heightAboveBottom = (int) ((items.get(i + j).getY() - minValue)
					/ (maxValue - minValue) * drawHeight);
			int yValue = marginTop + drawHeight - heightAboveBottom;
			p[i] = new Point(data.get(i), yValue);
		}
		return p;
	}

	/**
	 * Joins each point to the next one. With fewer than two points it draws nothing.
	 */
	private void drawLine(Point[] ps, Canvas canvas, Paint mPaint) {
		Point startp = new Point();
		Point endp = new Point();
		for (int i = 0; i < ps.length - 1; i++) {
			startp = ps[i];
			endp = ps[i + 1];
			// draw the line
			canvas.drawLine(startp.x, startp.y, endp.x, endp.y, mPaint);
		}
	}

	/**
	 * Draws the same straight segments as drawLine, but builds a new Path for each one.
	 */
	private void drawPathLine(Point[] ps, Canvas canvas, Paint mPaint) {
		Point startp = new Point();
		Point endp = new Point();
		for (int i = 0; i < ps.length - 1; i++) {
			Path path = new Path();
			startp = ps[i];
			endp = ps[i + 1];
			path.moveTo(startp.x, startp.y);
			path.lineTo(endp.x, endp.y);
			canvas.drawPath(path, mPaint);
		}
	}

	private void drawText(String text, int x, int y, Canvas canvas) {
		Paint p = new Paint();
		p.setAlpha(255);
		// 8 * 2.25 gives an 18sp label size.
		p.setTextSize(sp2px(context, 8 * 2.25f));
		p.setTextAlign(Paint.Align.CENTER);
		p.setColor(Color.GRAY);
		canvas.drawText(text, x, y, p);
	}

	/**
	 * Takes the current colour field, so value labels match the series being drawn.
	 */
	private void drawTextData(String text, int x, int y, Canvas canvas) {
		Paint p = new Paint();
		p.setTextSize(sp2px(context, 12));
		p.setTextAlign(Paint.Align.CENTER);// 基准点居中
		p.setColor(color);
		canvas.drawText(text, x, y, p);
	}

	/**
	 * After a draw, this returns the last series drawn, because onDraw replaces items for each
	 * series.
	 */
	public ArrayList<MyChartItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<MyChartItem> items) {
		this.items = items;
	}

	public String getyFormat() {
		return yFormat;
	}

	public void setyFormat(String yFormat) {
		this.yFormat = yFormat;
	}

	/**
	 * Adds 0.5 before truncating to round to the nearest pixel. For example, 12sp at a scaled
	 * density of 2.625 is 31.5, which becomes 32.
	 */
	public int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * Uses the same rounding as sp2px but with the display density instead of the font scale.
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
