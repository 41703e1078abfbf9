/*
 * Drives the account screens end to end under Robolectric against the server inherited from
 * AppTest. Helpers start the Account tab group, fetch whichever child it currently shows, confirm
 * dialogs, click popups and feed camera results. Each test then types into fields, clicks buttons,
 * and checks toasts, dialog state, the shown screen and the accounts the server holds. Static
 * state such as Constant.token, Constant.centerBean and AccountGroupActivity.accountGroup carries
 * between steps, so the tab must be started before asking what it shows.
 */
package com.zenveria.xiaowei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.zenveria.xiaowei.constant.Constant;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 6: log in, log in again, register, forgotten password, the account centre, log out. */
public class AccountTest extends AppTest {




    /** Lets ActivityGroups launch their children under Robolectric (sdk 35). */
    static void allowGroups() {
        // The launch's sandbox check (flag on) asks the package manager something Robolectric can't answer.
        try {
            Class<?> f = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
            // Swaps the static flags object for a proxy whose every method answers false, which
            // turns the sandbox check off. A missing class stops the test with an exception rather
            // than running unpatched.
            ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                    Proxy.newProxyInstance(f.getClassLoader(), new Class<?>[] { f }, (o, m, a) -> false));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Account tab as the tab shell starts it; returns the screen it shows. */
    static Activity accountTab() {
        allowGroups();
        // setup() takes the group through create, start and resume, which launches its first
        // child.
        Robolectric.buildActivity(AccountGroupActivity.class).setup();
        return shown();
    }

    /** The screen the Account tab shows now. */
    static Activity shown() {
        settle();
        // Reads the static group set when AccountGroupActivity starts, so the tab must already
        // have been launched.
        Activity a = AccountGroupActivity.accountGroup.getLocalActivityManager().getCurrentActivity();
        // Robolectric's getParent() answers only what setParent gave; the group is the real parent.
        shadowOf(a).setParent(AccountGroupActivity.accountGroup);
        return a;
    }

    static <T extends Activity> T open(Class<T> c, String key, String value) {
        // Builds a fresh activity carrying one string extra, such as whichreg=personreg, and
        // returns it already resumed.
        return Robolectric.buildActivity(c, new Intent().putExtra(key, value)).setup().get();
    }

    /** Clicks OK on the two-button dialog (netdialog) last shown. */
    static void confirm() {
        // The latest dialog must contain netdialog_ok, or the lookup finds nothing to click.
        ShadowDialog.getLatestDialog().findViewById(R.id.netdialog_ok).performClick();
        settle();
    }

    /** Hands a camera picture to the activity that asked for one (requestCode as the app sent it). */
    static void takePhoto(Activity asker) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Takes the next pending for-result intent, so the asker must have fired the camera intent
        // and nothing else since.
        IntentForResult asked = shadowOf(asker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        // The picture travels as a 320x200 bitmap in the "data" extra, the form a camera thumbnail
        // result takes.
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888));
        shadowOf(asker).receiveResult(asked.intent, Activity.RESULT_OK, data);
        settle();
    }

    /** Asserts the toast last shown and that the loading dialog is gone. */
    private static void assertToldAndDialogGone(String toast) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Inspects only the most recent dialog, so a dialog opened after the loading one would be
        // the one checked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Types the same password into both password fields, so tests vary only the name, the phone
     * and the codes they type separately.
     */
    private void fillRegist(Activity r, String name, String phone) {
        type(r, R.id.regist_username, name);
        type(r, R.id.regist_pass, "secret1");
        type(r, R.id.regist_repass, "secret1");
        type(r, R.id.regist_phone, phone);
    }

    @Test
    public void accountTabLogsInToAccountCentre() {
        // With no token set here, the tab opens on the login form.
        Activity login = accountTab();
        type(login, R.id.acloginusername, "investor");
        type(login, R.id.acloginuserpass, "wrong");
        click(login, R.id.aclogin_ok);
        // A wrong password only toasts and leaves the same screen, so the next attempt reuses
        // login.
        assertEquals("密码或帐号有误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.acloginuserpass, "invest123");
        click(login, R.id.aclogin_ok);
        // A correct login replaces the group's child, so shown() now returns the account centre.
        Activity person = shown();
        assertTrue(person instanceof PersonActivity);
        assertEquals("investor", text(person, R.id.person_name));
    }

    @Test
    public void replacedSessionAsksToLogInAgain() {
        // Logging the same user in twice leaves the app holding the first, now replaced, token.
        Constant.token = server.login("lucky", "lucky123");
        server.login("lucky", "lucky123");
        accountTab();
        // Starting the tab reports the replaced session in a dialog; confirming it starts
        // LoginActivity from the group.
        confirm();
        Intent again = shadowOf(AccountGroupActivity.accountGroup).getNextStartedActivity();
        // The re-login launch carries whichAty=guoqi.
        assertEquals("guoqi", again.getStringExtra("whichAty"));
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
        type(l, R.id.loginusername, "lucky");
        type(l, R.id.loginuserpass, "nope");
        click(l, R.id.login_ok);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        type(l, R.id.loginuserpass, "lucky123");
        click(l, R.id.login_ok);
        // Success finishes the login screen. A new PersonActivity then loads the centre data for
        // the fresh token into Constant.centerBean.
        assertTrue(l.isFinishing());
        Robolectric.buildActivity(PersonActivity.class).setup();
        settle();
        assertEquals("lucky", Constant.centerBean.getUserName());
    }

    @Test
    public void registerFromAccountTabWithInviteCode() {
        // The tab must be running so that registration can switch its child to the account centre
        // afterwards.
        accountTab();
        RegistActivity r = open(RegistActivity.class, "whichreg", "personreg");
        fillRegist(r, "newbie", "13911112222");
        type(r, R.id.regist_percode, "investor");
        click(r, R.id.regist_getver);
        // The code comes from the server's record of the last SMS sent to this number.
        type(r, R.id.regist_phonever, server.lastSmsCode("13911112222"));
        click(r, R.id.regist_ok);
        assertTrue(r.isFinishing());
        assertEquals("newbie", text(shown(), R.id.person_name));
        // Confirms the account now exists with the chosen password.
        assertNotNull(server.login("newbie", "secret1"));
    }

    @Test
    public void registerFromHomeSwapsAccountTab() {
        // Starting on the login form makes the later check show that the tab really switched to
        // the centre.
        assertTrue(accountTab() instanceof AccountLoginActivity);
        // Home is the shell's current tab; the shell's own tabs are StartTest's.
        TabActivity.tabhost = new TabHost(RuntimeEnvironment.getApplication());
        RegistActivity r = open(RegistActivity.class, "whichreg", "home");
        fillRegist(r, "homeuser", "13922223333");
        click(r, R.id.regist_getver);
        type(r, R.id.regist_phonever, server.lastSmsCode("13922223333"));
        click(r, R.id.regist_ok);
        assertTrue(r.isFinishing());
        assertEquals("homeuser", text(shown(), R.id.person_name));
        // Reset so the stand-alone TabHost does not reach later tests.
        TabActivity.tabhost = null;
    }

    @Test
    public void registerRefusesTakenPhoneWrongCodeAndEmptyField() {
        RegistActivity r = open(RegistActivity.class, "whichreg", "personreg");
        // The server already has this phone number, so its toast comes first even though the typed
        // code was never requested.
        fillRegist(r, "dup", "13800000002");
        type(r, R.id.regist_phonever, "123456");
        click(r, R.id.regist_ok);
        assertEquals("手机号码已经注册过帐号", ShadowToast.getTextOfLatestToast());
        type(r, R.id.regist_phone, "13933334444");
        click(r, R.id.regist_getver);
        // Appending a digit guarantees a wrong code.
        type(r, R.id.regist_phonever, server.lastSmsCode("13933334444") + "0");
        click(r, R.id.regist_ok);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Emptying one field triggers the incomplete-form toast.
        type(r, R.id.regist_username, "");
        click(r, R.id.regist_ok);
        assertEquals("请完善注册信息", ShadowToast.getTextOfLatestToast());
        // None of the three attempts created the account.
        assertNull(server.login("dup", "secret1"));
    }

    @Test
    public void accountRegistStartedByIntentRegistersBase64Name() {
        accountTab();
        AccountRegistActivity r = Robolectric.buildActivity(AccountRegistActivity.class).setup().get();
        type(r, R.id.acregist_username, "plainname");
        type(r, R.id.acregist_pass, "secret1");
        type(r, R.id.acregist_repass, "secret1");
        // A phone number starting with 2 is rejected with a format toast, and the loading dialog
        // closes.
        type(r, R.id.acregist_phone, "23944445555");
        click(r, R.id.acregist_getver);
        assertToldAndDialogGone("手机号码格式错误");
        type(r, R.id.acregist_phone, "13944445555");
        // offline runs the click with the network unreachable. Both the code request and the
        // submit must toast a timeout and close their dialog.
        offline(() -> click(r, R.id.acregist_getver));
        assertToldAndDialogGone("网络连接超时");
        type(r, R.id.acregist_phonever, "123456");
        offline(() -> click(r, R.id.acregist_ok));
        assertToldAndDialogGone("网络连接超时");
        // Back online, a code is sent, but the typed 123456 still does not match it.
        click(r, R.id.acregist_getver);
        click(r, R.id.acregist_ok);
        assertToldAndDialogGone("验证码错误");
        type(r, R.id.acregist_phonever, server.lastSmsCode("13944445555"));
        click(r, R.id.acregist_ok);
        // The name shows back as plainname on the centre, and the server accepts the login.
        assertEquals("plainname", text(shown(), R.id.person_name));
        assertNotNull(server.login("plainname", "secret1"));
    }

    @Test
    public void forgottenPasswordResetsLogin() {
        // On success the Account tab is expected to show the centre, so the tab is started first.
        accountTab();
        ForgetPassActivity f = open(ForgetPassActivity.class, "whichlog", "aclogin");
        type(f, R.id.forgetpass_username, "lucky");
        type(f, R.id.forgetpass_phone, "13800000003");
        // An offline code request must still close its loading dialog.
        offline(() -> click(f, R.id.forgetpass_getcrephone));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(f, R.id.forgetpass_getcrephone);
        // The code "0" cannot match; the toast follows, and the OK button stays enabled for a
        // retry.
        type(f, R.id.forgetpass_creet, "0");
        type(f, R.id.forgetpass_pass, "fresh99");
        type(f, R.id.forgetpass_repass, "fresh99");
        click(f, R.id.forgetpass_ok);
        assertToldAndDialogGone("验证码错误");
        assertTrue(f.findViewById(R.id.forgetpass_ok).isEnabled());
        // An offline submit also closes its dialog.
        offline(() -> click(f, R.id.forgetpass_ok));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(f, R.id.forgetpass_creet, server.lastSmsCode("13800000003"));
        click(f, R.id.forgetpass_ok);
        assertTrue(f.isFinishing());
        assertEquals("lucky", text(shown(), R.id.person_name));
        // The new password works, and the old one no longer does.
        assertNotNull(server.login("lucky", "fresh99"));
        assertNull(server.login("lucky", "lucky123"));
    }

    @Test
    public void accountCentreShowsDataOpensScreensAndUploadsAvatar() {
        Constant.token = server.login("investor", "invest123");
        Activity p = accountTab();
        // Each label must match the loaded account: two amount texts, plus the id and bid count
        // held in Constant.centerBean.
        assertEquals("50000.00", text(p, R.id.person_leave_count));
        assertEquals(Constant.centerBean.getUserId(), text(p, R.id.person_user_id));
        assertEquals(Constant.centerBean.getBidRecord() + "", text(p, R.id.person_invest_count));
        assertEquals("500.00", text(p, R.id.person_get_count));
        // These buttons only start screens; the test reads the started intent's class instead of
        // running them.
        click(p, R.id.person_msg);
        assertEquals(PersionMessageActivity.class.getName(),
                shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        click(p, R.id.persion_leave);
        assertEquals(PersonLeaveActivity.class.getName(),
                shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        // Starts with no avatar, so the upload shows up as the head image changing.
        assertEquals("", Constant.centerBean.getHeadImage());
        click(p, R.id.person_icon);
        // The popup's idpid_pic entry sends the camera request from the group, which is why the
        // photo result goes to the group.
        clickPopup(R.id.idpid_pic);
        takePhoto(AccountGroupActivity.accountGroup);
        assertEquals("头像更改成功", ShadowToast.getTextOfLatestToast());
        // Restarting the tab reloads the centre data, so the new image name becomes visible.
        accountTab();
        assertTrue(Constant.centerBean.getHeadImage().endsWith(".jpg"));
    }

    /** Clicks a view in the popup window last shown. */
    static void clickPopup(int id) {
        // Uses the application's most recent popup window; the view must be inside its content
        // view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        settle();
    }

    @Test
    public void logOutShowsLoginForm() {
        Constant.token = server.login("investor", "invest123");
        Activity p = accountTab();
        // Logging out asks for confirmation first, then clears Constant.token and shows the login
        // form again.
        click(p, R.id.person_out);
        confirm();
        assertEquals("", Constant.token);
        assertTrue(shown() instanceof AccountLoginActivity);
    }
}
