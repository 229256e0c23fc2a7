/*
 * Drives the lawyer app's Me-tab screens under Robolectric against the stub server. Each test logs
 * in a seed account or a fresh one from ownAccount, opens MainActivity and taps through to a
 * screen. It then checks what the screen shows, the toasts it raises, and what the stub server's
 * state holds afterwards. The private steps at the end carry the shared work: filling the résumé
 * form, tapping its field grid, handing the finished résumé's result back to the form by hand,
 * finding a view by class, counting and locating list rows, and reading a lawyer's server record.
 */
package com.example.ilaw66lawyer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.ilaw66lawyer.AppTest;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.Notice;
import com.example.ilaw66lawyer.entity.ilawentity.Province;
import com.example.ilaw66lawyer.stub.StubServer;
import com.example.ilaw66lawyer.ui.activitys.account.LawyerInfoActivity;
import com.example.ilaw66lawyer.ui.activitys.account.LawyerInfoCheckActivity;
import com.example.ilaw66lawyer.ui.activitys.account.LawyerResumeActivity;
import com.example.ilaw66lawyer.ui.activitys.account.LawyerResumeCheckActivity;
import com.example.ilaw66lawyer.ui.activitys.account.Notice2Activity;
import com.example.ilaw66lawyer.ui.activitys.account.NoticeActivity;
import com.example.ilaw66lawyer.ui.activitys.account.NoticeDetailActivity;
import com.example.ilaw66lawyer.ui.activitys.base.MainActivity;
import com.example.ilaw66lawyer.ui.activitys.base.WebActivity;
import com.example.ilaw66lawyer.ui.view.TraditionListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me tab's messages, announcements, certification and résumé, and the read-only info screens,
 * started from the Me tab or the orders tab as a user starts them; and the rules they rest on.
 */
public class MeJobsTest extends AppTest {

    /** Seed lawyer 14002 (seed-me.json: 12 notices, 6 unread, the newest with a link); only this test reads them. */
    @Test
    public void messagesPageAndOpeningOneMarksItRead() throws Exception {
        logIn("13814000002");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        try {
            MainActivity a = main.get();
            tap(a, R.id.ll_main_me);
            TextView badge = a.findViewById(R.id.me_notice_number);
            // The badge is filled after the Me tab loads, so the check polls with waitFor until
            // the badge is both shown and reads the seed's six unread notices.
            assertTrue(waitFor(() -> badge.isShown() && "6".equals(badge.getText().toString())));

            tap(a, R.id.me_notice);
            NoticeActivity notices = opened(a, NoticeActivity.class);
            ListView list = notices.findViewById(R.id.notice_tlv);
            // The first page holds ten notices; rows() strips the list's header and footer views
            // from the adapter count, so only notices are counted.
            assertTrue(waitFor(() -> rows(list) == 10));
            assertEquals("请核对您的执业履历", text(notices, R.id.notice_top_title)); // the newest announcement
            assertEquals(String.valueOf(StubServer.state().unreadAnnouncements("13814000002")), // announcements not yet read
                    text(notices, R.id.notice_top_number));
            // getItemAtPosition counts the list's header views as well, so 2 and 13 here are list
            // positions, not indexes into the notices.
            assertEquals("平台规则解读", ((Notice) list.getItemAtPosition(2)).title); // newest first
            png(notices.getWindow().getDecorView(), "me-notices");

            // Robolectric does not scroll by itself, so the test moves the selection to the last
            // row, lets layout run, then calls the list's idle-scroll callback directly; the test
            // expects the second page to arrive from that callback, bringing the rows from 10 to
            // 12.
            list.setSelection(list.getCount() - 1); // scrolled to the end: the next page
            pass(100);
            ((TraditionListView) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            assertTrue(waitFor(() -> rows(list) == 12));
            assertEquals("接单规则更新", ((Notice) list.getItemAtPosition(13)).title);

            // performItemClick passes no row view and id 0; the list's item listener acts on the
            // position alone, and opening an unread notice is what marks it read on the server.
            list.performItemClick(null, 4, 0); // "新功能：积分明细", unread, no link
            NoticeDetailActivity detail = opened(notices, NoticeDetailActivity.class);
            assertTrue(waitFor(() -> "新功能：积分明细：详情请见本通知。".equals(text(detail, R.id.notice_detail_content))));
            assertEquals("新功能：积分明细", text(detail, R.id.notice_detail_title));
            png(detail.getWindow().getDecorView(), "me-notice-detail");

            list.performItemClick(null, 2, 0); // the newest, with an external link
            WebActivity web = opened(notices, WebActivity.class);
            // The web view's shadow records the last URL it was asked to load; only the ending is
            // compared, which leaves the server's base address out of the check.
            assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl()
                    .endsWith("page/noticeLink.html"));

            // Pausing and resuming the main screen makes the Me tab refetch its count; the two
            // notices opened above were unread, so 6 falls to 4.
            main.pause().resume(); // back on the Me tab: both are read on the server
            assertTrue(waitFor(() -> "4".equals(badge.getText().toString())));
        } finally {
            // The controller is torn down in finally, so the activity is paused, stopped and
            // destroyed even when an assertion above fails.
            main.pause().stop().destroy();
        }
    }

    /**
     * Seed lawyer 14001: the header opens the announcements; the one whose intentAndroid names
     * LawyerResumeCheckActivity (a screen that reads no extras) opens it by name, showing the server's résumé.
     */
    @Test
    public void announcementThatNamesAScreenOpensIt() throws Exception {
        logIn("13814000001");
        MainActivity a = openMain();
        tap(a, R.id.ll_main_me);
        tap(a, R.id.me_notice);
        NoticeActivity notices = opened(a, NoticeActivity.class);
        boolean ok = waitFor(() -> "请核对您的执业履历".equals(text(notices, R.id.notice_top_title)));
        // On failure, the message carries the whole screen text and the latest toast.
        assertTrue(screen(notices) + " / " + ShadowToast.getTextOfLatestToast(), ok);
        // The tap goes to the title's parent, the header row, rather than to the title text
        // itself.
        click((View) notices.findViewById(R.id.notice_top_title).getParent());

        Notice2Activity announcements = opened(notices, Notice2Activity.class);
        ListView list = announcements.findViewById(R.id.notice_tlv);
        // row() gives -1 until the notice is in the adapter, so this waits until both
        // announcements have loaded.
        assertTrue(waitFor(() -> row(list, "请核对您的执业履历") > 0 && row(list, "平台服务规范更新") > 0));
        png(announcements.getWindow().getDecorView(), "me-announcements");

        list.performItemClick(null, row(list, "请核对您的执业履历"), 0);
        LawyerResumeCheckActivity resume = opened(announcements, LawyerResumeCheckActivity.class);
        boolean ok2 = waitFor(() -> screen(resume).contains("浙江天平律师事务所"));
        assertTrue(screen(resume), ok2);
        // screen() joins the visible texts with " | ", so this checks the résumé's year, firm,
        // province, city, dialect and introduction in their on-screen order.
        assertTrue(screen(resume).contains("2012年 | 浙江天平律师事务所 | 浙江省 | 杭州市 | 杭州话 | 专注婚姻家庭与合同纠纷十余年。"));
        png(resume.getWindow().getDecorView(), "me-resume-check");

        list.performItemClick(null, row(list, "平台服务规范更新"), 0); // no screen, no link: its detail
        NoticeDetailActivity detail = opened(announcements, NoticeDetailActivity.class);
        assertTrue(waitFor(() -> "平台更新了律师服务规范，请在接单前阅读。".equals(text(detail, R.id.notice_detail_content))));
    }

    /** A tapped push that names the lawyer-info check (with an extra): the lawyer's details and photos from the server. */
    @Test
    public void lawyerInfoCheckFromAPush() throws Exception {
        logIn("13814000001");
        openMain();
        // pushed() starts the screen as a tapped push would, with the extra named here carrying
        // this account's id from id().
        LawyerInfoCheckActivity check = pushed(LawyerInfoCheckActivity.class, "S.lawyerId", id("13814000001"));
        assertTrue(waitFor(() -> "王建国".equals(text(check, R.id.lawyer_info_name))));
        assertTrue(screen(check).contains("律师信息"));
        assertEquals("男", text(check, R.id.lawyer_info_sex));
        assertEquals("330106198201011234", text(check, R.id.lawyer_info_idcard));
        assertEquals("13301201210123456", text(check, R.id.lawyer_info_licensed));
        // Each photo loads separately, so each is polled until its ImageView holds a decoded
        // BitmapDrawable; the loop variable is a fresh final value per pass, which the lambda
        // captures.
        for (int photo : new int[]{R.id.lawyer_info_formal_wear_upload_imageview, R.id.lawyer_info_idcard_upload_imageview,
                R.id.lawyer_info_practice_upload_imageview}) {
            assertTrue(waitFor(() -> ((ImageView) check.findViewById(photo)).getDrawable() instanceof BitmapDrawable));
        }
        png(check.getWindow().getDecorView(), "me-info-check");
        // The résumé button on this screen leads to the read-only résumé check, not to the
        // editable résumé.
        tap(check, R.id.lawyer_info_resume_upload_img);
        opened(check, LawyerResumeCheckActivity.class);
    }

    /**
     * A new account (mark 1) certifies from the orders tab's panel: name, sex, three photos through
     * the Qiniu upload, the résumé; the submit puts it under review (mark 3) and both tabs follow.
     */
    @Test
    public void certificationPutsTheLawyerUnderReview() throws Exception {
        // A fresh account starts at mark 1, the uncertified state, so the orders tab shows the
        // certification panel that this test waits for.
        String phone = ownAccount("19907140001");
        MainActivity a = openMain();
        assertTrue(waitFor(() -> shown(a, R.id.main_mypager).contains("去认证")));
        tap(a, R.id.order_fragment_btn);
        LawyerInfoActivity info = opened(a, LawyerInfoActivity.class);
        assertTrue(waitFor(() -> "提交审核".equals(text(info, R.id.lawyer_info_submit))));

        type(info, R.id.lawyer_info_name, "钱进");
        tap(info, R.id.lawyer_info_sex_radioMale);
        type(info, R.id.lawyer_resume_introduce, "十年诉讼经验。");
        choosePhoto(info, R.id.lawyer_info_formal_wear_upload_imageview, Color.BLUE);
        assertTrue(waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast())));
        // Each upload raises the same success toast; resetting between uploads keeps the next
        // waitFor from matching the previous one.
        ShadowToast.reset();
        choosePhoto(info, R.id.lawyer_info_idcard_upload_img, Color.GREEN);
        assertTrue(waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast())));
        ShadowToast.reset();
        choosePhoto(info, R.id.lawyer_info_practice_upload_img, Color.RED);
        assertTrue(waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast())));

        tap(info, R.id.lawyer_info_resume_upload_img);
        LawyerResumeActivity resume = opened(info, LawyerResumeActivity.class);
        // Province index 2 and city index 1 are what the server later stores as province 33 and
        // city 3302.
        fillResume(resume, "浙江钱塘律师事务所", 2, 1);
        // Grid positions 0 and 2 become the field ids 101 and 103, which the server stores as
        // "101,103," with a comma after each id.
        tapField(resume, 0);
        tapField(resume, 2);
        tap(resume, R.id.lawyer_resume_submit);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Robolectric does not deliver activity results on its own, so backWithResult hands the
        // résumé's result to the form, which then fills its résumé lines.
        backWithResult(resume, info);
        assertEquals("执业于2015年", text(info, R.id.lawyer_resume_two));
        assertEquals("擅长 婚姻家庭 合同纠纷 ", text(info, R.id.lawyer_resume_three));
        png(info.getWindow().getDecorView(), "me-certification");

        tap(info, R.id.lawyer_info_submit);
        assertTrue(waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        // A successful submit closes the form.
        assertTrue(info.isFinishing());
        JsonObject me = lawyer(phone);
        assertEquals("3", me.get("mark").getAsString());
        // Seven fields from the server record are joined with "|" so that one comparison checks
        // them all.
        assertEquals("钱进|male|浙江钱塘律师事务所|33|3302|2015年|101,103,",
                String.join("|", s(me, "name"), s(me, "sex"), s(me, "lawyerOffice"), s(me, "province"), s(me, "city"),
                        s(me, "authorizedTime"), s(me, "lawyerFields")));
        assertTrue(s(me, "formalPhoto").startsWith("cdn/") && s(me, "identifyPhoto").startsWith("cdn/")
                && s(me, "authorizePhoto").startsWith("cdn/"));

        assertTrue(shown(a, R.id.main_mypager).contains("律师认证审核中")); // LawyerStatusChangeEvent
        assertTrue(shown(a, R.id.main_mypager).contains("刷新审核结果"));
        tap(a, R.id.ll_main_me); // RefreshMeFmEvent
        assertTrue(waitFor(() -> shown(a, R.id.main_mypager).contains("(资料审核中)")));
        // Refreshing the Me tab after the submit shows the review state and the name sent with the
        // form.
        assertTrue(shown(a, R.id.main_mypager).contains("钱进"));
    }

    /** The résumé takes one to four fields: a fifth is refused with the code's message; the four go back to the form. */
    @Test
    public void resumeTakesAtMostFourFields() throws Exception {
        ownAccount("19907140003");
        MainActivity a = openMain();
        tap(a, R.id.ll_main_me);
        assertTrue(waitFor(() -> shown(a, R.id.main_mypager).contains("认证资料")));
        tap(a, R.id.me_edit);
        LawyerInfoActivity info = opened(a, LawyerInfoActivity.class);
        assertTrue(waitFor(() -> "提交审核".equals(text(info, R.id.lawyer_info_submit))));
        tap(info, R.id.lawyer_info_resume_upload_img);
        LawyerResumeActivity resume = opened(info, LawyerResumeActivity.class);
        fillResume(resume, "上海申江律师事务所", 1, 0);
        // Five taps on positions 0 to 4 select the first four fields; the fifth is refused with
        // the toast checked below.
        for (int i = 0; i < 5; i++) {
            tapField(resume, i);
        }
        assertEquals("擅长领域只允许选择1~4个标签", ShadowToast.getTextOfLatestToast());
        // Dropping position 1 and taking 5 leaves 0, 2, 3 and 5 chosen, the four labels the form
        // shows below.
        tapField(resume, 1); // a selected one may be dropped, and another taken
        tapField(resume, 5);
        pass(100);
        png(resume.getWindow().getDecorView(), "me-resume");
        tap(resume, R.id.lawyer_resume_submit);
        backWithResult(resume, info);
        assertEquals("擅长 婚姻家庭 合同纠纷 交通事故 房产纠纷 ", text(info, R.id.lawyer_resume_three));
        assertEquals("上海市上海市 上海申江律师事务所", text(info, R.id.lawyer_resume_one));
    }

    /**
     * The form's own checks, in order, with their messages (the sex is always set: the server's
     * "" checks 女); leaving with changes offers the draft save (save=0), which keeps the mark.
     */
    @Test
    public void certificationChecksItsFieldsInOrder() throws Exception {
        String phone = ownAccount("19907140002");
        MainActivity a = openMain();
        tap(a, R.id.ll_main_me);
        assertTrue(waitFor(() -> shown(a, R.id.main_mypager).contains("认证资料")));
        tap(a, R.id.me_edit);
        LawyerInfoActivity info = opened(a, LawyerInfoActivity.class);
        assertTrue(waitFor(() -> "提交审核".equals(text(info, R.id.lawyer_info_submit))));
        // Each submit reports only the first missing item, in this order: name, formal photo, ID
        // photo, licence photo, then the résumé; each fix moves on to the next message.
        tap(info, R.id.lawyer_info_submit);
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        type(info, R.id.lawyer_info_name, "吴明");
        tap(info, R.id.lawyer_info_submit);
        assertTrue(waitFor(() -> "请上传您的正装照".equals(ShadowToast.getTextOfLatestToast())));
        choosePhoto(info, R.id.lawyer_info_formal_wear_upload_imageview, Color.BLUE);
        assertTrue(waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast())));
        tap(info, R.id.lawyer_info_submit);
        assertTrue(waitFor(() -> "请上传您的身份证照片".equals(ShadowToast.getTextOfLatestToast())));
        choosePhoto(info, R.id.lawyer_info_idcard_upload_img, Color.GREEN);
        assertTrue(waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast())));
        tap(info, R.id.lawyer_info_submit);
        assertTrue(waitFor(() -> "请上传您的执业证照片".equals(ShadowToast.getTextOfLatestToast())));
        choosePhoto(info, R.id.lawyer_info_practice_upload_img, Color.RED);
        assertTrue(waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast())));
        tap(info, R.id.lawyer_info_submit);
        assertTrue(waitFor(() -> "请先填写您的执业信息".equals(ShadowToast.getTextOfLatestToast())));

        // The left title button leaves the form; the name and photos are changes, so it shows the
        // save dialog, whose confirm stores a draft.
        tap(info, R.id.left_igame_relative); // changed: the leave dialog; "save" stores a draft
        assertTrue(info.mLawyerResumeDialog.isShowing());
        click(info.mLawyerResumeDialog.findViewById(R.id.hintdialog_confirm));
        // The draft reaches the server asynchronously; the sex arrives as female although none was
        // chosen, and the mark stays 1, so the account is not put under review.
        assertTrue(waitFor(() -> "吴明".equals(s(lawyer(phone), "name"))));
        assertEquals("female", s(lawyer(phone), "sex"));
        assertEquals("1", s(lawyer(phone), "mark"));
        assertTrue(info.isFinishing());
    }

    // ---------- steps ----------

    /** Licence year 2015 from the picker, the firm, a province and one of its cities (seed.json's order). */
    private static void fillResume(LawyerResumeActivity resume, String firm, int provinceIndex, int cityIndex)
            throws Exception {
        GridView grid = resume.findViewById(R.id.lawyer_resume_gridview);
        Spinner province = resume.findViewById(R.id.lawyer_resume_province);
        Spinner city = resume.findViewById(R.id.lawyer_resume_city);
        // The steps wait until the grid has its nine fields, the province spinner its four
        // provinces and the city spinner some cities, and until settled() holds, before touching
        // any of them.
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 9 && province.getAdapter().getCount() == 4
                && city.getAdapter().getCount() > 0) && settled());
        tap(resume, R.id.lawyer_resume_time);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        NumberPicker years = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        // The picker's value is the year less 1986, so 29 gives 2015, as the check on the time
        // field below confirms.
        years.setValue(2015 - 1986);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2015年", text(resume, R.id.lawyer_resume_time));
        type(resume, R.id.lawyer_resume_name, firm);
        province.setSelection(provinceIndex);
        String provinceId = ((Province) province.getSelectedItem()).getProvinceId();
        // Choosing a province reloads the city spinner; the wait lasts until its first city's id
        // starts with the new province's id, as 3302 does under 33, so the city index lands in the
        // new list.
        assertTrue(waitFor(() -> ((Province) city.getItemAtPosition(0)).getProvinceId().startsWith(provinceId)) && settled());
        city.setSelection(cityIndex);
        pass(100);
    }

    /**
     * getChildAt indexes the visible children, so it gives the tapped item's view only while the
     * grid is shown from its first item; the position doubles as the item id.
     */
    private static void tapField(Activity resume, int position) {
        GridView grid = resume.findViewById(R.id.lawyer_resume_gridview);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** The résumé closes with its result, which the form receives. */
    private static void backWithResult(Activity resume, Activity info) {
        // The résumé must already have finished, or it has no result to hand back.
        assertTrue(resume.isFinishing());
        Intent request;
        // Requests the form started for a result are taken in order, skipping any others it made
        // before, until one targets the résumé's component; if none does, the loop ends in an
        // exception.
        do {
            request = shadowOf(info).getNextStartedActivityForResult().intent;
        } while (!resume.getComponentName().equals(request.getComponent()));
        // The form receives the résumé's result code and intent as Android would deliver them
        // after the résumé closes.
        shadowOf(info).receiveResult(request, shadowOf(resume).getResultCode(), shadowOf(resume).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Data rows of a TraditionListView: its own refresh header and footer and the screen's headers aside. */
    private static int rows(ListView list) {
        // Counts only notices, even though the list's adapter also holds its header and footer
        // views.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The list position of the notice with this title, or -1. */
    private static int row(ListView list, String title) {
        // Scans every adapter position, headers included; items that are not a Notice never match.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Notice && title.equals(((Notice) item).title)) {
                return i;
            }
        }
        return -1;
    }

    static JsonObject lawyer(String phone) {
        // The state object is locked while reading, and the deep copy means later server changes
        // cannot alter what the test inspects.
        synchronized (StubServer.state()) {
            return StubServer.state().lawyerByPhone(phone).deepCopy();
        }
    }

    static String s(JsonObject o, String key) {
        // A missing key reads as "", so comparisons and string joins need no null check.
        return o.has(key) ? o.get(key).getAsString() : "";
    }
}
