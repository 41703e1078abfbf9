/*
 * Tests the loan list, a loan's detail with its pictures and records, and the invest form against
 * the server's loan data. Popups filter the list by type and repayment, and the tests check that
 * the list recovers from failed loads and failed pull-to-refresh. Investing changes the server
 * balance and Constant.centerBean. A paused and resumed detail screen and a pulled list must then
 * show the new figures. Without a login, the invest button offers a dialog that finishes the
 * detail and switches the tab host to the account tab.
 */
package com.zenveria.xiaowei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenveria.pull.base.PullToRefreshListView;
import com.zenveria.xiaowei.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Issue 8: the loan list, a loan's detail with pictures and records, investing. */
public class InvestmentTest extends AppTest {

    @Before
    public void notJustInvested() {
        // A static flag that outlives a test, so an earlier investment would otherwise carry into
        // the next test.
        InvestDetailActivity.isTou = false;
    }


    static View row(ListView l, int i) {
        // A null convertView makes the adapter build a fresh row, so rows can be checked without
        // laying the list out.
        return l.getAdapter().getView(i, null, l);
    }

    /** Opens a popup with its trigger and taps one of its rows. */
    static void pick(View trigger, int rowId) {
        trigger.performClick();
        // Taken from the most recently shown popup, so the trigger's click must have shown one.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(rowId).performClick();
    }


    private static ListView list(InvestmentActivity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.invest_listpull)).getRefreshableView();
    }

    /** Pulls the list down past its header and lets go. */
    private static void pullDown(View v) {
        // All events share time t. A short move comes first, then a long one well down, and the
        // finger is lifted at that end point so the release can start a refresh.
        long t = SystemClock.uptimeMillis();
        float[] ys = { 10, 60, 1200 };
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, ys[1], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, ys[2], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, ys[2], 0));
    }

    private InvestDetailActivity detail(String id) {
        InvestDetailActivity d = Robolectric.buildActivity(InvestDetailActivity.class,
                new Intent().putExtra("investID", id)).setup().get();
        // Lets the loan's data arrive before the caller reads any view.
        settle();
        return d;
    }

    @Test
    public void listFiltersByTypeAndOpensALoan() {
        InvestmentActivity a = Robolectric.buildActivity(InvestmentActivity.class).setup().get();
        settle();
        ListView l = list(a);
        // All six loans show while no filter is set.
        assertEquals(6, l.getAdapter().getCount());
        View first = row(l, 0);
        assertEquals("车辆抵押借款", text(first, R.id.invest_item_name));
        assertEquals("10,000.00", text(first, R.id.invest_item_money_able_show));
        assertNotNull(first.findViewById(R.id.invest_item_sign1).getBackground());
        assertEquals(View.GONE, first.findViewById(R.id.invest_item_sign2).getVisibility());
        // Reusing row 0 as the convertView checks that binding makes the second badge visible
        // again rather than keeping row 0's GONE.
        View recycled = l.getAdapter().getView(1, first, l); // row 1 has a second badge
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.invest_item_sign2).getVisibility());

        pick(a.findViewById(R.id.invest_type_ll), R.id.typepop_diya);
        settle();
        assertEquals(2, l.getAdapter().getCount());
        assertEquals("房产抵押借款", text(row(l, 1), R.id.invest_item_name));
        assertEquals("100%", text(row(l, 1), R.id.invest_item_finish_show));

        // The started intent carries the loan's own id "3", not the list position 1.
        l.performItemClick(row(l, 1), 1, 1);
        Intent i = next(a);
        assertEquals(InvestDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("3", i.getStringExtra("investID"));
    }

    @Test
    public void listRecoversFromFailedLoadsAndRepaymentChoicesStayChoosable() {
        // A one-slot array because the lambda can only capture effectively final variables.
        InvestmentActivity[] screen = new InvestmentActivity[1];
        offline(() -> {
            screen[0] = Robolectric.buildActivity(InvestmentActivity.class).setup().get();
            settle();
        });
        InvestmentActivity a = screen[0];
        assertEquals("数据请求失败，点击重试", text(a, R.id.invest_show));
        View pay = a.findViewById(R.id.invest_return_ll);
        // After a failed first load, choosing a repayment filter loads again online and gives one
        // loan.
        pick(pay, R.id.paypop_onmonth);
        settle();
        assertEquals(1, list(a).getAdapter().getCount());
        assertEquals("企业经营借款", text(row(list(a), 0), R.id.invest_item_name));

        pick(pay, R.id.paypop_nolimit);
        settle();
        assertEquals(6, list(a).getAdapter().getCount());
        // After choosing no limit, the monthly row stays enabled and its tick hidden, so it can be
        // chosen again.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(pop.findViewById(R.id.paypop_onmonth).isEnabled());
        assertEquals(View.GONE, pop.findViewById(R.id.paypop_onmonth_img).getVisibility());

        View pull = a.findViewById(R.id.invest_listpull);
        offline(() -> {
            pullDown(pull);
            settle();
        });
        // After a failed refresh, the header shows its pull text again and the list scrolls back
        // to 0 instead of staying in refresh.
        assertEquals("下拉刷新", text(pull, R.id.pull_to_refresh_text));
        assertEquals(0, pull.getScrollY());
    }

    @Test
    public void detailShowsFiguresPicturesAndRecords() {
        InvestDetailActivity d = detail("1");
        assertEquals("车辆抵押借款", text(d, R.id.detail_name));
        assertEquals("66%", text(d, R.id.investdetail_progress));
        // The percent text and the progress bar must agree: 66.
        assertEquals(66, ((ProgressBar) d.findViewById(R.id.investdetail_pb)).getProgress());
        assertEquals("￥10,000.00", text(d, R.id.investdetail_out));
        assertTrue(text(d, R.id.investdetail_des_show).startsWith("车辆抵押借款：借款人个人"));
        d.findViewById(R.id.investdetail_person).performClick();
        assertEquals("borrower", text(d, R.id.investdetail_account));

        d.findViewById(R.id.investdetail_pics).performClick();
        InvestDetailPicActivity p = Robolectric.buildActivity(InvestDetailPicActivity.class, next(d)).setup().get();
        // The picture screen opens on the first of two pictures.
        assertEquals("1/2", text(p, R.id.detailpic_tv));

        d.findViewById(R.id.investdetail_record).performClick();
        InvestDetaiCodeActivity c = Robolectric.buildActivity(InvestDetaiCodeActivity.class, next(d)).setup().get();
        ListView records = (ListView) c.findViewById(R.id.investdetail_list);
        assertEquals(2, records.getAdapter().getCount());
        assertEquals("investor", text(row(records, 0), R.id.codeitem_ac));
        // The first record belongs to the account "investor", with its amount shown to two
        // decimals.
        assertEquals("15000.00", text(row(records, 0), R.id.codeitem_count));
    }


    private TouBiaoActivity investForm(ActivityController<InvestDetailActivity> dc) {
        dc.get().findViewById(R.id.detail_commit).performClick();
        Intent i = next(dc.get());
        // Only reached with a token set; without one the tap shows the login dialog instead.
        assertEquals(TouBiaoActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(TouBiaoActivity.class, i).setup().get();
    }

    private static void submit(TouBiaoActivity t, String money, String pass) {
        ((TextView) t.findViewById(R.id.toubiao_money)).setText(money);
        ((TextView) t.findViewById(R.id.toubiao_pass)).setText(pass);
        t.findViewById(R.id.toubiao_commit).performClick();
        // Commit sends the investment, and settle waits for the answer.
        settle();
    }

    @Test
    public void investingLowersBalanceAndShowsInListDetailAndRecords() {
        // The 2000 deposit on top of the 8000 this account starts with (the next test finds 8000
        // untouched) gives 10000; investing 3000 leaves 7000.
        server.deposit("lucky", 2000);
        Constant.token = server.login("lucky", "lucky123");
        InvestmentActivity list = Robolectric.buildActivity(InvestmentActivity.class).setup().get();
        settle();
        assertEquals("60,000.00", text(row(list(list), 1), R.id.invest_item_money_able_show));
        // Kept as a controller so the same detail screen can be paused and resumed later.
        ActivityController<InvestDetailActivity> dc = Robolectric.buildActivity(InvestDetailActivity.class,
                new Intent().putExtra("investID", "2")).setup();
        settle();
        TouBiaoActivity t = investForm(dc);
        assertEquals("个人信用借款", text(t, R.id.toubiao_name));
        assertEquals("￥60,000.00", text(t, R.id.toubiao_able));

        submit(t, "3000", "lucky123");
        assertEquals("投资成功", ShadowToast.getTextOfLatestToast());
        assertTrue(t.isFinishing());
        assertEquals(7000.0, server.balance("lucky"), 0.001);
        // The app's own copy of the account must match the server after the investment.
        assertEquals("7000.00", Constant.centerBean.getAccountMsgBean().getAvailableBalance());

        // Pausing and resuming makes the detail load again: 60,000 minus 3,000 leaves 57,000 open
        // and the progress at 28%.
        dc.pause().resume();
        settle();
        assertEquals("28%", text(dc.get(), R.id.investdetail_progress));
        assertEquals("￥57,000.00", text(dc.get(), R.id.investdetail_out));
        // iRBeans is a static list on the detail screen; the new 3000.00 record comes second.
        assertEquals(2, InvestDetailActivity.iRBeans.size());
        assertEquals("3000.00", InvestDetailActivity.iRBeans.get(1).getMoney());
        dc.get().findViewById(R.id.investdetail_pics).performClick();
        // Reloading must not repeat the two pictures.
        assertEquals(2, next(dc.get()).getStringArrayListExtra("urls").size());

        // Pulling the still-open list refreshes row 1 to the same figures.
        pullDown(list.findViewById(R.id.invest_listpull));
        settle();
        assertEquals("57,000.00", text(row(list(list), 1), R.id.invest_item_money_able_show));
        assertEquals("28%", text(row(list(list), 1), R.id.invest_item_finish_show));
    }

    @Test
    public void investingRefusesWrongPasswordTooMuchAndNoAmount() {
        Constant.token = server.login("lucky", "lucky123");
        ActivityController<InvestDetailActivity> dc = Robolectric.buildActivity(InvestDetailActivity.class,
                new Intent().putExtra("investID", "2")).setup();
        settle();
        TouBiaoActivity t = investForm(dc);
        // Three refusals in turn: a wrong password, 70000 against 60,000 open, and an empty amount
        // refused on the screen.
        submit(t, "1000", "wrong");
        assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast());
        submit(t, "70000", "lucky123");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("投资金额超过可投金额"));
        submit(t, "", "lucky123");
        assertEquals("请先完善信息", ShadowToast.getTextOfLatestToast());
        // No refusal may touch the balance, so 8000 is unchanged.
        assertEquals(8000.0, server.balance("lucky"), 0.001);
        assertFalse(t.isFinishing());
    }

    @Test
    public void investingWithoutLoginLeadsToTheAccountTab() {
        // tabhost is static; clearing it makes sure the value read below was set by this test's
        // TabActivity.
        TabActivity.tabhost = null;
        Robolectric.buildActivity(TabActivity.class).setup();
        settle();
        TabActivity.tabhost.setCurrentTab(2);
        InvestDetailActivity d = detail("2");
        // The token is empty after the reset, so the tap shows the login dialog instead of the
        // invest form.
        d.findViewById(R.id.detail_commit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还没有登录，是否去往登录", text(dialog.getWindow().getDecorView(), R.id.netdialog_tv));
        dialog.findViewById(R.id.netdialog_ok).performClick();
        // OK finishes the detail, starts no screen and moves the tab host from tab 2 to tab 3.
        assertTrue(d.isFinishing());
        assertNull(next(d));
        assertEquals(3, TabActivity.tabhost.getCurrentTab());
    }
}
