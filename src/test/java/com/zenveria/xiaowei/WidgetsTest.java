/*
 * Exercises the app's custom views inside a bare Activity: the home gallery and the wheel picker
 * by replaying touches, and the chart and the circle progress by recording the circles they draw.
 * show lays a view out at a fixed size and idles the main looper, so the view is measured before
 * use. touch stamps events from a private clock, and seen collects listener calls in order, so one
 * list assertion checks both which events fired and their order. circles draws into a Canvas
 * subclass that records each drawCircle call and paints nothing.
 */
package com.zenveria.xiaowei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.zenveria.custom.CustomHomeGallery;
import com.zenveria.xiaowei.custom.MyChartItem;
import com.zenveria.xiaowei.custom.MyChartView;
import com.zenveria.xiaowei.custom.MyCircleProgress;
import com.zenveria.xiaowei.wheels.AdaNumericWheel;
import com.zenveria.xiaowei.wheels.OnWheelChangedListener;
import com.zenveria.xiaowei.wheels.OnWheelScrollFinishListener;
import com.zenveria.xiaowei.wheels.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 3: the gallery index and the wheel's chosen item, driven by touches; the chart and the ring. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private Activity activity;
    /**
     * Listener calls in the order they happened, as "change n", "click n", "old>new" or "stop".
     */
    private final List<String> seen = new ArrayList<String>();
    /**
     * Event clock shared by every gesture in a test, so each new gesture starts after the last one
     * ended.
     */
    private long time;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Shows the view alone on the screen, w x h pixels. */
    private <V extends View> V show(V view, int w, int h) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(w, h));
        activity.setContentView(root);
        // Idling runs the queued layout, so the view has its size before it is touched or drawn.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** One touch: down at the first point, a move to each next one, up at the last; a second apart (no fling). */
    private void touch(View view, float... xy) {
        // All events of one gesture carry the same down time.
        long down = time;
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, time, action, xy[i], xy[i + 1], 0));
            // A full second between events keeps the speed the moves imply near zero, so each
            // gesture is a drag, not a fling.
            time += 1000;
        }
        // The UP repeats the last point, so a single point makes a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_UP,
                xy[xy.length - 2], xy[xy.length - 1], 0));
        time += 1000;
    }

    @Test
    public void galleryReportsDataIndexOnSwipeAndClick() {
        CustomHomeGallery gallery = new CustomHomeGallery(activity, null);
        gallery.setOnItemChanged(new CustomHomeGallery.ItemChange() {
            @Override
            public void change(int position) {
                seen.add("change " + position);
            }
        });
        gallery.setOnItemClick(new CustomHomeGallery.OnItemClick() {
            @Override
            public void click(int position) {
                seen.add("click " + position);
            }
        });
        gallery.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
        show(gallery, 300, 200);
        // A tap in the middle clicks item 0.
        touch(gallery, 150, 100);
        // A 200 px drag to the left moves one item on, to 1.
        touch(gallery, 250, 100, 150, 100, 50, 100);
        // A longer drag, to 20 px, still moves only one item, to 2.
        touch(gallery, 250, 100, 50, 100, 20, 100);
        // On the last item, the same drag reports nothing.
        touch(gallery, 250, 100, 50, 100, 20, 100);
        // The click reports the data index, 2.
        touch(gallery, 150, 100);
        // A 230 px drag to the right goes back to 1.
        touch(gallery, 50, 100, 280, 100);
        assertEquals(Arrays.asList("click 0", "change 1", "change 2", "click 2", "change 1"), seen);
    }

    @Test
    public void wheelReportsOldAndNewItemWrapsWhenCyclicAndSettles() {
        WheelView wheel = new WheelView(activity, null);
        wheel.setAdapter(new AdaNumericWheel(Arrays.asList("a", "b", "c", "d")));
        wheel.setCyclic(true);
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                seen.add(oldValue + ">" + newValue);
            }
        });
        wheel.addScrollingFinishedListener(new OnWheelScrollFinishListener() {
            @Override
            public void scrollStop() {
                seen.add("stop");
            }
        });
        show(wheel, 200, 250); // five rows of 50
        // Setting item 1 from code already reports 0>1.
        wheel.setCurrentItem(1);
        touch(wheel, 100, 100, 100, 150, 100, 200); // down by two rows: 1 -> 0 -> 3
        // Idling a second lets the wheel settle onto a row, which reports stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(wheel, 100, 200, 100, 170); // up by a little over half a row: 3 -> 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("0>1", "1>0", "0>3", "stop", "3>0", "stop"), seen);
    }

    /** Draws the view and returns each circle drawn, as {x, y, radius}. */
    private static List<float[]> circles(View view) {
        final List<float[]> out = new ArrayList<float[]>();
        // The bitmap only gives the Canvas a size; the override keeps each circle's centre and
        // radius.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float x, float y, float r, Paint paint) {
                out.add(new float[] { x, y, r });
            }
        });
        return out;
    }

    /** The spread of the points' heights, for one line of values drawn 220 px high. */
    private float chartSpread(float... values) {
        ArrayList<MyChartItem> items = new ArrayList<MyChartItem>();
        for (int i = 0; i < values.length; i++) {
            items.add(new MyChartItem("m" + i, values[i]));
        }
        MyChartView chart = new MyChartView(activity);
        chart.setDivide("m1");
        chart.setColor(new int[] { 0xffff8800 });
        chart.SetTuView(new ArrayList<ArrayList<MyChartItem>>(Arrays.asList(items)));
        float top = Float.MAX_VALUE, bottom = 0;
        // Each point is drawn as a circle, and its y gives that point's height.
        for (float[] c : circles(show(chart, 300, 220))) {
            top = Math.min(top, c[1]);
            bottom = Math.max(bottom, c[1]);
        }
        assertTrue("points between the top margin and the month labels: " + top + ".." + bottom, top > 40 && bottom < 204);
        return bottom - top;
    }

    @Test
    public void chartCurveFillsItsHeightAndAFlatLineStaysInside() {
        assertTrue(chartSpread(0, 100, 40, 0) > 120); // 164 px less a tenth of the range above and below
        // All-equal values give zero spread: the flat line is drawn at one height, still inside
        // the bounds checked above.
        assertEquals(0, chartSpread(0, 0, 0, 0), 0);
    }

    @Test
    public void circleProgressRingDependsOnItsSizeNotItsPlace() {
        MyCircleProgress ring = show(new MyCircleProgress(activity), 120, 120);
        List<float[]> atLeft = circles(ring);
        ((FrameLayout.LayoutParams) ring.getLayoutParams()).leftMargin = 100;
        ring.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, ring.getLeft());
        List<float[]> moved = circles(ring);
        // The ring draws two circles.
        assertEquals(2, moved.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(Arrays.toString(atLeft.get(i)), Arrays.toString(moved.get(i)));
        }
    }
}
