/*
 * Covers the personal-info screens end to end against the shared server. Logging in sets
 * Constant.token and opens the Account tab, which loads Constant.centerBean; the order is login
 * first, then screens. Each test builds screens with Robolectric and feeds each one the intent its
 * predecessor started. It checks results in toasts, view text, server state (logins, balances, SMS
 * codes) and a reload of centerBean through accountTab(). The account helpers come from
 * AccountTest.
 */
package com.zenveria.xiaowei;

import static com.zenveria.xiaowei.AccountTest.accountTab;
import static com.zenveria.xiaowei.AccountTest.clickPopup;
import static com.zenveria.xiaowei.AccountTest.confirm;
import static com.zenveria.xiaowei.AccountTest.open;
import static com.zenveria.xiaowei.AccountTest.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.zenveria.xiaowei.constant.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Issue 7: personal info, passwords, phone, bank card, real-name check. */
public class ProfileTest extends AppTest {

    /** Logs in through the Account tab, whose account centre loads userall into Constant.centerBean. */
    private static void logIn(String user, String password) {
        // The token must be set before accountTab(), so the account centre's request runs as this
        // user.
        Constant.token = server.login(user, password);
        accountTab();
    }

    private static String nextScreen(Activity a) {
        // getNextStartedActivity removes the intent it returns from the queue, so each call yields
        // the next screen started, in order.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void personalInfoShowsBindingsAndOpensScreens() {
        logIn("investor", "invest123");
        PersionMessageActivity m = Robolectric.buildActivity(PersionMessageActivity.class).setup().get();
        assertEquals("已认证", text(m, R.id.permsg_realname_count));
        assertEquals("已绑定", text(m, R.id.permsg_phone_count));
        assertEquals("已绑定", text(m, R.id.permsg_bank_count));
        // rows and to are parallel arrays: clicking rows[i] must start to[i]. Each nextScreen call
        // pops that intent, so every iteration sees only its own.
        int[] rows = { R.id.permsg_realname, R.id.permsg_phone, R.id.permsg_bank, R.id.permsg_pass };
        Class<?>[] to = { ShowNameActivity.class, ShowPhoneActivity.class, ShowBankActivity.class, PassWordActivity.class };
        for (int i = 0; i < rows.length; i++) {
            click(m, rows[i]);
            assertEquals(to[i].getName(), nextScreen(m));
        }
        assertEquals("张三", text(Robolectric.buildActivity(ShowNameActivity.class).setup().get(), R.id.showname_name));
        // This second user has no real-name check, so the bank row gives a toast instead of
        // starting a screen.
        logIn("lucky", "lucky123");
        m = Robolectric.buildActivity(PersionMessageActivity.class).setup().get();
        click(m, R.id.permsg_bank);
        assertEquals("请先进行实名认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginPasswordChangeRefusesWrongOldAndTakesEffect() {
        logIn("lucky", "lucky123");
        PassWordActivity p = Robolectric.buildActivity(PassWordActivity.class).setup().get();
        click(p, R.id.pass_loginpass);
        RePasswordActivity r = Robolectric.buildActivity(RePasswordActivity.class, shadowOf(p).getNextStartedActivity())
                .setup().get();
        // A wrong old password is tried first. The same screen then accepts the right one, which
        // shows that a refused attempt leaves the form usable.
        type(r, R.id.repass_oldpass, "bad-old");
        type(r, R.id.repass_newpass, "lucky456");
        type(r, R.id.repass_renewpass, "lucky456");
        click(r, R.id.repass_ok);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        type(r, R.id.repass_oldpass, "lucky123");
        click(r, R.id.repass_ok);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(r.isFinishing());
        // After the change the server accepts only the new password: login returns a token for it
        // and null for the old one.
        assertNotNull(server.login("lucky", "lucky456"));
        assertNull(server.login("lucky", "lucky123"));
    }

    @Test
    public void payPasswordChangeRefusesWrongOldAndWithdrawsWithNew() {
        logIn("investor", "invest123");
        // The "whichpass" extra set to "pay" puts the same screen on the trade password. For this
        // user the old trade password is the same text as the login password.
        RePasswordActivity r = open(RePasswordActivity.class, "whichpass", "pay");
        type(r, R.id.repass_oldpass, "bad-old");
        type(r, R.id.repass_newpass, "trade789");
        type(r, R.id.repass_renewpass, "trade789");
        click(r, R.id.repass_ok);
        assertEquals("原交易密码错误", ShadowToast.getTextOfLatestToast());
        type(r, R.id.repass_oldpass, "invest123");
        click(r, R.id.repass_ok);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A withdrawal of 100 with the new trade password must succeed. The balance ends at 49900,
        // which is 50000 less 100.
        TiXianActivity t = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        type(t, R.id.tixian_money, "100");
        type(t, R.id.tixian_pass, "trade789");
        click(t, R.id.tixian_commit);
        assertEquals(49900, server.balance("investor"), 0.001);
    }

    @Test
    public void unbindThenBindNewPhone() {
        logIn("lucky", "lucky123");
        ShowPhoneActivity s = Robolectric.buildActivity(ShowPhoneActivity.class).setup().get();
        assertEquals("13800000003", text(s, R.id.showphone_phone));
        click(s, R.id.showphone_phonell);
        BangPhoneActivity b = Robolectric.buildActivity(BangPhoneActivity.class, shadowOf(s).getNextStartedActivity())
                .setup().get();
        assertEquals("13800000003", text(b, R.id.bangphone_phone_et));
        // Requesting a code disables the button. The code typed next is read from the server's
        // record of the last SMS sent to that number.
        click(b, R.id.bangphone_getcre);
        assertFalse(b.findViewById(R.id.bangphone_getcre).isEnabled());
        type(b, R.id.bangphone_rephone_et, server.lastSmsCode("13800000003"));
        click(b, R.id.bangphone_next);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        NewPhoneActivity n = Robolectric.buildActivity(NewPhoneActivity.class, shadowOf(b).getNextStartedActivity())
                .setup().get();
        type(n, R.id.newphone_phone_et, "13955556666");
        click(n, R.id.newphone_getcre);
        assertFalse(n.findViewById(R.id.newphone_getcre).isEnabled());
        // Appending a digit makes the code wrong, so binding fails first; the exact code then
        // succeeds.
        type(n, R.id.newphone_rephone_et, server.lastSmsCode("13955556666") + "0");
        click(n, R.id.newphone_ok);
        assertEquals("绑定失败", ShadowToast.getTextOfLatestToast());
        type(n, R.id.newphone_rephone_et, server.lastSmsCode("13955556666"));
        click(n, R.id.newphone_ok);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The phone screen built earlier shows the new number without being rebuilt. accountTab()
        // then reloads centerBean to confirm that the server stored it.
        assertEquals("13955556666", text(s, R.id.showphone_phone));
        accountTab();
        assertEquals("13955556666", Constant.centerBean.getIphone());
    }

    @Test
    public void bindBankCardThenShowIt() {
        logIn("lucky", "lucky123");
        BangBankActivity b = Robolectric.buildActivity(BangBankActivity.class).setup().get();
        ((Spinner) b.findViewById(R.id.bank_namespin)).setSelection(2);
        settle();
        type(b, R.id.bank_which_et, "北京朝阳支行");
        type(b, R.id.bank_num_et, "6222333344445555");
        click(b, R.id.bank_ok);
        // Confirming the dialog is what submits the binding; without it no success toast appears.
        confirm();
        assertEquals("银行卡绑定成功", ShadowToast.getTextOfLatestToast());
        ShowBankActivity s = Robolectric.buildActivity(ShowBankActivity.class, shadowOf(b).getNextStartedActivity())
                .setup().get();
        assertEquals("工商银行", text(s, R.id.showbank_bank));
        assertEquals("6222333344445555", text(s, R.id.showbank_user));
        accountTab();
        assertEquals("北京朝阳支行", Constant.centerBean.getBankBean().getLocation());
        assertEquals("工商银行", Constant.centerBean.getBankBean().getBank());
    }

    @Test
    public void realNameWithIdPhotosThenShowIt() {
        logIn("lucky", "lucky123");
        RealNameActivity r = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        click(r, R.id.realname_name);
        WriteNameActivity w = Robolectric.buildActivity(WriteNameActivity.class, shadowOf(r).getNextStartedActivity())
                .setup().get();
        type(w, R.id.writename_name_et, "李四");
        click(w, R.id.writename_commit);
        click(r, R.id.realname_card);
        w = Robolectric.buildActivity(WriteNameActivity.class, shadowOf(r).getNextStartedActivity()).setup().get();
        // A 14-digit ID number is refused with a toast. The 18-digit one below is accepted, and
        // the name and number appear back on RealNameActivity.
        type(w, R.id.writename_num_et, "11010119900101");
        click(w, R.id.writename_commit);
        assertEquals("你输入的身份证号码有误", ShadowToast.getTextOfLatestToast());
        type(w, R.id.writename_num_et, "110101199001015678");
        click(w, R.id.writename_commit);
        assertEquals("李四", text(r, R.id.realname_name_show));
        assertEquals("110101199001015678", text(r, R.id.realname_idnum));
        int[] rows = { R.id.realname_pic1, R.id.realname_pic2 };
        for (int row : rows) {
            click(r, row);
            // Each photo row opens a popup. Its capture item followed by takePhoto fills the front
            // file and then the back file named in Constant.
            clickPopup(R.id.idpid_pic);
            takePhoto(r);
        }
        File front = new File(Constant.fileNamefont), back = new File(Constant.fileNamebe);
        // The photo files sit two directory levels below the app's files directory.
        assertEquals(r.getFilesDir(), front.getParentFile().getParentFile());
        assertTrue(front.exists() && back.exists());
        click(r, R.id.realname_commit);
        // Submitting removes both photo files from disk.
        assertFalse(front.exists() || back.exists());
        assertEquals("恭喜您提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(ShowNameActivity.class.getName(), nextScreen(r));
        accountTab();
        assertEquals("李四", Constant.centerBean.getRealName());
        assertEquals(0, Constant.centerBean.getRealNameState());
    }

    @Test
    public void closedScreensLeaveNoReceivers() {
        // Only the token is set here. The two screens are built, and settle() lets their requests
        // finish before both are destroyed.
        Constant.token = server.login("lucky", "lucky123");
        ActivityController<?>[] screens = { Robolectric.buildActivity(PersonActivity.class).setup(),
                Robolectric.buildActivity(ShowPhoneActivity.class).setup() };
        settle();
        for (ActivityController<?> s : screens) {
            s.destroy();
        }
        // After destroy, no receiver may remain for the app's own actions or for the system
        // screen-off and close-dialogs broadcasts. A screen that registers a receiver but does not
        // unregister it on destroy fails this check.
        for (String action : new String[] { "com.zenveria.xiaowei.person", "com.zenveria.showphone", Intent.ACTION_SCREEN_OFF,
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS }) {
            assertTrue(action, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action)).isEmpty());
        }
    }
}
