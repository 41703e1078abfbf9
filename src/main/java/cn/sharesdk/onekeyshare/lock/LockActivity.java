/*
 * Shows a pattern lock screen in one of four modes picked by the "whichlock" extra: set a new
 * pattern, check the pattern to unlock, check it at app start, or check the old pattern before
 * setting a new one. The layout holds two panels, a check panel (lock_pass, canvas lock_bg) and a
 * set panel (lock_setpass, canvas lock_setcanvas), and each mode shows one of them. Drawings
 * arrive through each canvas's completion listener and are compared with
 * Constant.pageLockPassword. The set flow needs two drawings separated by a press of the next
 * button, and a matching pair is saved to the "xiaoweishare" preferences and to Constant. Five
 * completed check attempts, or the forgot-password link, open LoginActivity.
 */
package cn.sharesdk.onekeyshare.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenveria.xiaowei.LoginActivity;
import com.zenveria.xiaowei.R;
import com.zenveria.xiaowei.TabActivity;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.RoundImageView;

/**
 * 密码锁
 */
public class LockActivity extends Activity implements View.OnClickListener {
    /**
     * Holds the most recently created instance, assigned at the start of initView.
     */
    public static LockActivity activity;

    private LinearLayout lock_pass;
    private LinearLayout lock_set_line;
    private RelativeLayout lock_setpass;

    private LocusPassWordView lock_bg;
    private TextView lock_forgetpass;
    private RoundImageView lock_image;
    private TextView lock_tv;
    private TextView lock_timescount;

    private TextView lock_set_show;
    private LocusPassWordView lock_setcanvas;

    private TextView lock_set_clear;
    private TextView lock_set_next;
    /**
     * Empty means no first pattern has been drawn yet, which is what the next button tests before
     * moving on.
     */
    private String passwordWriteOne = "";
    private String passwordWriteTwo = "";
    /**
     * Set-pattern step: 1 while the first pattern is drawn, 2 after the next button, when the
     * second drawing is compared; any further press of next pushes it past 2 and the set canvas
     * listener then ignores drawings.
     */
    private int times = 1;
    private int errorCount = 0;//输入错误的次数
    private long time = 0L;
    /**
     * One of "setPass", "password", "welcomepassword" or "rePass"; it picks the visible panel
     * here, the branch taken when a check drawing completes, and what the back key does.
     */
    private String whichlock;

    private Intent intent;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lock);

        initView();
    }

    private void initView() {
        activity = this;
        intent = getIntent();

        whichlock = intent.getStringExtra("whichlock");

        // Same preferences file in which initSetPassword writes the keys "lockpass" and
        // "lockpage".
        sharedPreferences = getSharedPreferences("xiaoweishare", Context.MODE_PRIVATE);

        // Both init methods must run before the mode branch below, because that branch uses
        // lock_bg, lock_setcanvas and lock_tv, which they look up.
        initPassword();
        initSetPassword();

        lock_pass = (LinearLayout) findViewById(R.id.lock_pass);
        lock_setpass = (RelativeLayout) findViewById(R.id.lock_setpass);

        if (whichlock.equals("setPass")) { // 设置密码
            lock_pass.setVisibility(View.GONE);
            lock_setpass.setVisibility(View.VISIBLE);

            lock_setcanvas.setPasswordMinLength(3);// 设置密码图案连接的最小长度
        } else if (whichlock.equals("password") || (whichlock.equals("welcomepassword"))) { // 检查密码
            lock_pass.setVisibility(View.VISIBLE);
            lock_setpass.setVisibility(View.GONE);

            // A minimum of one point means any drawing, however short, is compared and counts as
            // an attempt.
            lock_bg.setPasswordMinLength(1);// 设置密码图案连接的最小长度
        } else if (whichlock.equals("rePass")) { // 重置密码
            lock_pass.setVisibility(View.VISIBLE); // 绘制密码UI
            lock_setpass.setVisibility(View.GONE);

            // Re-set mode reuses the check panel with an old-pattern prompt; a correct drawing
            // then swaps to the set panel.
            lock_tv.setVisibility(View.VISIBLE);
            lock_tv.setTextColor(getResources().getColor(R.color.black));
            lock_tv.setText("请绘制旧密码");
            lock_timescount.setVisibility(View.GONE);

            lock_setcanvas.setPasswordMinLength(3);// 设置密码图案连接的最小长度
        }

    }

    /* --------------初始化密码界面：重置密码、检查密码-------- */
    private void initPassword() {
        lock_timescount = (TextView) findViewById(R.id.lock_timescount);
        lock_bg = (LocusPassWordView) findViewById(R.id.lock_bg);
        lock_image = (RoundImageView) findViewById(R.id.lock_image);
        lock_tv = (TextView) findViewById(R.id.lock_tv);
        lock_tv.setVisibility(View.INVISIBLE);

        lock_forgetpass = (TextView) findViewById(R.id.lock_forgetpass);

        lock_forgetpass.setOnClickListener(this);
        /* 密码界面检查密码 */
        lock_bg.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
            @Override
            public void onComplete(String mPassword) {
                if (whichlock.equals("password") || (whichlock.equals("welcomepassword"))) {
                    // Counts every completed drawing, matching ones included. For example, wrong,
                    // wrong, then right gives errorCount 3, which is at most 5 and matches, so the
                    // screen unlocks.
                    errorCount++;
                    // After the fifth failure no pattern is checked: only logging in unlocks.
                    if (errorCount <= 5 && Constant.pageLockPassword.equals(mPassword)) {
                        if (whichlock.equals("password")) {

                            // In plain check mode, closing the activity uncovers whatever screen
                            // it was placed over; the start-up mode goes on to TabActivity
                            // instead.
                            finish();
                        } else if (whichlock.equals("welcomepassword")) {
                            Intent intent = new Intent();
                            intent.setClass(LockActivity.this, TabActivity.class);
                            LockActivity.this.startActivity(intent);
                            overridePendingTransition(R.anim.base_slide_bottom_in,
                                    R.anim.base_slide_top_out);
                            finish();
                        }
                    } else {
                        // 密码错误 -> 清除密码
                        lock_bg.markError();
                        lock_tv.setVisibility(View.VISIBLE);
                        // The remaining count is 5 minus attempts so far. The first failure shows
                        // 4 and the fourth shows 1. The fifth failure and every later attempt show
                        // 0 and then hit the errorCount >= 5 branch below.
                        lock_tv.setText("密码错误，还可以再试" + Math.max(0, 5 - errorCount) + "次");
                        Animation shakeAnim = AnimationUtils.loadAnimation(
                                LockActivity.this, R.anim.shakeanim);
                        lock_tv.startAnimation(shakeAnim);
                        //延迟1.2s清除密码  函数参数：总时间1.2s，间隔时间0.1s
                        new CountDownTimer(1200, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                lock_bg.clearPassword();
                            }
                        }.start();
                    }
                    // Runs whatever the match result, so from the fifth completed drawing on each
                    // one also opens LoginActivity, tagged through "whichAty" as coming from this
                    // screen.
                    if (errorCount >= 5) {
                        //启动到登录界面
                        Intent intent = new Intent(LockActivity.this, LoginActivity.class);
                        intent.putExtra("whichAty", "LockActivity");
                        overridePendingTransition(0, R.anim.base_slide_right_in);
                        startActivity(intent);
                    }
                } else {
                    //密码正确
                    if (Constant.pageLockPassword.equals(mPassword)) {
                        lock_pass.setVisibility(View.GONE);
                        lock_setpass.setVisibility(View.VISIBLE);
                    } else {
                        lock_bg.markError();
                        //旧密码错误，清除密码
                        new CountDownTimer(1200, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                lock_bg.clearPassword();
                            }
                        }.start();
                    }
                }
            }
        });
    }

    /* --------------初始化设置密码界面-------- */
    private void initSetPassword() {
        lock_set_show = (TextView) findViewById(R.id.lock_set_show);
        lock_setcanvas = (LocusPassWordView) findViewById(R.id.lock_setcanvas);
        lock_set_line = (LinearLayout) findViewById(R.id.lock_set_line);

        lock_set_clear = (TextView) findViewById(R.id.lock_set_clear);
        lock_set_next = (TextView) findViewById(R.id.lock_set_next);
        lock_set_line.setVisibility(View.VISIBLE);

        lock_set_clear.setOnClickListener(this);
        lock_set_next.setOnClickListener(this);

        /* 设置密码图案 */
        lock_setcanvas.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
            @Override
            public void onComplete(String password) {
                // The first drawing is only recorded; nothing is saved until the next button
                // raises times and a second drawing matches it.
                if (times == 1) {
                    passwordWriteOne = password;
                } else if (times == 2) {
                    passwordWriteTwo = password;
                    if (passwordWriteTwo.equals(passwordWriteOne)) {
                        //本地保存密码
                        sharedPreferences.edit().putString("lockpass", passwordWriteTwo).commit();
                        Constant.pageLockPassword = passwordWriteTwo;
                        Constant.isPageLock = true;
                        sharedPreferences.edit().putBoolean("lockpage", true).commit();
                        finish();
                    } else {
                        //输入的与第一次输入的不一致
                        lock_setcanvas.markError();
                        // On a mismatch the first drawing stays in passwordWriteOne, so after the
                        // 0.5 s clear the user can redraw the second one and it is compared again.
                        new CountDownTimer(500, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                lock_setcanvas.clearPassword();
                            }
                        }.start();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lock_forgetpass:
                // Same LoginActivity route and "whichAty" tag as the five-attempt lockout.
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("whichAty", "LockActivity");
                startActivity(intent);
                break;
            case R.id.lock_set_clear:
                // Resets only the first drawing; times is unchanged, so pressing clear after next
                // does not return to step 1.
                lock_setcanvas.clearPassword();
                passwordWriteOne = "";
                break;
            case R.id.lock_set_next:
                // The empty string marks "not drawn yet", so next cannot move on without a first
                // pattern.
                if (passwordWriteOne.equals("")) {
                    Toast.makeText(this, "请先绘制密码", Toast.LENGTH_SHORT).show();
                } else {
                    lock_setcanvas.clearPassword();
                    lock_set_show.setText("请再次绘制密码");
                    lock_set_line.setVisibility(View.GONE);
                    // From here the set canvas listener compares each new drawing with
                    // passwordWriteOne.
                    times++;
                }
                break;
        }
    }


    /* ---------捕获返回键---------- */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed by returning true, so the system never closes the activity
        // itself here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (whichlock.equals("setPass")) {
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            } else if (whichlock.equals("password") || (whichlock.equals("welcomepassword"))) {
                // In the check modes back sends the user to the home screen instead of finishing,
                // so the lock screen stays on top of its task.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            } else if (whichlock.equals("rePass")) {
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
            return true;
        }
        // Other keys are reported as not handled.
        return false;
    }

}
