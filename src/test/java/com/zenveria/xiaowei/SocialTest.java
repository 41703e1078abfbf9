/*
 * Covers friends and sharing, the weekly leaderboard and the notices. Users and investments are
 * created by posting straight to the server's endpoints. Each screen is then built and settled,
 * and its lists are read through their adapters. One test uses reflection on the server's private
 * investment list to empty the current week. The login and post helpers come from MoneyTest.
 */
package com.zenveria.xiaowei;

import static com.zenveria.xiaowei.MoneyTest.logIn;
import static com.zenveria.xiaowei.MoneyTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zenveria.pull.base.PullToRefreshListView;
import com.zenveria.xiaowei.constant.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Iterator;
import java.util.List;

import stub.server.PlatformServer;

/** Issue 11: friends and sharing, the leaderboard, the notices. */
public class SocialTest extends AppTest {

    /** Registers a user as the register screen does, with an invite code. */
    private static void register(String name, String phone, String invite) {
        // The SMS request returns a tag that the registration post must echo, together with the
        // code the server last sent to that phone.
        String tag = post("/smspost.php", "Iphone", phone).optString("smsTagData");
        // The account name and the invite are sent Base64-encoded, and the test requires state 0
        // from the registration.
        assertEquals(0, post("/regpost3.php", "Account", Base64.encodeToString(name.getBytes(), Base64.DEFAULT),
                "Password", "pass123", "Iphone", phone, "smsTagData", tag, "smsNumber", server.lastSmsCode(phone),
                "friId", Base64.encodeToString(invite.getBytes(), Base64.DEFAULT)).optInt("state"));
    }

    private static TextView row(ListView list, int position, int id) {
        // Each call builds the row without a convertView, so each read reflects only that
        // position.
        return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
    }

    @Test
    public void friendsListsInviteesAndSharesTheInvitation() {
        register("friend1", "13900000001", "investor");
        register("friend2", "13900000002", "investor");
        logIn("investor", "invest123");
        FriendsActivity f = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        settle();
        ListView list = (ListView) f.findViewById(R.id.friends_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The two users registered above with the investor's invite appear here, each with a 10.00
        // reward, and centerBean's friend count reads "2".
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("friend1", row(list, 0, R.id.friends_item_name).getText().toString());
        assertEquals("10.00", row(list, 0, R.id.friends_item_jiangli).getText().toString());
        assertEquals("2", Constant.centerBean.getFriendNum());
        String url = Constant.centerBean.getFriendUrl();
        assertEquals(url, text(f, R.id.friends_url));
        click(f, R.id.friends_share);
        // OnekeyShare keeps the last shared url and text in static fields. The share button must
        // fill them with the invite url and the invitation text.
        assertEquals(url, OnekeyShare.lastUrl);
        assertTrue(OnekeyShare.lastText.startsWith("你不理财财不理你"));
    }

    @Test
    public void friendsWithoutNetworkDropTheLoadingDialog() {
        offline(() -> {
            Robolectric.buildActivity(FriendsActivity.class).setup();
            settle();
        });
        // Without network the request fails: the loading dialog must be dismissed and a failure
        // toast shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("数据请求失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaderboardRanksThisAndLastWeeksInvestments() {
        server.deposit("lucky", 20000);
        Constant.token = server.login("lucky", "lucky123");
        // The 20000 investment in item 6 falls in this week. The week total of 25000.00 then
        // implies 5000 already invested this week.
        assertEquals(0, post("/touzipost.php", "ID", "6", "Money", "20000", "Paycode", "lucky123", "token", Constant.token)
                .optInt("state"));
        PaiHangActivity p = Robolectric.buildActivity(PaiHangActivity.class).setup().get();
        settle();
        assertEquals("lucky", text(p, R.id.paihang_week_username));
        assertEquals("25000.00", text(p, R.id.paihang_week_money));
        assertEquals(2, ((ListView) p.findViewById(R.id.paihang_week_list)).getAdapter().getCount());
        ListView last = (ListView) p.findViewById(R.id.paihang_lastweek_list);
        assertEquals("lucky", text(p, R.id.paihang_lastweek_username));
        assertEquals("70000.00", text(p, R.id.paihang_lastweek_money));
        assertEquals(1, last.getAdapter().getCount());
    }

    @Test
    public void leaderboardShowsLastWeekWhenThisWeekIsEmpty() throws ReflectiveOperationException {
        // No call of the app takes an investment back, so this week's are dropped from the stand-in's state.
        Field p = PlatformServer.class.getDeclaredField("p");
        p.setAccessible(true);
        Object platform = p.get(server);
        Field invs = platform.getClass().getDeclaredField("invs");
        invs.setAccessible(true);
        // This is the start of this week's Monday in local time, in epoch milliseconds.
        // LocalDate.with(MONDAY) stays in the same ISO week, so on a Sunday it goes back six days.
        // Investments at or after this point are this week's.
        long monday = LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // The list is iterated while holding the platform object's monitor, so any other thread
        // that locks the same object cannot change it during removal.
        synchronized (platform) {
            for (Iterator<?> it = ((List<?>) invs.get(platform)).iterator(); it.hasNext();) {
                Object i = it.next();
                Field time = i.getClass().getDeclaredField("time");
                time.setAccessible(true);
                if (time.getLong(i) >= monday) {
                    it.remove();
                }
            }
        }
        PaiHangActivity ph = Robolectric.buildActivity(PaiHangActivity.class).setup().get();
        settle();
        // With no investment this week, the week list gets no adapter at all, while last week's
        // leader and list still show.
        assertNull(((ListView) ph.findViewById(R.id.paihang_week_list)).getAdapter());
        assertEquals("lucky", text(ph, R.id.paihang_lastweek_username));
        assertEquals("70000.00", text(ph, R.id.paihang_lastweek_money));
        assertEquals(1, ((ListView) ph.findViewById(R.id.paihang_lastweek_list)).getAdapter().getCount());
    }

    @Test
    public void noticesListAndOneNotice() {
        XiaoWeiGongGaoActivity g = Robolectric.buildActivity(XiaoWeiGongGaoActivity.class).setup().get();
        settle();
        ListView list = ((PullToRefreshListView) g.findViewById(R.id.gonggao_listpull)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals("平台系统升级公告", row(list, 0, R.id.gonggao_item_title).getText().toString());
        // Clicking position 0 opens the first notice's detail. Its WebView must load the url of
        // that same notice bean.
        list.performItemClick(null, 0, 0);
        Intent i = shadowOf(g).getNextStartedActivity();
        assertEquals(GongGaoDetailActivity.class.getName(), i.getComponent().getClassName());
        GongGaoDetailActivity d = Robolectric.buildActivity(GongGaoDetailActivity.class, i).setup().get();
        String url = shadowOf((WebView) d.findViewById(R.id.gaoggaodel_web)).getLastLoadedUrl();
        assertEquals(XiaoWeiGongGaoActivity.gonggaoBeans.get(0).getUrl(), url);
        assertTrue(url.endsWith("/page/notice-1"));
    }
}
