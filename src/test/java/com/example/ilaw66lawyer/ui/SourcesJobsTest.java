package com.example.ilaw66lawyer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.example.ilaw66lawyer.AppTest;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.moudle.casesource.ui.CaseSourceRechargeActivity;
import com.example.ilaw66lawyer.moudle.casesource.vo.CaseSourceTopResponse;
import com.example.ilaw66lawyer.ui.activitys.account.LoginActivity;
import com.example.ilaw66lawyer.ui.activitys.account.Notice2Activity;
import com.example.ilaw66lawyer.ui.activitys.account.SetPasswordActivity;
import com.example.ilaw66lawyer.ui.activitys.base.MainActivity;
import com.example.ilaw66lawyer.ui.activitys.base.PushStartAcvitity;
import com.example.ilaw66lawyer.ui.activitys.myorders.ClueDescriptionActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.ContinuerQuestionBateActivity;
import com.example.ilaw66lawyer.ui.activitys.orderclues.MyClueDetailsActivity;
import com.example.ilaw66lawyer.ui.activitys.orderclues.MyOrderCluesActivity;
import com.example.ilaw66lawyer.ui.activitys.orderclues.PhoneClueActivity;
import com.example.ilaw66lawyer.ui.activitys.source.HasRobbedActivity;
import com.example.ilaw66lawyer.ui.activitys.source.MWebViewActivity;
import com.example.ilaw66lawyer.ui.activitys.source.MySourceActivity;
import com.example.ilaw66lawyer.ui.activitys.source.SourceCarActivity;
import com.example.ilaw66lawyer.ui.activitys.source.SourceCarDetailActivity;
import com.example.ilaw66lawyer.ui.activitys.source.SourceInfoActivity;
import com.example.ilaw66lawyer.ui.activitys.source.SourceManageActivity;
import com.example.ilaw66lawyer.ui.activitys.source.SourceReleaseActivity;
import com.example.ilaw66lawyer.ui.view.TraditionListView;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Started from the service announcements that name the screens (Notice2Activity): customer
 * sources (the hall, mine and grabbed by state, detail, publish, re-edit, grab, complete, offline),
 * car-insurance case orders (agree, decline, sign page), bought call-back clues (lists, filter, detail),
 * the other screens that nothing in the code starts, and a push notification's entry screen.
 */
public class SourcesJobsTest extends AppTest {
    private static final String HALL = "案源管理上线";

    /** The hall from its service announcement lists the published sources; one opens in the detail. */
    @Test
    public void hallListsPublishedSourcesAndOpensOne() throws Exception {
        logIn("13820000002");
        SourceManageActivity hall = hall();
        assertTrue(screen(hall).contains("返回 | 案源管理 | 我的案源"));

        String divorce = "离婚诉讼，涉及房产分割与子女抚养，需杭州本地律师代理。";
        assertTrue(waitFor(() -> listed(hall, divorce)));
        toTop(hall);
        png(hall.getWindow().getDecorView(), "sources-hall");
        assertFalse(listed(hall, "公司股权转让合同审查，草稿待完善。")); // drafts, grabbed and closed ones are not in the hall
        assertFalse(listed(hall, "建设工程款纠纷，一审已立案，需律师出庭。"));
        assertFalse(listed(hall, "借款合同纠纷，客户已自行和解。"));

        tapText(hall, divorce);
        SourceInfoActivity info = opened(hall, SourceInfoActivity.class);
        assertTrue(waitFor(() -> screen(info).contains("进行中")));
        assertTrue(screen(info).contains("民法 | 律师所在地 | 浙江省 杭州市"));
        assertTrue(screen(info).contains("抢单"));
        png(info.getWindow().getDecorView(), "sources-info");
    }

    /** My sources by state tab (all, publishing, grabbed, drafts) and the sources I grabbed (running, done). */
    @Test
    public void mySourcesAndGrabbedOnesByState() throws Exception {
        logIn("13820000001");
        MySourceActivity mine = mySources();
        String draft = "公司股权转让合同审查，草稿待完善。", published = "离婚诉讼，涉及房产分割与子女抚养，需杭州本地律师代理。";
        String grabbedOne = "建设工程款纠纷，一审已立案，需律师出庭。";
        assertTrue(waitFor(() -> listed(mine, draft)));
        assertTrue(listed(mine, published) && listed(mine, grabbedOne) && listed(mine, "借款合同纠纷，客户已自行和解。"));
        toTop(mine);
        png(mine.getWindow().getDecorView(), "sources-mine");

        tap(mine, R.id.pending_release);
        assertTrue(waitFor(() -> listed(mine, "状态 | 待发布") && !listed(mine, published)));
        assertTrue(listed(mine, draft));
        tap(mine, R.id.announcing);
        assertTrue(waitFor(() -> listed(mine, "状态 | 进行中") && !listed(mine, draft)));
        assertTrue(listed(mine, published));
        tap(mine, R.id.has_been_robbed);
        assertTrue(waitFor(() -> listed(mine, grabbedOne) && !listed(mine, published)));

        logIn("13820000002");
        tap(mine, R.id.confirm_layout);
        HasRobbedActivity grabbed = opened(mine, HasRobbedActivity.class);
        String running = "建设工程款纠纷，一审已立案，需律师出庭。", done = "劳动仲裁，追索加班工资。";
        assertTrue(waitFor(() -> listed(grabbed, running) && listed(grabbed, done)));
        toTop(grabbed);
        png(grabbed.getWindow().getDecorView(), "sources-grabbed");
        tap(grabbed, R.id.running);
        assertTrue(waitFor(() -> listed(grabbed, running) && !listed(grabbed, done)));
        tap(grabbed, R.id.has_robbed);
        assertTrue(waitFor(() -> listed(grabbed, done) && !listed(grabbed, running)));
    }

    /** Publishing: an empty form gets the server's message for the first required field; a filled one is listed as mine. */
    @Test
    public void publishSource() throws Exception {
        ownAccount("19907200001");
        SourceManageActivity hall = hall();
        tap(hall, R.id.floatView);
        SourceReleaseActivity form = opened(hall, SourceReleaseActivity.class);
        assertTrue(screen(form).contains("发布案源"));

        tap(form, R.id.confirm);
        assertTrue(waitFor(() -> "请选择案件类型".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(form).getNextStartedActivity());

        // the types arrive after the screen opens: until then a tap only toasts, and the user taps again
        assertTrue(waitFor(() -> {
            tap(form, R.id.type_layout);
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        }));
        pickItem("民法");
        tap(form, R.id.lawyer_address_layout);
        pickPlace("浙江省", "杭州市");
        tap(form, R.id.sex_layout);
        pickItem("女");
        type(form, R.id.years, "8");
        tap(form, R.id.user_address_layout);
        pickPlace("广东省", "深圳市");
        tap(form, R.id.source_address_layout);
        pickPlace("浙江省", "宁波市");
        type(form, R.id.money, "150000");
        tap(form, R.id.grab_order_date_layout);
        pickDate(2030, 0, 15);
        tap(form, R.id.carry_out_date_layout);
        pickDate(2030, 2, 1);
        type(form, R.id.description, "商铺租赁合同纠纷，承租人拖欠租金三个月。");
        assertTrue(screen(form).contains("民法 | 律师所在地 | 浙江省 杭州市 | 律师性别 | 女"));
        png(form.getWindow().getDecorView(), "sources-release");

        tap(form, R.id.confirm);
        MySourceActivity mine = opened(form, MySourceActivity.class);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(() -> screen(mine).contains("民法 | 律师所在地 | 浙江省 杭州市 | 律师性别 | 女 | 执业年限 | 8 | 标的额 | 150000 | 状态 | 进行中 | 抢单截止 | 2030-01-15")));
        assertTrue(screen(mine).contains("商铺租赁合同纠纷，承租人拖欠租金三个月。"));
    }

    /** A draft is re-edited from its detail: the form comes filled in, the change is saved and published. */
    @Test
    public void reEditDraft() throws Exception {
        logIn("13820000007");
        SourceInfoActivity info = mySource("继承纠纷，草稿。");
        assertTrue(waitFor(() -> screen(info).contains("待发布")));
        assertTrue(info.findViewById(R.id.update).isSelected());

        tap(info, R.id.update);
        SourceReleaseActivity form = opened(info, SourceReleaseActivity.class);
        assertTrue(screen(form).contains("民法 | 律师所在地 | 北京市 北京市"));
        assertEquals(View.GONE, form.findViewById(R.id.confirm_layout).getVisibility());
        type(form, R.id.description, "继承纠纷，三兄弟分割父母遗留房产。");
        tap(form, R.id.confirm);
        assertTrue(waitFor(form::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(() -> screen(info).contains("发布中")
                && screen(info).contains("继承纠纷，三兄弟分割父母遗留房产。")));
    }

    /** Another lawyer grabs a published source; its publisher sees it grabbed and marks it completed. */
    @Test
    public void grabThenComplete() throws Exception {
        String accident = "交通事故人身损害赔偿，客户已做伤残鉴定。";
        ownAccount("19907200003");
        SourceManageActivity hall = hall();
        assertTrue(waitFor(() -> listed(hall, accident)));
        tapText(hall, accident);
        SourceInfoActivity info = opened(hall, SourceInfoActivity.class);
        assertTrue(waitFor(() -> screen(info).contains(accident) && screen(info).contains("进行中")));
        tap(info, R.id.confirm);
        assertTrue(waitFor(() -> screen(info).contains("已被抢") && screen(info).contains("联系对方")));
        assertEquals(View.VISIBLE, info.findViewById(R.id.confirm_img).getVisibility());

        closeScreens(); // reopened from 已抢案源: the button to contact the publisher, with the publisher's number
        MySourceActivity mine = mySources();
        tap(mine, R.id.confirm_layout);
        HasRobbedActivity grabbed = opened(mine, HasRobbedActivity.class);
        assertTrue(waitFor(() -> listed(grabbed, accident)));
        tapText(grabbed, accident);
        SourceInfoActivity reopened = opened(grabbed, SourceInfoActivity.class);
        assertTrue(waitFor(() -> screen(reopened).contains("已被抢")));
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.confirm).getVisibility());
        assertEquals("13820000003", offered(reopened, R.id.confirm));

        logIn("13820000003");
        closeScreens(); // the grabber's phone is put away
        SourceInfoActivity own = mySource(accident);
        assertTrue(waitFor(() -> screen(own).contains("已被抢")));
        assertTrue(screen(own).contains("联系对方 | 标记已完成"));
        png(own.getWindow().getDecorView(), "sources-info-grabbed");
        assertEquals("19907200003", offered(own, R.id.update)); // the grabber's number
        tap(own, R.id.off_line);
        assertTrue(waitFor(() -> screen(own).contains("状态 | 已完成")));
        assertEquals(View.GONE, own.findViewById(R.id.tips_layout).getVisibility());
    }

    /** The publisher takes a published source offline: it leaves the hall. */
    @Test
    public void takeOffline() throws Exception {
        String goods = "买卖合同货款纠纷，欠款已逾期半年。";
        logIn("13820000004");
        SourceInfoActivity own = mySource(goods);
        assertTrue(waitFor(() -> screen(own).contains("发布中")));
        assertFalse(own.findViewById(R.id.update).isSelected());
        tap(own, R.id.off_line);
        assertTrue(waitFor(() -> screen(own).contains("已取消")));

        SourceManageActivity hall = hall();
        assertTrue(waitFor(() -> listed(hall, "离婚诉讼，涉及房产分割与子女抚养，需杭州本地律师代理。")));
        assertFalse(listed(hall, goods));
    }

    /** A source that another lawyer grabbed meanwhile (on his phone) is refused to the one still looking at it. */
    @Test
    public void aSourceGrabbedMeanwhileCannotBeGrabbedAgain() throws Exception {
        String loan = "民间借贷纠纷，有借条和转账记录。";
        String other = ownAccount("19907200005");
        ownAccount("19907200004");
        SourceManageActivity hall = hall();
        assertTrue(waitFor(() -> listed(hall, loan)));
        tapText(hall, loan);
        SourceInfoActivity info = opened(hall, SourceInfoActivity.class);
        assertTrue(waitFor(() -> screen(info).contains(loan) && screen(info).contains("进行中")));

        post("businessClue/updateClue", "{\"id\":20012,\"state\":\"2\",\"grabLawyer\":\"\"}", other);
        tap(info, R.id.confirm);
        assertTrue(waitFor(() -> "该案源已被抢或已下架".equals(ShadowToast.getTextOfLatestToast())));
        SourceManageActivity again = hall();
        assertTrue(waitFor(() -> listed(again, "离婚诉讼，涉及房产分割与子女抚养，需杭州本地律师代理。")));
        assertFalse(listed(again, loan));
    }

    // ---------- car-insurance case orders ----------

    /** The orders with their state; one opened and agreed to: the sign-in page the server names opens. */
    @Test
    public void carOrderAgreedOpensTheSignPage() throws Exception {
        logIn("13820000005");
        SourceCarActivity cars = announcement(open(Notice2Activity.class, null), "车险案源订单", SourceCarActivity.class);
        assertTrue(waitFor(() -> screen(cars).contains("订单编号:CIAS202405004 | 沟通成功")));
        assertTrue(screen(cars).contains("订单编号:CIAS202405003 | 待详谈"));
        assertTrue(texts(row(cars, "CIAS202405003")).contains("进行后续操作"));
        png(cars.getWindow().getDecorView(), "sources-car-orders");

        tapText(cars, "订单编号:CIAS202405001");
        SourceCarDetailActivity detail = opened(cars, SourceCarDetailActivity.class);
        assertTrue(waitFor(() -> screen(detail).contains("原告 | 张华 | 联系方式 | 13911110001 | 所在地区 | 浙江省 杭州市")));
        assertTrue(screen(detail).contains("同意 | 拒绝"));
        png(detail.getWindow().getDecorView(), "sources-car-detail");

        tap(detail, R.id.agree);
        MWebViewActivity sign = opened(detail, MWebViewActivity.class);
        assertTrue(shadowOf((WebView) sign.findViewById(R.id.webview)).getLastLoadedUrl()
                .endsWith("page/ciasSign.html?lawyerId=20005"));
        png(sign.getWindow().getDecorView(), "sources-car-sign");
        SourceCarActivity again = open(SourceCarActivity.class, null);
        assertTrue(waitFor(() -> row(again, "CIAS202405001") != null && texts(row(again, "CIAS202405001")).contains("进行后续操作")));
    }

    /** Declining from the list: the row turns "已拒绝" at once, and the server keeps it refused. */
    @Test
    public void carOrderDeclined() throws Exception {
        logIn("13820000005");
        SourceCarActivity cars = announcement(open(Notice2Activity.class, null), "车险案源订单", SourceCarActivity.class);
        assertTrue(waitFor(() -> row(cars, "CIAS202405002") != null));
        click(row(cars, "CIAS202405002").findViewById(R.id.refuse));
        assertTrue(waitFor(() -> texts(row(cars, "CIAS202405002")).contains("已拒绝")));
        assertFalse(texts(row(cars, "CIAS202405002")).contains("同意"));

        SourceCarActivity again = open(SourceCarActivity.class, null);
        assertTrue(waitFor(() -> row(again, "CIAS202405002") != null
                && texts(row(again, "CIAS202405002")).containsAll(Arrays.asList("沟通失败", "已拒绝"))));
    }

    // ---------- bought call-back clues ----------

    /** My bought clues (one valid, one expired); the valid one opens its detail, clue by clue. */
    @Test
    public void boughtCluesAndTheirDetail() throws Exception {
        logIn("13820000006");
        MyOrderCluesActivity clues = announcement(open(Notice2Activity.class, null), "回拨线索", MyOrderCluesActivity.class);
        ((TabLayout) clues.findViewById(R.id.tablayout)).getTabAt(1).view.performClick();
        pass(1000);
        assertTrue(waitFor(() -> shown(clues, R.id.viewpager).containsAll(Arrays.asList("浙江省 杭州市", "￥200", "查看", "已过期"))));
        assertTrue(String.join(" | ", shown(clues, R.id.viewpager)).contains("获客总数： | 4 | 未回访： | 1"));
        assertEquals(View.GONE, clues.findViewById(R.id.confirm_layout).getVisibility()); // no filter on this tab
        png(clues.getWindow().getDecorView(), "sources-clues-mine");

        View check = find(page(clues, R.id.viewpager), "查看");
        click(check);
        MyClueDetailsActivity detail = opened(clues, MyClueDetailsActivity.class);
        assertTrue(waitFor(() -> screen(detail).contains("浙江省 杭州市 ￥200 | 线索1 | 2024-04-28 09:00 | 已回访")));
        assertTrue(screen(detail).contains("线索4 | 2024-04-28 09:00 | 未回访"));
        png(detail.getWindow().getDecorView(), "sources-clue-detail");
    }

    /** The call-back clues filtered by province, city and dates from the side panel; an end before the start is refused. */
    @Test
    public void callBackCluesFilteredByPlaceAndDates() throws Exception {
        logIn("13820000006");
        MyOrderCluesActivity clues = announcement(open(Notice2Activity.class, null), "回拨线索", MyOrderCluesActivity.class);
        assertTrue(waitFor(() -> shown(clues, R.id.viewpager).containsAll(Arrays.asList("浙江省 杭州市", "广东省 深圳市", "北京市 北京市"))));
        png(clues.getWindow().getDecorView(), "sources-clues-callback");

        tap(clues, R.id.confirm_layout);
        pass(1000); // the side panel slides in
        Spinner provinces = clues.findViewById(R.id.lawyer_resume_province);
        assertTrue(waitFor(() -> provinces.getCount() > 2 && provinces.getSelectedView() != null));
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // a pick as a user makes it: the spinner lays out the row
        try {
            provinces.setSelection(2); // 浙江省
            pass(100);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        Spinner cities = clues.findViewById(R.id.lawyer_resume_city);
        assertTrue(waitFor(() -> cities.getCount() == 2 && cities.getSelectedView() != null));
        tap(clues, R.id.order_start_time);
        pickDate(2024, 4, 1);
        tap(clues, R.id.order_end_time);
        pickDate(2024, 4, 31);
        png(clues.getWindow().getDecorView(), "sources-clues-filter");
        tap(clues, R.id.order_confirm);
        assertTrue(waitFor(() -> shown(clues, R.id.viewpager).contains("浙江省 杭州市")
                && !shown(clues, R.id.viewpager).contains("浙江省 宁波市") && !shown(clues, R.id.viewpager).contains("广东省 深圳市")));

        tap(clues, R.id.confirm_layout);
        tap(clues, R.id.order_start_time);
        pickDate(2024, 5, 1);
        tap(clues, R.id.order_end_time);
        pickDate(2024, 4, 1);
        tap(clues, R.id.order_confirm);
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        assertTrue(((DrawerLayout) clues.findViewById(R.id.mDrawerLayout)).isDrawerOpen(GravityCompat.END));
    }

    // ---------- the other screens that nothing in the code starts ----------

    /** Each opens from the announcement that names it and shows its own page. */
    @Test
    public void otherScreensOpenFromTheirAnnouncements() throws Exception {
        logIn("13820000001");
        Object[][] screens = {
                {"错过的继续问", ContinuerQuestionBateActivity.class, "错过的继续问"},
                {"回拨来电", PhoneClueActivity.class, "等待电话呼入"}};
        Notice2Activity notices = open(Notice2Activity.class, null);
        for (Object[] one : screens) {
            @SuppressWarnings("unchecked")
            Activity a = announcement(notices, (String) one[0], (Class<Activity>) one[1]);
            assertTrue(one[0] + ": " + screen(a), waitFor(() -> screen(a).contains((String) one[2])));
            png(a.getWindow().getDecorView(), "sources-other-" + ((Class<?>) one[1]).getSimpleName());
        }
    }

    /** The two that read extras open from a tapped push notification that carries them. */
    @Test
    public void screensWithExtrasOpenFromAPush() throws Exception {
        logIn("13820000001");
        openMain(); // push is on once the main screen shows
        ClueDescriptionActivity clue = pushed(ClueDescriptionActivity.class, "i.flag", "1");
        assertTrue(waitFor(() -> screen(clue).contains("案源详情")));
        assertEquals(View.VISIBLE, clue.findViewById(R.id.clue_money_ll).getVisibility()); // flag 1: the value rows
        png(clue.getWindow().getDecorView(), "sources-other-ClueDescriptionActivity");

        SetPasswordActivity password = pushed(SetPasswordActivity.class, "i.flag", "1", "S.phoneNumber", "13820000001");
        assertEquals("重置密码", text(password, R.id.setpassowrd_title));
        type(password, R.id.setpassword, "abc123");
        type(password, R.id.setpassword_again, "abc124");
        tap(password, R.id.setpassword_submit);
        assertEquals("您二次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
    }

    /** The old recharge page opens through its own launcher (jump), which hands it the account entry it reads. */
    @Test
    public void caseSourceRechargeOpensThroughItsLauncher() throws Exception {
        logIn("13820000001");
        Activity from = open(Notice2Activity.class, null);
        CaseSourceTopResponse account = new CaseSourceTopResponse();
        account.cityId = 3301;
        CaseSourceRechargeActivity.jump(from, account);
        CaseSourceRechargeActivity recharge = opened(from, CaseSourceRechargeActivity.class);
        Spinner provinces = recharge.findViewById(R.id.clue_user_province);
        assertTrue(waitFor(() -> provinces.getCount() > 0 && screen(recharge).contains("北京市")));
        png(recharge.getWindow().getDecorView(), "sources-other-CaseSourceRechargeActivity");
    }

    /** A tap on a push notification that names PushStartAcvitity: logged in it goes to the main screen, else to login. */
    @Test
    public void pushNotificationOpensPushStart() throws Exception {
        logIn("13820000001");
        openMain(); // push is on once the main screen shows
        PushStartAcvitity push = pushed(PushStartAcvitity.class);
        opened(push, MainActivity.class);
        assertTrue(push.isFinishing());

        SPUtils.saveString("access_token", "");
        opened(pushed(PushStartAcvitity.class), LoginActivity.class);
    }

    // ---------- steps ----------

    /** The hall, opened from its service announcement. */
    private SourceManageActivity hall() throws Exception {
        return announcement(open(Notice2Activity.class, null), HALL, SourceManageActivity.class);
    }

    /** The hall's "我的案源". */
    private MySourceActivity mySources() throws Exception {
        SourceManageActivity hall = hall();
        tap(hall, R.id.confirm_layout);
        return opened(hall, MySourceActivity.class);
    }

    /** The detail of one of my sources, through the hall's "我的案源". */
    private SourceInfoActivity mySource(String description) throws Exception {
        MySourceActivity mine = mySources();
        assertTrue(waitFor(() -> listed(mine, description)));
        tapText(mine, description);
        return opened(mine, SourceInfoActivity.class);
    }

    /** The number that the contact dialog opened by this button offers (the phone permission granted). */
    private static String offered(Activity a, int button) {
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        tap(a, button);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hintdialog_content)).getText().toString();
    }

    /** Taps the service announcement with this title (loading further pages as the list's end is reached). */
    <T extends Activity> T announcement(Notice2Activity notices, String title, Class<T> type) throws Exception {
        TraditionListView list = notices.findViewById(R.id.notice_tlv);
        int[] at = {-1};
        assertTrue("no announcement " + title, waitFor(() -> {
            for (int i = 0; notices.lists != null && i < notices.lists.size(); i++) {
                if (title.equals(notices.lists.get(i).title)) {
                    at[0] = i;
                    return true;
                }
            }
            list.setSelection(list.getCount() - 1);
            list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            return false;
        }));
        list.performItemClick(null, at[0] + list.getHeaderViewsCount(), 0);
        return opened(notices, type);
    }

    /** Whether the screen's list shows the text in one of its rows, scrolled through from the top (it stays at the end). */
    static boolean listed(Activity a, String text) {
        androidx.recyclerview.widget.RecyclerView list = toTop(a);
        while (true) {
            if (screen(a).contains(text)) return true;
            if (!list.canScrollVertically(1)) return false;
            list.scrollBy(0, list.getHeight() / 2);
            pass(10);
        }
    }

    static androidx.recyclerview.widget.RecyclerView toTop(Activity a) {
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.recyclerView);
        list.scrollToPosition(0);
        pass(10);
        return list;
    }

    /** A POST of JSON to the stand-in by another client of the account with this phone. */
    static void post(String path, String json, String phone) throws Exception {
        String token = com.example.ilaw66lawyer.stub.StubServer.state().tokenFor(phone);
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(com.example.ilaw66lawyer.stub.StubServer.start() + path + "?access_token=" + token)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), json)).build()).execute().close();
    }

    /** A tap on the shown text, where its row or button takes it. */
    static void tapText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        pass(1000);
        click(v);
    }

    /** The row of the car-order list that shows this order number (null until shown). */
    private static View row(Activity a, String orderNo) {
        View v = find(a.getWindow().getDecorView(), "订单编号:" + orderNo);
        while (v != null && v.getId() != R.id.item_ll) v = (View) v.getParent();
        return v;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks the item with this text in the list dialog that is showing. */
    private static void pickItem(String item) throws Exception {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog)); // after the types arrive
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(null, i, i);
                pass(100);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Picks province, then city, in the two lists of the place popup that is showing. */
    private static void pickPlace(String province, String city) throws Exception {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView provinces = popup.getContentView().findViewById(R.id.list_left);
        ListView cities = popup.getContentView().findViewById(R.id.list_right);
        pick(provinces, province);
        pick(cities, city);
        assertFalse(popup.isShowing());
    }

    private static void pick(ListView list, String name) throws Exception {
        int[] at = {-1};
        assertTrue(waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (((com.example.ilaw66lawyer.entity.ilawentity.Province) list.getAdapter().getItem(i)).getName().equals(name)) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        }));
        list.performItemClick(null, at[0], at[0]);
    }

    /** Sets the date in the date dialog that is showing and confirms it (month from 0). */
    private static void pickDate(int year, int month, int day) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.hintdialog_title)).updateDate(year, month, day);
        click(dialog.findViewById(R.id.hintdialog_confirm));
    }
}
