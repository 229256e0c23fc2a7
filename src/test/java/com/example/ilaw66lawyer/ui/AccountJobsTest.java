/*
 * Drives the login, registration and forgotten-password screens through the AppTest helpers,
 * starting where a user starts. Each test checks what the job leaves in SPUtils and in
 * StubServer's state. SMS codes are read back from StubServer.state() by phone, so each test types
 * the code the server recorded. resetForgottenPassword changes only RESET_PHONE's password, so
 * PHONE keeps PASSWORD for the other tests.
 */
package com.example.ilaw66lawyer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.example.ilaw66lawyer.AppTest;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.stub.StubServer;
import com.example.ilaw66lawyer.ui.activitys.account.ForgetPasswordActivity;
import com.example.ilaw66lawyer.ui.activitys.account.ForgetPasswordSecondActivity;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.ui.activitys.account.RegisterActivity;
import com.example.ilaw66lawyer.ui.activitys.account.RegisterSecondActivity;
import com.example.ilaw66lawyer.ui.activitys.base.MainActivity;
import com.example.ilaw66lawyer.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The account jobs, started from the login screen as a user starts them: log in, register in two
 * steps, reset a forgotten password; and the rules they rest on.
 */
public class AccountJobsTest extends AppTest {
    /** Seed account, never changed here. */
    private static final String PHONE = "13800138000", PASSWORD = "ilaw_2024";
    /** Seed account of the reset job only (seed.json, lawyer 10002). */
    private static final String RESET_PHONE = "13800138002", RESET_OLD = "lee_2024";

    @Test
    public void logIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        png(login.getWindow().getDecorView(), "account-login");
        // The agreement box is ticked first; without it the login button only shows the agreement
        // toast, as the next test shows.
        tap(login, R.id.lawyer_info_isagree);
        type(login, R.id.login_phone_et, PHONE);
        type(login, R.id.login_pwd_et, PASSWORD);
        tap(login, R.id.login_btn);

        // A successful login stores lawyer id 10001 and a non-empty access token, finishes the
        // login screen and opens MainActivity.
        MainActivity main = opened(login, MainActivity.class);
        assertEquals("10001", SPUtils.getString("lawyerId"));
        assertFalse(SPUtils.getString("access_token").isEmpty());
        assertTrue(login.isFinishing());
        // The name, the title and the phone are expected next to each other in screen()'s text,
        // separated by " | ".
        assertTrue(waitFor(() -> screen(main).contains("张明 | 金牌律师 | " + PHONE))); // the "Me" tab
    }

    @Test
    public void logInRefusesBadInputWithTheAppsMessages() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        type(login, R.id.login_phone_et, PHONE);
        type(login, R.id.login_pwd_et, PASSWORD);
        tap(login, R.id.login_btn);
        // Phone and password are well formed here, so the only refusal left is the unticked
        // agreement, which the screen checks before the fields.
        assertEquals("请先阅读并同意《分秒律师端注册协议》及《隐私协议》", ShadowToast.getTextOfLatestToast());

        tap(login, R.id.lawyer_info_isagree);
        type(login, R.id.login_phone_et, "1380013800");
        tap(login, R.id.login_btn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast()); // CheckParamUtils 1000

        type(login, R.id.login_phone_et, PHONE);
        // Five characters, one below the six-character minimum pinned in RegularCheckUtilsTest.
        type(login, R.id.login_pwd_et, "ilaw2");
        tap(login, R.id.login_btn);
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast()); // CheckParamUtils 1001

        // A well-formed but wrong password passes the local checks and reaches the server.
        type(login, R.id.login_pwd_et, "ilaw_2025");
        tap(login, R.id.login_btn);
        // the server answers 400 Bad credentials; the app shows HttpStatusUtils' text for 400
        assertTrue(waitFor(() -> "令牌认证失败".equals(ShadowToast.getTextOfLatestToast())));
        // No activity was started and the token stays the empty string, so a refused login leaves
        // no session behind.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", SPUtils.getString("access_token"));
    }

    @Test
    public void register() throws Exception {
        // The phone is absent from the seed, so registration creates a new lawyer. The password is
        // nine letters, digits and underscores.
        String phone = "13700001001", password = "lawyer_77";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        tap(login, R.id.register_tv);
        RegisterActivity first = opened(login, RegisterActivity.class);
        png(first.getWindow().getDecorView(), "account-register");
        type(first, R.id.register_phone_et, phone);
        tap(first, R.id.register_code_btn);
        // The code button turning disabled shows that the request went out and its countdown
        // began. The code is read only after that.
        assertTrue(waitFor(() -> !first.findViewById(R.id.register_code_btn).isEnabled())); // countdown runs
        type(first, R.id.register_code_et, StubServer.state().lastSmsCode(phone));
        tap(first, R.id.lawyer_info_isagree);
        tap(first, R.id.register_next_btn);

        RegisterSecondActivity second = opened(first, RegisterSecondActivity.class);
        png(second.getWindow().getDecorView(), "account-register-second");
        type(second, R.id.register_pwd_et, password);
        type(second, R.id.register_pwd2_et, password);
        tap(second, R.id.register_commit);

        MainActivity main = opened(second, MainActivity.class);
        assertTrue(StubServer.state().checkPassword(phone, password));
        String id;
        // The new lawyer's id is made by StubServer, so it is read from the record, under the
        // state object's monitor, rather than assumed.
        synchronized (StubServer.state()) {
            id = StubServer.state().lawyerByPhone(phone).get("id").getAsString();
        }
        assertEquals(id, SPUtils.getString("lawyerId"));
        // a new account is invited to certify: the orders tab's panel and the Me tab say so, with no unread notice
        assertTrue(waitFor(() -> shown(main, R.id.main_mypager).containsAll(Arrays.asList("律师认证邀请", "去认证"))));
        tap(main, R.id.ll_main_me);
        assertTrue(waitFor(() -> shown(main, R.id.main_mypager).containsAll(Arrays.asList("认证资料", " 未认证 ", "编辑"))));
        assertEquals(View.GONE, main.findViewById(R.id.me_notice_number).getVisibility());
    }

    @Test
    public void aWrongSmsCodeOrAnEmptyFieldIsRefused() throws Exception {
        String phone = "13700001002";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().visible().get();
        type(register, R.id.register_phone_et, phone);
        tap(register, R.id.register_code_btn);
        // Waits for the recorded code before deriving a wrong one from it; wrong() would throw on
        // a null code.
        assertTrue(waitFor(() -> StubServer.state().lastSmsCode(phone) != null));
        type(register, R.id.register_code_et, wrong(StubServer.state().lastSmsCode(phone)));
        tap(register, R.id.lawyer_info_isagree);
        tap(register, R.id.register_next_btn);
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A refused code keeps the user on the first registration screen.
        assertNull(shadowOf(register).getNextStartedActivity());

        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().visible().get();
        tap(forget, R.id.forget_password_code_btn);
        // With an empty phone the refusal comes at once, so the toast is asserted without waiting.
        assertEquals("请您输入手机号码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.forget_password_phone_et, RESET_PHONE);
        tap(forget, R.id.forget_password_code_btn);
        assertTrue(waitFor(() -> !forget.findViewById(R.id.forget_password_code_btn).isEnabled()));
        // On this screen the SMS code is typed into forget_password_pwd_et.
        type(forget, R.id.forget_password_pwd_et, wrong(StubServer.state().lastSmsCode(RESET_PHONE)));
        // The registration step above left the same 验证码错误 toast as the latest one. Clearing it
        // makes the wait below see only this screen's answer.
        ShadowToast.reset();
        tap(forget, R.id.forget_password_btn);
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        // The new password for the reset account; RESET_OLD must stop working once it is set.
        String password = "lee_2025";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        tap(login, R.id.login_forget_pwd_tv);
        ForgetPasswordActivity forget = opened(login, ForgetPasswordActivity.class);
        png(forget.getWindow().getDecorView(), "account-forget");
        type(forget, R.id.forget_password_phone_et, RESET_PHONE);
        tap(forget, R.id.forget_password_code_btn);
        assertTrue(waitFor(() -> !forget.findViewById(R.id.forget_password_code_btn).isEnabled()));
        type(forget, R.id.forget_password_pwd_et, StubServer.state().lastSmsCode(RESET_PHONE));
        tap(forget, R.id.forget_password_btn);

        ForgetPasswordSecondActivity second = opened(forget, ForgetPasswordSecondActivity.class);
        png(second.getWindow().getDecorView(), "account-forget-second");
        type(second, R.id.forget_password_pwd_et, password);
        type(second, R.id.forget_password_pwd2_et, password);
        tap(second, R.id.forget_password_commit_btn);

        MainActivity main = opened(second, MainActivity.class);
        // After the reset the app is logged in as lawyer 10002 without going through the login
        // screen.
        assertEquals("10002", SPUtils.getString("lawyerId"));
        assertFalse(StubServer.state().checkPassword(RESET_PHONE, RESET_OLD));
        assertTrue(StubServer.state().checkPassword(RESET_PHONE, password));
        assertTrue(waitFor(() -> screen(main).contains("李律师"))); // the "Me" tab of this account
    }

    /** A code that differs from the one sent in every digit. */
    private static String wrong(String code) {
        StringBuilder out = new StringBuilder();
        // Adds 5 modulo 10 to each digit, which never maps a digit to itself: "1234" becomes
        // "6789" and "7" becomes "2". Only digits are expected, and a null code throws.
        for (char c : code.toCharArray()) out.append((char) ('0' + (c - '0' + 5) % 10));
        return out.toString();
    }
}
