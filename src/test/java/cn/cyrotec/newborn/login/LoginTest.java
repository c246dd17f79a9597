/*
 * Exercises the login module end to end under Robolectric against StubServer: password and code
 * sign-in, sign-in answered by a local broadcast, registration with the agreement, password reset,
 * third-party sign-in with phone binding, and logout. Each test types into fields and clicks, then
 * checks toasts, started intents and values written through PreferencesUtil. Code requests go
 * through requestCode, which records the screen in counting so the @After hook can cancel the
 * presenter timers those requests started. The server is started once, before any test of the
 * class.
 */
package cn.cyrotec.newborn.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.TestSupport;
import cn.cyrotec.newborn.base.BasePresenter;
import cn.cyrotec.newborn.login.ui.BindingPhoneActivity;
import cn.cyrotec.newborn.login.ui.ForgetPwdActivity;
import cn.cyrotec.newborn.login.ui.LoginActivity;
import cn.cyrotec.newborn.login.ui.RegisterActivity;
import cn.cyrotec.newborn.login.ui.UserAgreementActivity;
import cn.cyrotec.newborn.main.MainActivity;
import cn.cyrotec.newborn.me.ui.SetActivity;

import com.cyrotec.smile.baseutilelib.PreferencesUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

import static cn.cyrotec.newborn.TestSupport.awaitStarted;
import static cn.cyrotec.newborn.TestSupport.awaitToast;
import static cn.cyrotec.newborn.TestSupport.click;
import static cn.cyrotec.newborn.TestSupport.text;
import static cn.cyrotec.newborn.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in with a password, a code or a third party; registration, reset and logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Screens that asked for a code; filled by requestCode and read after each test by
     * stopCountdowns.
     */
    private final List<Activity> counting = new ArrayList<>();

    /** Stops the 60 s code countdowns the screens started, so they end with the test. */
    @After
    public void stopCountdowns() throws Exception {
        for (Activity screen : counting) {
            // Every declared field whose type is a BasePresenter subtype is searched;
            // getDeclaredField looks only at that exact type, so it throws if the presenter class
            // does not itself declare timer, failing the teardown.
            for (Field field : screen.getClass().getDeclaredFields()) {
                if (BasePresenter.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    Field timer = field.getType().getDeclaredField("timer");
                    timer.setAccessible(true);
                    Timer running = (Timer) timer.get(field.get(screen));
                    // A null timer means that presenter never started a countdown.
                    if (running != null) {
                        running.cancel();
                    }
                }
            }
        }
    }

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    private static void passwordLogin(Activity login, String phone, String password) {
        // Both fields are retyped on each call, so one screen can be reused for several attempts
        // in a row.
        type(login, R.id.phone_edit, phone);
        type(login, R.id.pwd_edit, password);
        click(login.findViewById(R.id.next_btn));
    }

    /** Asks for a code on a screen and returns the one the stand-in sent. */
    private String requestCode(Activity screen, String phone) {
        counting.add(screen);
        type(screen, R.id.phone_edit, phone);
        click(screen.findViewById(R.id.security_btn));
        // The code reaches StubServer asynchronously, so the phone's recorded code is polled for
        // before it is returned.
        TestSupport.await(() -> StubServer.sentCode(phone) != null);
        return StubServer.sentCode(phone);
    }

    @Test
    public void passwordLoginChecksItsInputInOrderThenStoresTheUser() {
        LoginActivity login = TestSupport.start(LoginActivity.newInstance(context, false));
        type(login, R.id.pwd_edit, "abc123");
        // A password alone leaves the next button unclickable.
        assertFalse(login.findViewById(R.id.next_btn).isClickable());
        // The checks run in a fixed order: blank phone, malformed phone, blank password, length
        // outside 6 to 16 (the next one has 17 characters), then disallowed characters; each case
        // passes the earlier checks so only one message can appear.
        passwordLogin(login, "           ", "abc123");
        assertEquals("请输入手机号", TestSupport.toast());
        passwordLogin(login, "12345678901", "abc123");
        assertEquals("您输入的手机号有误，请重新输入", TestSupport.toast());
        passwordLogin(login, "13900139000", "      ");
        assertEquals("请输入登录密码", TestSupport.toast());
        passwordLogin(login, "13900139000", "abcdefgh123456789");
        assertEquals("请输入6-16位的密码", TestSupport.toast());
        passwordLogin(login, "13900139000", "abc!@#");
        assertEquals("密码有误，请重新输入", TestSupport.toast());
        // A well-formed but wrong password reaches the server, so its error toast is awaited
        // instead of read at once.
        passwordLogin(login, "13900139000", "wrong1");
        awaitToast("密码错误");

        passwordLogin(login, "13900139000", "abc123");
        awaitStarted(MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("u2", PreferencesUtil.getString(context, "userid"));
        assertEquals("小生", PreferencesUtil.getString(context, "nickname"));
        assertEquals("13900139000", PreferencesUtil.getString(context, "phone"));
        assertFalse(PreferencesUtil.getString(context, "ticket").isEmpty());
        // Besides the text fields, the avatar key must be written, even though its value is not
        // checked.
        assertTrue(PreferencesUtil.exists(context, "avatar"));
    }

    @Test
    public void loginOpenedForAResultAnswersByBroadcast() {
        // The receiver runs on another callback, so the intent is held in an AtomicReference the
        // await lambda can read.
        AtomicReference<Intent> answer = new AtomicReference<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                answer.set(intent);
            }
        }, new IntentFilter("cn.cyrotec.newborn.login"));
        // With true the screen answers the caller by broadcasting on the action above; the null
        // from nextStarted proves MainActivity was not started.
        LoginActivity login = TestSupport.start(LoginActivity.newInstance(context, true));
        passwordLogin(login, "13800138000", "abc123");
        TestSupport.await(() -> answer.get() != null);
        assertTrue(login.isFinishing());
        assertEquals(null, TestSupport.nextStarted());
    }

    @Test
    public void codeLoginSendsACodeCountsDownAndSignsIn() throws InterruptedException {
        // Built through a controller rather than TestSupport.start so the test can pause and
        // resume the activity later.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newInstance(context, false)).setup();
        LoginActivity login = controller.get();
        // The tab button switches to code login: its label changes, the password row hides, and
        // the code button stays disabled until a phone is typed.
        click(login.findViewById(R.id.tab_btn));
        assertEquals("OR 账号密码登录", text(login, R.id.tab_btn));
        assertEquals(View.GONE, login.findViewById(R.id.pwd_layout).getVisibility());
        assertFalse(login.findViewById(R.id.security_btn).isClickable());

        type(login, R.id.yzm_edit, "000000");
        type(login, R.id.phone_edit, "13800138000");
        // The next button becomes clickable once both the code and the phone hold text.
        assertTrue(login.findViewById(R.id.next_btn).isClickable());

        String code = requestCode(login, "13800138000");
        TestSupport.await(() -> text(login, R.id.security_btn).startsWith("倒数"));
        // The phone field is locked while the countdown runs, so the code stays tied to that
        // number.
        assertFalse(login.findViewById(R.id.phone_edit).isEnabled());
        // The countdown stops while the screen is paused and goes on when it comes back.
        controller.pause();
        String paused = text(login, R.id.security_btn);
        // Sleeping 1.5 s and draining the main looper would advance a running countdown, so an
        // unchanged label shows it is paused.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(paused, text(login, R.id.security_btn));
        controller.resume();
        // After resuming, the label must move on and still show the countdown.
        TestSupport.await(() -> !text(login, R.id.security_btn).equals(paused));
        assertTrue(text(login, R.id.security_btn).startsWith("倒数"));
        type(login, R.id.yzm_edit, code);
        click(login.findViewById(R.id.next_btn));
        awaitStarted(MainActivity.class);
        assertEquals("u1", PreferencesUtil.getString(context, "userid"));
    }

    @Test
    public void registrationChecksTheMobileNeedsTheAgreementAndSignsIn() {
        // A controller is kept so the intent the agreement screen starts can later be delivered
        // with newIntent.
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = controller.get();
        type(register, R.id.phone_edit, "13800138000");
        // This number is already registered on the server, so the code request itself is refused.
        click(register.findViewById(R.id.security_btn));
        awaitToast("该手机号已注册");

        String mobile = TestSupport.newMobile();
        String code = requestCode(register, mobile);
        type(register, R.id.security_edit, code);
        type(register, R.id.pwd_edit, "abc123");
        // Even with code and password filled in, submit stays unclickable until the agreement is
        // accepted.
        assertFalse(register.findViewById(R.id.submit_btn).isClickable());

        // Accepting on the agreement screen starts RegisterActivity again with CLEAR_TOP and
        // SINGLE_TOP; newIntent hands that intent to the existing register screen, which then
        // allows submitting.
        click(register.findViewById(R.id.agreement_tv));
        Activity agreement = TestSupport.start(TestSupport.nextStarted());
        click(agreement.findViewById(R.id.title_action_tv));
        Intent back = TestSupport.nextStarted();
        assertEquals(RegisterActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && (back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        controller.newIntent(back);

        click(register.findViewById(R.id.submit_btn));
        awaitToast("注册成功");
        awaitStarted(MainActivity.class);
        assertEquals(mobile, PreferencesUtil.getString(context, "phone"));
        assertTrue(PreferencesUtil.getString(context, "userid").startsWith("u"));
    }

    @Test
    public void theAgreementIsReadOnlyFromLogin() {
        LoginActivity login = TestSupport.start(LoginActivity.newInstance(context, false));
        click(login.findViewById(R.id.agree_tv));
        Intent intent = TestSupport.nextStarted();
        assertEquals(UserAgreementActivity.class.getName(), intent.getComponent().getClassName());
        Activity agreement = TestSupport.start(intent);
        // Opened from login, the agreement screen hides its accept action, so it is read-only.
        assertEquals(View.GONE, agreement.findViewById(R.id.title_action_tv).getVisibility());
    }

    @Test
    public void aResetPasswordSignsIn() {
        String mobile = TestSupport.newMobile();
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = controller.get();
        type(register, R.id.security_edit, requestCode(register, mobile));
        type(register, R.id.pwd_edit, "abc123");
        // Here the agreement is accepted through its image toggle instead of through the agreement
        // screen.
        click(register.findViewById(R.id.agreement_img));
        click(register.findViewById(R.id.submit_btn));
        awaitStarted(MainActivity.class);

        ForgetPwdActivity forget = TestSupport.start(new Intent(context, ForgetPwdActivity.class));
        type(forget, R.id.security_edit, requestCode(forget, mobile));
        type(forget, R.id.pwd_edit, "newpwd1");
        type(forget, R.id.pwd_again_edit, "newpwd2");
        // The mismatch is caught locally, so its toast is read at once, while success waits on the
        // server.
        click(forget.findViewById(R.id.submit_btn));
        assertEquals("两次密码输入不一致,请重新输入", TestSupport.toast());
        type(forget, R.id.pwd_again_edit, "newpwd1");
        click(forget.findViewById(R.id.submit_btn));
        awaitToast("成功");
        assertTrue(forget.isFinishing());

        // Signing in with the new password proves the reset reached the server.
        passwordLogin(TestSupport.start(LoginActivity.newInstance(context, false)), mobile, "newpwd1");
        awaitStarted(MainActivity.class);
    }

    @Test
    public void aThirdPartyAccountBindsAPhoneOnceThenSignsInStraight() {
        LoginActivity login = TestSupport.start(LoginActivity.newInstance(context, false));
        // An account the server does not yet know must bind a phone first, so login starts
        // BindingPhoneActivity with the third-party type in its intent.
        click(login.findViewById(R.id.qq_login));
        awaitToast("请绑定手机号");
        Intent bindIntent = awaitStarted(BindingPhoneActivity.class);
        assertEquals("qq", bindIntent.getStringExtra("type"));

        BindingPhoneActivity bind = TestSupport.start(bindIntent);
        String mobile = TestSupport.newMobile();
        String code = requestCode(bind, mobile);
        // The label reaching 58 seconds shows the countdown is ticking on this screen.
        TestSupport.await(() -> text(bind, R.id.security_btn).equals("58秒"));
        // The wrong code is chosen to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(bind, R.id.security_edit, "000000".equals(code) ? "111111" : "000000");
        click(bind.findViewById(R.id.submit_btn));
        awaitToast("验证码错误或已失效");
        type(bind, R.id.security_edit, code);
        click(bind.findViewById(R.id.submit_btn));
        awaitStarted(MainActivity.class);
        assertEquals(mobile, PreferencesUtil.getString(context, "phone"));
        String userid = PreferencesUtil.getString(context, "userid");
        assertTrue(userid.startsWith("u"));

        // Going back from the bind screen asks for confirmation before giving up the third-party
        // sign-in.
        click(bind.findViewById(R.id.title_back_ib));
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals("您已使用QQ（第三方）登录，确定放弃并返回？", ((TextView) leave.findViewById(android.R.id.message)).getText().toString());

        // The account is now bound, so a second third-party login signs in straight away as the
        // same user.
        click(TestSupport.start(LoginActivity.newInstance(context, false)).findViewById(R.id.qq_login));
        awaitToast("登录成功");
        awaitStarted(MainActivity.class);
        assertEquals(userid, PreferencesUtil.getString(context, "userid"));
    }

    @Test
    public void logoutFinishesEverythingAndTheLoginScreenForgetsTheUser() {
        // A user is seeded first, so logout has someone to clear; it must finish both open screens
        // and start the login screen.
        TestSupport.signIn("u1");
        Activity main = TestSupport.start(new Intent(context, MainActivity.class));
        SetActivity settings = TestSupport.start(new Intent(context, SetActivity.class));
        click(settings.findViewById(R.id.exit));
        assertTrue(main.isFinishing() && settings.isFinishing());
        Intent login = TestSupport.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        TestSupport.start(login);
        // The stored user id is checked only after the login screen has started, so the login
        // screen is where it ends up cleared.
        assertFalse(PreferencesUtil.exists(context, "userid"));
    }
}
