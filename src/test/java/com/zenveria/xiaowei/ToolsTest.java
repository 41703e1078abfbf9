/*
 * Checks the loan, return-comparison, inflation and personal-plan calculators. Each test fills the
 * fields, turns the wheel pickers in their popups and reads the figures the result screens show.
 * The entry screen XiaoWeiToolsActivity starts a result activity by intent, and open builds that
 * activity with the same intent; the inflation and plan screens are started here directly with
 * their extras. Result screens recompute as their own fields change, so the tests also retype an
 * amount or rate there. The type and text helpers come from AppTest.
 */
package com.zenveria.xiaowei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenveria.xiaowei.wheels.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Issue 12: the calculators; expected figures worked out by hand in the comments. */
public class ToolsTest extends AppTest {



    /** Taps a picker, turns the popup's wheel to each index in turn, then taps its OK. */
    private static void pick(Activity a, int picker, int... items) {
        // The tap shows a popup, which Robolectric records as the application's latest popup
        // window.
        a.findViewById(picker).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Indexes are set in order, and only the last one is chosen when OK is tapped; for example
        // 1, 0 ends on item 0.
        for (int item : items) {
            ((WheelView) pop.getContentView().findViewById(R.id.toolpop_wheel)).setCurrentItem(item);
        }
        pop.getContentView().findViewById(R.id.toolpop_ok).performClick();
        // Tapping OK must close the popup.
        assertFalse(pop.isShowing());
    }

    private static <A extends Activity> A open(Class<A> c, Intent i) {
        // Fails on a wrong target screen before building anything.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    @Test
    public void loanRepayment() {
        XiaoWeiToolsActivity tools = Robolectric.buildActivity(XiaoWeiToolsActivity.class).setup().get();
        type(tools, R.id.toolsget_money, "10000");
        // A rate of only "." must not start the result screen.
        type(tools, R.id.toolsget_rate, ".");
        type(tools, R.id.toolsget_time, "12");
        tools.findViewById(R.id.toolsget_click).performClick();
        assertNull(shadowOf(tools).getNextStartedActivity()); // a lone "." is no rate
        type(tools, R.id.toolsget_rate, "6");
        // Item 2 of the pay-type wheel is monthly interest with the principal at the end.
        pick(tools, R.id.toolsget_paytype, 2);
        assertEquals("按月还息到期还本", text(tools, R.id.toolsget_paytype));
        tools.findViewById(R.id.toolsget_click).performClick();
        ToolsGetActivity get = open(ToolsGetActivity.class, shadowOf(tools).getNextStartedActivity());
        // Interest monthly: 10000 x 6% / 12 = 50.00 a month; x 12 months = 600.00; total 10600.00.
        assertEquals("10600.00", text(get, R.id.getresult_benxi));
        assertEquals("600.00", text(get, R.id.getresult_lixi));
        assertEquals("50.00", text(get, R.id.getresult_meiyue));
        // The per-month row is shown for this pay type and hidden for equal instalments below.
        assertEquals(View.VISIBLE, get.findViewById(R.id.getresult_eachmonth).getVisibility());

        pick(get, R.id.getresult_paytype, 1, 0);
        assertEquals("按月还款", text(get, R.id.getresult_paytype));
        // Equal instalments: r = 0.5% a month, s = 1.005^12 = 1.0616778; instalment 10000 x r x s / (s - 1)
        // = 50 x 1.0616778 / 0.0616778 = 860.66; x 12 = 10327.97 in all, 327.97 interest. The app computes
        // in float (s - 1 keeps ~6 digits), so allow 0.05.
        assertEquals(10327.97, Double.parseDouble(text(get, R.id.getresult_benxi)), 0.05);
        assertEquals(327.97, Double.parseDouble(text(get, R.id.getresult_lixi)), 0.05);
        assertEquals(View.GONE, get.findViewById(R.id.getresult_eachmonth).getVisibility());
        // A lone "." in the rate counts as no rate.
        type(get, R.id.getresult_rate, ".");
        assertEquals("0.00", text(get, R.id.getresult_benxi));
        assertEquals("0.00", text(get, R.id.getresult_lixi));
    }

    @Test
    public void returnComparison() {
        XiaoWeiToolsActivity tools = Robolectric.buildActivity(XiaoWeiToolsActivity.class).setup().get();
        // Switches the entry screen to its comparison form.
        tools.findViewById(R.id.tools_compare).performClick();
        type(tools, R.id.toolscompare_money, ".");
        tools.findViewById(R.id.toolscompare_click).performClick();
        assertNull(shadowOf(tools).getNextStartedActivity()); // a lone "." is no amount
        type(tools, R.id.toolscompare_money, "10000");
        // Item 1 of the period wheel is 3.
        pick(tools, R.id.toolscompare_time, 1);
        assertEquals("3", text(tools, R.id.toolscompare_time));
        tools.findViewById(R.id.toolscompare_click).performClick();
        ToolsCompareActivity c = open(ToolsCompareActivity.class, shadowOf(tools).getNextStartedActivity());
        // 3 periods on 10000: 1.18^3 = 1.643032 -> 6430.32; 0.0044 x 3 = 1.32% -> 132.00;
        // 0.0465 x 3 = 13.95% -> 1395.00; 1.0416^2 = 1.08493056, x 1.0416 = 1.13006367 -> 1300.64.
        assertEquals("6430.32", text(c, R.id.compareresult_xiaowei));
        assertEquals("132.00", text(c, R.id.compareresult_bankhuo));
        assertEquals("1395.00", text(c, R.id.compareresult_bankding));
        assertEquals("1300.64", text(c, R.id.compareresult_huobi));
        // A lone "." counts as no amount.
        type(c, R.id.compareresult_money, ".");
        assertEquals("0.00", text(c, R.id.compareresult_xiaowei));
        assertEquals("0.00", text(c, R.id.compareresult_huobi));
    }

    @Test
    public void inflationStartedByIntent() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ToolsCPIActivity.class)
                .putExtra("cpimoney", "1000").putExtra("cpitime", "2");
        ToolsCPIActivity cpi = Robolectric.buildActivity(ToolsCPIActivity.class, i).setup().get();
        // 2 years: cpi 5.00% -> 1000 - 50 = 950.00; 1.18^2 = 1.3924 -> 1392.40, +39.24%.
        assertEquals("2年后你的财富将缩水为950.00元，缩水为5.00%", text(cpi, R.id.cpiresult_tv1));
        assertEquals("2年后你的财富将增值为1392.40元，增值为39.24%", text(cpi, R.id.cpiresult_tv2));
        // Item 2 of the rate wheel is 5 years, and the change recomputes both lines.
        pick(cpi, R.id.cpiresult_rate, 2);
        // 5 years: cpi 12.04% -> 1000 - 120.40 = 879.60; 1.18^4 = 1.3924^2 = 1.93877776, x 1.18 = 2.28775776
        // -> 2287.76, +128.78%.
        assertEquals("5", text(cpi, R.id.cpiresult_rate));
        assertEquals("5年后你的财富将缩水为879.60元，缩水为12.04%", text(cpi, R.id.cpiresult_tv1));
        assertEquals("5年后你的财富将增值为2287.76元，增值为128.78%", text(cpi, R.id.cpiresult_tv2));
        // A lone "." counts as no amount; the gain shown stays +128.78%.
        type(cpi, R.id.cpiresult_money, ".");
        assertEquals("5年后你的财富将增值为0.0元，增值为128.78%", text(cpi, R.id.cpiresult_tv2));
    }

    @Test
    public void personalPlanStartedByIntent() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ToolsPersonActivity.class)
                .putExtra("personMoney", "50000").putExtra("monthMoney", "8000")
                .putExtra("personRate", "30%").putExtra("personTime", "十年");
        ToolsPersonActivity p = Robolectric.buildActivity(ToolsPersonActivity.class, i).setup().get();
        // The four extras are shown as passed, text for text.
        assertEquals("50000", text(p, R.id.personresult_money));
        assertEquals("8000", text(p, R.id.personresult_rate));
        assertEquals("30%", text(p, R.id.personresult_bili));
        assertEquals("十年", text(p, R.id.personresult_time));
        // Item 4 of the share wheel is 50%, and item 1 of the period wheel is five years.
        pick(p, R.id.personresult_bili, 4);
        pick(p, R.id.personresult_time, 1);
        assertEquals("50%", text(p, R.id.personresult_bili));
        assertEquals("五年", text(p, R.id.personresult_time));
    }
}
