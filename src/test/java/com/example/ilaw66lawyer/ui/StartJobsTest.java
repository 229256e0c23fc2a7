/*
 * Drives StartActivity under Robolectric from launch: the countdown label, the privacy consent
 * dialog and its two links, the guide pager, the start ad and the saved server time offset. Each
 * test builds the activity with launch() and taps through it with the helpers inherited from
 * AppTest. It then checks SPUtils preferences, Robolectric's latest dialog and the next started
 * activity. Preferences written in one launch are read by a second launch in the same test, which
 * is how remembered consent, the skipped guide and the repeated question after a decline are
 * checked.
 */
package com.example.ilaw66lawyer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.ilaw66lawyer.AppTest;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.InitApplication;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.stub.StubServer;
import com.example.ilaw66lawyer.ui.activitys.StartActivity;
import com.example.ilaw66lawyer.ui.activitys.account.IlawLawyerInfoProtocolActivity;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.ui.activitys.account.PrivacyGgreementActivity;
import com.example.ilaw66lawyer.ui.activitys.base.GuideActivity;
import com.example.ilaw66lawyer.ui.activitys.base.WebActivity;
import com.example.ilaw66lawyer.utils.DateUtils;
import com.example.ilaw66lawyer.utils.SPUtils;

import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The splash, the privacy consent and the guide, started from the launcher. */
public class StartJobsTest extends AppTest {

    /**
     * setup() takes the activity through create, start, postCreate and resume, so the countdown is
     * already running when a test makes its first check.
     */
    private static StartActivity launch() {
        return Robolectric.buildActivity(StartActivity.class).setup().visible().get();
    }

    private static TextView countDown(StartActivity start) {
        return start.findViewById(R.id.start_count_down);
    }

    @Test
    public void countdownRunsThreeSecondsThenAsksForConsent() throws Exception {
        StartActivity start = launch();
        // The label starts at 3 and reads 2 after 1000 ms, and no dialog exists yet, so consent is
        // asked only once the count has run out.
        assertEquals("3s 跳过", countDown(start).getText().toString());
        pass(1000);
        assertEquals("2s 跳过", countDown(start).getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
        pass(3000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void agreeGoesOnToTheGuideThenLoginAndIsRemembered() throws Exception {
        List<String> finished = new ArrayList<>();
        // Each finished request's URL is collected here, so the push registration can be awaited
        // after consent without knowing when it is sent.
        InitApplication.mRequestQueue.addRequestFinishedListener(request -> finished.add(request.getUrl()));
        StartActivity start = launch();
        // Tapping the countdown skips the wait and brings up the consent dialog at once.
        click(countDown(start));
        Dialog consent = ShadowDialog.getLatestDialog();
        click(consent.findViewById(R.id.hintdialog_confirm));
        // Agreeing stores is_agree_privacy as true, the flag the second launch at the end of this
        // test depends on.
        assertTrue(SPUtils.getBoolean("is_agree_privacy", false));

        GuideActivity guide = next(start);
        png(guide.getWindow().getDecorView(), "guide");
        // consent started push: its client id is registered (no login yet) while the user reads page one
        String cid = PushManager.getInstance().getClientid(guide);
        assertTrue(waitFor(() -> finished.stream().anyMatch(u -> u.startsWith(UrlConstant.REPORT_GETUI_CID))));
        assertEquals("", StubServer.state().pushClient(cid));
        // Three seconds on page one neither finish the guide nor start another screen, so the
        // guide only moves on through its start button.
        pass(3000);
        assertFalse(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());
        ViewPager pages = guide.findViewById(R.id.viewpager);
        // The pager jumps to index 2, and the start button is looked up only once that page's view
        // has been built.
        pages.setCurrentItem(2);
        waitFor(() -> guide.findViewById(R.id.guide_start) != null);
        click(guide.findViewById(R.id.guide_start));
        // The start tap flips isFirst to false, which is why the second launch goes straight to
        // login.
        assertFalse(SPUtils.getBoolean("isFirst", true));
        assertTrue(next(guide) instanceof LoginActivity);

        // The next launch asks nothing and skips the guide.
        StartActivity again = launch();
        click(countDown(again));
        // The latest dialog is still the first launch's object, which proves no new consent dialog
        // was shown.
        assertTrue(ShadowDialog.getLatestDialog() == consent);
        assertTrue(next(again) instanceof LoginActivity);
    }

    @Test
    public void declineEndsTheAppAndAsksAgainNextTime() throws Exception {
        StartActivity start = launch();
        click(countDown(start));
        // Declining finishes the splash without storing the flag or starting any screen, so the
        // next launch shows the dialog again.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.hintdialog_cancel));
        assertTrue(start.isFinishing());
        assertFalse(SPUtils.getBoolean("is_agree_privacy", false));
        assertNull(shadowOf(start).getNextStartedActivity());

        StartActivity again = launch();
        click(countDown(again));
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
    }

    @Test
    public void theConsentLinksOpenTheirPages() throws Exception {
        StartActivity start = launch();
        click(countDown(start));
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_second_text);
        // The consent text holds exactly two clickable spans: index 0 opens the lawyer protocol
        // and index 1 the privacy policy.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        // onClick is called on the span directly, as a tap on the link text would.
        links[0].onClick(text);
        IlawLawyerInfoProtocolActivity protocol = next(start);
        WebView page = protocol.findViewById(R.id.ilaw_infoprotocol_webview);
        assertEquals(UrlConstant.LAWYER_PROTOCOL, shadowOf(page).getLastLoadedUrl());

        links[1].onClick(text);
        PrivacyGgreementActivity privacy = next(start);
        page = privacy.findViewById(R.id.ilaw_infoprotocol_webview);
        assertEquals(UrlConstant.RULE_PRIVACY_POLICY, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theStartAdShowsAndATapOpensItsPage() throws Exception {
        StartActivity start = launch();
        View ad = start.findViewById(R.id.start_advertising);
        // The ad is shown asynchronously, so its visibility is awaited rather than checked at
        // once.
        assertTrue(waitFor(() -> ad.getVisibility() == View.VISIBLE));
        png(start.getWindow().getDecorView(), "start-ad");
        click(ad);
        WebActivity web = next(start);
        assertTrue(waitFor(() -> screen(web).contains("分秒律师 新版上线")));
        assertEquals(UrlConstant.URL_ROOT_HTTP + "page/ad.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // The countdown stopped: the splash does not route on behind the page.
        pass(5000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theServerTimeOffsetIsSaved() throws Exception {
        StartActivity start = launch();
        assertTrue(waitFor(() -> SPUtils.contains(start, "timeDifference")));
        // The stored offset is a Long; staying under 60 000 either way shows the device clock and
        // the stub server's clock agree.
        assertTrue(Math.abs((Long) SPUtils.get("timeDifference", 0L)) < 60_000);
    }

    @Test
    public void theAdWindowComparesItsTimesWithNow() {
        Date now = new Date();
        // compare_date gives -1 for a time before now and 1 for a time after it, the two outcomes
        // the ad window is judged by.
        assertEquals(-1, DateUtils.compare_date("2020-01-01 00:00:00", now));
        assertEquals(1, DateUtils.compare_date("2099-12-31 11:59:59", now));
            }
}
