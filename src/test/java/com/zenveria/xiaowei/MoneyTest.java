/*
 * Tests recharge, withdraw and the balance screen against the server's accounts. logIn stores a
 * server token in Constant and opens the account centre, so Constant.centerBean holds the account.
 * recharge submits an amount, runs PayActivity from the intent it received and delivers its result
 * back to the recharge screen, possibly after rebuilding that screen. The tests check the balances
 * on the server, in Constant.centerBean and on the still-open account centre, and the refusal
 * toasts for bad amounts and passwords. post sends raw requests through the app's own client.
 */
package com.zenveria.xiaowei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenveria.net.AsyncHttpClient;
import com.zenveria.net.JsonHttpResponseHandler;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.utils.XiaoWeiRequestParams;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import paycontrol.PayActivity;

/** Issue 10: recharge, withdraw, the balance screen. */
public class MoneyTest extends AppTest {

    /** Logs in and opens the account centre, which loads userall into Constant.centerBean. */
    static PersonActivity logIn(String user, String password) {
        // The token must be in Constant before the account centre is built, because its load reads
        // it.
        Constant.token = server.login(user, password);
        PersonActivity p = Robolectric.buildActivity(PersonActivity.class).setup().get();
        settle();
        return p;
    }




    /** Posts as the app does (its own client and params) and returns the answer's data. */
    static JSONObject post(String path, String... kv) {
        // A one-slot array so the anonymous handler can write the result; it stays null when no
        // successful answer arrives.
        final JSONObject[] out = new JSONObject[1];
        // kv alternates keys and values. The app's client and params are used so the request goes
        // through the same proxy and counter that settle watches.
        new AsyncHttpClient().post("https://app2.lending.example:809" + path, XiaoWeiRequestParams.getRequestParams(kv),
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        out[0] = response.optJSONObject("data");
                    }
                });
        settle();
        return out[0];
    }

    /** Types an amount, submits, and runs the payment control the order was handed to. */
    private ChongZhiActivity recharge(String amount) {
        return recharge(amount, false);
    }

    /** As recharge(amount); recreated: the screen is built anew (as on rotation) while the payment control is open. */
    private ChongZhiActivity recharge(String amount, boolean recreated) {
        ActivityController<ChongZhiActivity> screen = Robolectric.buildActivity(ChongZhiActivity.class).setup();
        ChongZhiActivity c = screen.get();
        type(c, R.id.chongzhi_money, amount);
        // click settles, so the order request completes and the payment control is started for a
        // result.
        click(c, R.id.chongzhi_commit);
        IntentForResult pay = shadowOf(c).getNextStartedActivityForResult();
        if (recreated) {
            // recreate destroys and rebuilds the screen. c then names the new instance, so the
            // payment result goes to that one.
            c = screen.recreate().get();
        }
        // Its answer comes from an earlier PayActivity.answerWith call.
        // unpaidRechargeShowsCancelDialogAndCreditsNothing makes none and expects the cancel path.
        PayActivity p = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
        // Up to 1000 rounds, each moving both real time and looper time by 10 ms. This lets the
        // control finish whether its answer comes from another thread or a delayed message.
        for (int i = 0; i < 1000 && !p.isFinishing(); i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
        assertTrue(p.isFinishing());
        shadowOf(c).receiveResult(pay.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        // Waits for the requests the result starts, such as the balance refresh.
        settle();
        return c;
    }

    @Test
    public void paidRechargeShowsNewBalanceInAccountCentre() {
        PersonActivity person = logIn("investor", "invest123");
        assertEquals(50000f, Float.parseFloat(text(person, R.id.person_leave_count)), 0.001);
        PayActivity.answerWith("success");
        ChongZhiActivity c = recharge("200");
        assertTrue(c.isFinishing());
        // The server and the account centre left open earlier both show 50000 + 200.
        assertEquals(50200, server.balance("investor"), 0.001);
        assertEquals(50200f, Float.parseFloat(text(person, R.id.person_leave_count)), 0.001);
        PayActivity.answerWith("success");
        recharge("1234567.89");
        // 50200 + 1234567.89 = 1284767.89, so the cents survive the whole path.
        assertEquals(1284767.89, server.balance("investor"), 0.001);
    }

    @Test
    public void paidRechargeReachesScreenRecreatedMeanwhile() {
        logIn("investor", "invest123");
        float all = Float.parseFloat(Constant.centerBean.getAccountMsgBean().getAllBalance());
        PayActivity.answerWith("success");
        ChongZhiActivity c = recharge("200", true);
        assertTrue(c.isFinishing());
        assertEquals(50200, server.balance("investor"), 0.001);
        // The update reaches Constant.centerBean even though the result went to the rebuilt
        // screen.
        assertEquals(all + 200, Float.parseFloat(Constant.centerBean.getAccountMsgBean().getAllBalance()), 0.001);
    }

    @Test
    public void unpaidRechargeShowsCancelDialogAndCreditsNothing() {
        logIn("investor", "invest123");
        ChongZhiActivity c = recharge("300");
        assertEquals("支付已被取消", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(c.isFinishing());
        // A cancelled payment must leave the commit button usable for another try.
        assertTrue(c.findViewById(R.id.chongzhi_commit).isEnabled());
        assertEquals(50000, server.balance("investor"), 0.001);
    }

    @Test
    public void rechargeRefusesSmallAndEmptyAmounts() {
        logIn("investor", "invest123");
        ChongZhiActivity c = Robolectric.buildActivity(ChongZhiActivity.class).setup().get();
        assertEquals("investor", text(c, R.id.chongzhi_account));
        type(c, R.id.chongzhi_money, "99");
        click(c, R.id.chongzhi_commit);
        assertEquals("充值金额需大于100小余199万", ShadowToast.getTextOfLatestToast());
        type(c, R.id.chongzhi_money, "");
        click(c, R.id.chongzhi_commit);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        // "." is not a number and gets the same message as 99, not the empty-input message.
        type(c, R.id.chongzhi_money, ".");
        click(c, R.id.chongzhi_commit);
        assertEquals("充值金额需大于100小余199万", ShadowToast.getTextOfLatestToast());
        // None of the three refused amounts may start a payment.
        assertNull(shadowOf(c).getNextStartedActivityForResult());
    }

    @Test
    public void withdrawLowersBalance() {
        logIn("investor", "invest123");
        TiXianActivity t = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        assertEquals(View.GONE, t.findViewById(R.id.tixian_notify).getVisibility());
        assertEquals("工商银行", text(t, R.id.tixian_bank));
        type(t, R.id.tixian_money, "100");
        type(t, R.id.tixian_pass, "invest123");
        click(t, R.id.tixian_commit);
        assertEquals("申请已提交，请等候审核，成功后会转入所绑定的银行卡.", ShadowToast.getTextOfLatestToast());
        assertTrue(t.isFinishing());
        // 50000 - 100 = 49900, in both the server and the app's copy.
        assertEquals(49900, server.balance("investor"), 0.001);
        assertEquals(49900f, Float.parseFloat(Constant.centerBean.getAccountMsgBean().getAvailableBalance()), 0.001);
    }

    @Test
    public void withdrawRefusesWrongPasswordAndOverBalance() {
        logIn("investor", "invest123");
        TiXianActivity t = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        type(t, R.id.tixian_money, "100");
        type(t, R.id.tixian_pass, "wrong");
        click(t, R.id.tixian_commit);
        assertEquals("交易密码有误", ShadowToast.getTextOfLatestToast());
        type(t, R.id.tixian_money, ".");
        click(t, R.id.tixian_commit);
        assertEquals("提现金额要大于或等于100", ShadowToast.getTextOfLatestToast());
        // Typing alone shows the toast through the field's text watcher, since 60000 exceeds the
        // 50000 available.
        type(t, R.id.tixian_money, "60000");
        assertEquals("您的可用余额不足", ShadowToast.getTextOfLatestToast());
        type(t, R.id.tixian_pass, "invest123");
        click(t, R.id.tixian_commit);
        // Submitting anyway is refused with a different message, and the balance stays 50000.
        assertEquals("可用余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(t.isFinishing());
        assertEquals(50000, server.balance("investor"), 0.001);
    }

    @Test
    public void withdrawSendsToBindPhoneRealNameAndCard() {
        Constant.token = server.login("lucky", "lucky123");
        // The tag from the first answer and the SMS code recorded for that number are sent
        // together. After this, the withdraw screen shows its notice for this account.
        String tag = post("/delsmspost.php", "token", Constant.token).optString("smsTagData");
        post("/delphonepost.php", "token", Constant.token, "smsNumber", server.lastSmsCode("13800000003"), "smsTagData", tag);
        // Logs in again so Constant.centerBean reflects the changed account.
        logIn("lucky", "lucky123");
        TiXianActivity t = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        assertEquals(View.VISIBLE, t.findViewById(R.id.tixian_notify).getVisibility());
        assertEquals(View.GONE, t.findViewById(R.id.tixian_line_bottom).getVisibility());
        int[] rows = { R.id.tixian_phone_line, R.id.tixian_phone_name, R.id.tixian_card_line };
        Class<?>[] to = { NewPhoneActivity.class, RealNameActivity.class, BangBankActivity.class };
        for (int i = 0; i < rows.length; i++) {
            // checkedPerformClick, unlike performClick, fails if the row is not shown or not
            // enabled.
            shadowOf((View) t.findViewById(rows[i])).checkedPerformClick();
            assertEquals(to[i].getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void balanceScreenShowsBalancesAndOpensRechargeAndWithdraw() {
        logIn("investor", "invest123");
        PersonLeaveActivity l = Robolectric.buildActivity(PersonLeaveActivity.class).setup().get();
        // The total must be the one loaded into Constant.centerBean, while the available amount is
        // formatted to two decimals.
        assertEquals(Constant.centerBean.getAccountMsgBean().getAllBalance(), text(l, R.id.leave_allcount));
        assertEquals("50000.00", text(l, R.id.leave_able));
        click(l, R.id.leave_chongzhi_rl);
        Intent i = shadowOf(l).getNextStartedActivity();
        assertEquals(ChongZhiActivity.class.getName(), i.getComponent().getClassName());
        // Each click's intent is taken in turn, so the second read sees only the withdraw screen.
        click(l, R.id.leave_tixian_rl);
        assertEquals(TiXianActivity.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
    }
}
