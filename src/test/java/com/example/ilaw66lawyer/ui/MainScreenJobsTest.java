/*
 * Robolectric tests that drive the main screen against the stub server: each test logs in or
 * creates an account, opens MainActivity, then taps views and waits for text, visibility or a
 * newly started activity. Results are checked on screen and also in the stub server's lawyer
 * record, which status and closedAds read under the state object's monitor. The duty test and the
 * first expired-token test make the same order_ll tap, so together they show that the tap changes
 * the server status only while the token is still accepted.
 */
package com.example.ilaw66lawyer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.example.ilaw66lawyer.AppTest;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.stub.StubServer;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.ui.activitys.account.NoticeActivity;
import com.example.ilaw66lawyer.ui.activitys.base.MainActivity;
import com.example.ilaw66lawyer.ui.activitys.base.WebActivity;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


/** The main screen after login — its four tabs, the duty status, the home ad, an expired login. */
public class MainScreenJobsTest extends AppTest {
    /** Seed lawyer, read only: every bottom tab (and the case tab's sub-tabs) shows its first data. */
    @Test
    public void tabsShowTheirData() throws Exception {
        logIn("13800138000");
        MainActivity a = openMain();
        // The duty label in the pager is the sign that the first page has loaded its data, so each
        // later tab switch starts from a settled screen.
        assertTrue(waitFor(() -> shown(a, R.id.main_mypager).contains("下班")));

        tap(a, R.id.main_consult_ll);
        assertTrue(waitFor(() -> shown(a, R.id.main_mypager).contains("婚姻家庭")
                && shown(a, R.id.main_mypager).contains("夫妻分居两年，女方欲起诉离婚并争取孩子抚养权，涉及一套共同房产分割。")));
        png(page(a, R.id.main_mypager), "main-casebuy");

        tap(a, R.id.main_source);
        assertTrue(waitFor(() -> shown(a, R.id.viewpager).contains("剩余条数10条")));
        png(page(a, R.id.main_mypager), "main-case-source");
        // The case tab has its own TabLayout and sub-pager. Its sub-tabs 0 and 2 are clicked
        // directly, and each must show its own category line and case number.
        TabLayout tabs = a.findViewById(R.id.tablayout);
        tabs.getTabAt(0).view.performClick();
        pass(1000); // the sub-pager scrolls smoothly
        assertTrue(waitFor(() -> shown(a, R.id.viewpager).contains("婚姻家庭 深圳市 5条")
                && shown(a, R.id.viewpager).contains("案源编号：8203")));
        png(page(a, R.id.main_mypager), "main-case-clue");
        tabs.getTabAt(2).view.performClick();
        pass(1000); // the sub-pager scrolls smoothly
        assertTrue(waitFor(() -> shown(a, R.id.viewpager).contains("交通事故 深圳市 2条")
                && shown(a, R.id.viewpager).contains("案源编号：8301")));
        png(page(a, R.id.main_mypager), "main-case-quality");

        tap(a, R.id.ll_main_me);
        assertTrue(waitFor(() -> shown(a, R.id.main_mypager).contains("张明")
                && shown(a, R.id.main_mypager).contains("金牌律师")));
        png(page(a, R.id.main_mypager), "main-me");
        // Captures the whole window, bottom bar included, rather than only the current pager page.
        png(a.getWindow().getDecorView(), "main-screen-me");

        tap(a, R.id.ll_main_construction_progress);
        // Coming back to the order tab must show the duty label again, so the page keeps its data
        // across tab switches.
        assertTrue(waitFor(() -> shown(a, R.id.main_mypager).contains("下班")));
        png(page(a, R.id.main_mypager), "main-order");
    }

    /** Off duty from getLawyerId; a tap on order_ll puts the lawyer on duty on the server. */
    @Test
    public void dutyTapGoesOnDuty() throws Exception {
        String phone = ownAccount("19907070001");
        MainActivity a = openMain();
        assertTrue(waitFor(() -> shown(a, R.id.main_mypager).contains("下班")));

        tap(a, R.id.order_ll);
        assertTrue(waitFor(() -> shown(a, R.id.main_mypager).contains("上班中")));
        // The server record moves to status 2 once the tap is accepted. The expired-token test
        // below checks that the same tap leaves it at 1.
        assertEquals("2", status(phone));
    }

    /** The ad from getLawyerAd: its image opens the ad page; its close hides it and the server drops it. */
    @Test
    public void homeAdOpensAndCloses() throws Exception {
        String phone = ownAccount("19907070002");
        MainActivity a = openMain();
        View ad = a.findViewById(R.id.advertisement);
        assertTrue(waitFor(() -> ad.getVisibility() == View.VISIBLE));
        tap(a, R.id.advertisement_img);
        WebActivity web = opened(a, WebActivity.class);
        assertTrue(screen(web).contains("律师节特别活动"));
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("page/ad.html"));
        // Opening the ad page also hides the ad on the main screen.
        assertEquals(View.GONE, ad.getVisibility());

        // A fresh main screen shows the ad again, so the image tap did not drop it on the server;
        // only the close button below does.
        MainActivity b = openMain();
        View ad2 = b.findViewById(R.id.advertisement);
        assertTrue(waitFor(() -> ad2.getVisibility() == View.VISIBLE));
        tap(b, R.id.advertisement_close);
        assertEquals(View.GONE, ad2.getVisibility());
        // The close hides the ad at once, but the server learns of it later, so this polls until
        // ad 501 appears in closedAds.
        assertTrue(waitFor(() -> closedAds(phone).contains("501")));
    }

    /** A token that the server no longer accepts sends the user back to login with the code's toast. */
    @Test
    public void expiredTokenLeadsToLogin() throws Exception {
        String phone = ownAccount("19907070003");
        MainActivity a = openMain();
        assertTrue(waitFor(() -> shown(a, R.id.main_mypager).contains("下班")));

        // The token stays stored on the device, but the server now refuses it, so the next call
        // made by the order_ll tap fails.
        StubServer.state().expireTokens(phone);
        tap(a, R.id.order_ll);
        assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        opened(a, LoginActivity.class);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The main screen finishes as login opens, and the status stays at 1 because the duty call
        // was refused.
        assertTrue(a.isFinishing());
        assertEquals("1", status(phone));
    }

    /** The Volley clients go the same way back to login on a 401: here the messages screen's first call. */
    @Test
    public void expiredTokenOnAVolleyCallLeadsToLogin() throws Exception {
        String phone = ownAccount("19907070004");
        StubServer.state().expireTokens(phone);
        // The notices screen is built directly instead of from the main screen, so the failing
        // request is the one it makes itself on opening.
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().visible().get();
        assertTrue(waitFor(() -> shadowOf(notices).peekNextStartedActivity() != null));
        opened(notices, LoginActivity.class);
        assertEquals("登录信息过期，请重新登录", ShadowToast.getTextOfLatestToast());
        // Besides the toast and the login screen, the stored access token is cleared.
        assertEquals("", SPUtils.getString("access_token"));
    }

    /**
     * Reads under the state object's monitor, so the read cannot interleave with code holding that
     * monitor while it changes the record.
     */
    private static String status(String phone) {
        synchronized (StubServer.state()) {
            return StubServer.state().lawyerByPhone(phone).get("status").getAsString();
        }
    }

    private static String closedAds(String phone) {
        synchronized (StubServer.state()) {
            JsonObject l = StubServer.state().lawyerByPhone(phone);
            // Gives the JSON text of closedAds, or an empty string for a lawyer with none, so a
            // contains check stays false until the server has recorded a close.
            return l.has("closedAds") ? l.get("closedAds").toString() : "";
        }
    }
}
