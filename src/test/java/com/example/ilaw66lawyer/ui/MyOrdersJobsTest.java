/*
 * Drives the order screens end to end under Robolectric. Each test logs in a seed account, walks
 * from the Me tab into the order list and on to a details, contact, summary or clue screen, then
 * checks both what is shown and what the StubServer now holds. The private steps at the bottom
 * build on each other: myOrders logs in and opens the list, details taps a row in it, and contact
 * goes one screen further, so every test starts again from login. list and rows look inside the
 * ViewPager when the activity has one, so the two-tab screen and the plain list share the same
 * helpers. result reads server state over its own HTTP call with the account's token, so those
 * checks do not rest on what the app chose to display.
 */
package com.example.ilaw66lawyer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.AppTest;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.moudle.casemanager.CaseDetailActivity;
import com.example.ilaw66lawyer.stub.StubServer;
import com.example.ilaw66lawyer.ui.activitys.base.MainActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.ContactUserActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.FillMessageActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.MarkCaseClueDetalActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.MyOrderActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.MyOrderAndServiceActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.MyOrderDetailsActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.MyServiceOrderDetailsActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.PhoneAccessCallBackActivity;
import com.example.ilaw66lawyer.ui.activitys.myorders.SendSmsByOrderActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * My orders, from the Me tab's 我的订单: the order list and its filter, service orders, an order's details,
 * waiving the fee, contacting the user, the case summary and marking a case clue; and the rules they rest on.
 */
public class MyOrdersJobsTest extends AppTest {
    /** Seed accounts of this class alone (seed-myorders.json): 12001 is internal, 12002 is not. */
    private static final String INTERNAL = "13812000001", LAWYER = "13812000002";

    /**
     * The internal account's list opens on this month's count and shows ten rows of thirteen.
     * Scrolling loads the other three, and the unpaid filter narrows the list to three orders,
     * none of which reads 已支付.
     */
    @Test
    public void orderListCountsPagesAndFilters() throws Exception {
        MyOrderAndServiceActivity m = (MyOrderAndServiceActivity) myOrders(INTERNAL);
        // The list arrives asynchronously, so this waits for both the total label and the count
        // 13. The first text of the page being 本月订单 then shows which period is selected by
        // default.
        assertTrue(waitFor(() -> list(m).contains("全部订单: ") && list(m).contains("13")));
        assertEquals("本月订单: ", list(m).get(0));
        // Ten rows out of thirteen means the first page holds ten. The later wait for exactly 13
        // proves the second request was appended to the list rather than replacing it.
        assertEquals(10, rows(m).getAdapter().getItemCount());
        assertTrue(list(m).containsAll(Arrays.asList("已标案源", "已付费", "(案源收入90.00元)"))); // 12010013's marked clue
        png(m.getWindow().getDecorView(), "myorders-list");

        // An offset far beyond any list height stops at the bottom, whatever the row heights are.
        rows(m).scrollBy(0, 100_000); // to the list's end: the next page
        assertTrue(waitFor(() -> rows(m).getAdapter().getItemCount() == 13));

        // confirm_layout opens the filter panel and order_stay_pay picks the unpaid type. The
        // dates stay unset, which is why the header then reads 未选时间段.
        tap(m, R.id.confirm_layout);
        tap(m, R.id.order_stay_pay);
        png(m.getWindow().getDecorView(), "myorders-filter");
        tap(m, R.id.order_confirm);
        // The first three texts of the page are the period, the type label and the count, in that
        // order.
        assertTrue(waitFor(() -> list(m).subList(0, 3).equals(Arrays.asList("未选时间段", "未支付订单: ", "3"))));
        assertTrue(list(m).containsAll(Arrays.asList("订单编号:  12010012", "订单编号:  12010008", "订单编号:  12010003")));
        // Joining every text with "|" lets one substring check cover the whole page at once.
        assertFalse(String.join("|", list(m)).contains("已支付"));
    }

    /** 无需支付 takes the waived ones too; both days count; an end before the start gets the code's message. */
    @Test
    public void filterTypesAndDates() throws Exception {
        // pickDate takes 1-based months, so (2024, 3, 28) is 28 March. The header prints the range
        // with the year only once, as 2024-03-28 至 04-11. Its count of 2 covers one waived order
        // and one order that needs no payment.
        MyOrderAndServiceActivity m = (MyOrderAndServiceActivity) myOrders(INTERNAL);
        assertTrue(waitFor(() -> list(m).contains("13")));
        tap(m, R.id.confirm_layout);
        tap(m, R.id.order_null_pay);
        pickDate(m, R.id.order_start_time, 2024, 3, 28);
        pickDate(m, R.id.order_end_time, 2024, 4, 11);
        tap(m, R.id.order_confirm);
        assertTrue(waitFor(() -> list(m).subList(0, 3).equals(Arrays.asList("2024-03-28 至 04-11", "无需支付订单: ", "2"))));
        assertTrue(list(m).containsAll(Arrays.asList("订单编号:  12010006", "已免单", "订单编号:  12010004", "无需支付")));

        // Only the start moves, to 1 May, while the end stays 11 April from the previous filter.
        // The screen answers with the toast, and the header keeps the old range, which shows the
        // filter was not applied.
        tap(m, R.id.confirm_layout);
        pickDate(m, R.id.order_start_time, 2024, 5, 1);
        tap(m, R.id.order_confirm);
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals("2024-03-28 至 04-11", list(m).get(0));
    }

    @Test
    public void serviceOrderIsFinished() throws Exception {
        // Tab 1 holds the service orders. pass(1000) gives the pager time to finish its scroll
        // before the list is read.
        MyOrderAndServiceActivity m = (MyOrderAndServiceActivity) myOrders(INTERNAL);
        ((TabLayout) m.findViewById(R.id.tablayout)).getTabAt(1).view.performClick();
        pass(1000);
        assertTrue(waitFor(() -> list(m).contains("合同审查订单:  120002")));
        png(m.getWindow().getDecorView(), "myorders-services");
        tapRow(m, "合同审查订单:  120002");
        MyServiceOrderDetailsActivity d = opened(m, MyServiceOrderDetailsActivity.class);
        assertTrue(waitFor(() -> screen(d).contains("服务中")));
        assertTrue(screen(d).contains("用户自购 | ") && screen(d).contains("200.0元"));
        png(d.getWindow().getDecorView(), "myorders-service-details");

        // The commit goes through the hint dialog's confirm button. Afterwards the screen reads
        // 已完成, the commit button is gone, and the server's state field for purchase 120002 reads
        // 9.
        tap(d, R.id.order_commit);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.hintdialog_confirm));
        assertTrue(waitFor(() -> screen(d).contains("已完成")));
        assertEquals(View.GONE, d.findViewById(R.id.order_commit).getVisibility());
        assertEquals(9, result(INTERNAL, "order/v2/getPurchaseDetailV3?purchaseId=120002").get("state").getAsInt());
    }

    @Test
    public void orderDetailsFromTheList() throws Exception {
        // Every listed string must appear on the details screen: time, id, category, fee, payment,
        // call length, comment, and each service with its status. The rating bar must read exactly
        // 4.
        MyOrderDetailsActivity d = details(INTERNAL, "12010013");
        String s = screen(d);
        for (String shown : new String[]{"2024-05-20 15:10", "12010013", "婚姻家庭", "90.00元", "已支付", "18分钟",
                "讲得很清楚，给了可行的建议。", "已提交", "律师函（￥300/份），1份", "待购买", "起诉状（￥500/份），1份", "已完成"}) {
            assertTrue(shown + " in " + s, s.contains(shown));
        }
        assertEquals(4f, ((android.widget.RatingBar) d.findViewById(R.id.order_details_rating)).getRating(), 0f);
        png(d.getWindow().getDecorView(), "myorders-details");

        // The services container must hold two rows after creation, and still two after a pause
        // and resume. Since the resume repeats the request, an unchanged count shows the second
        // answer replaced the rows instead of adding to them.
        ViewGroup services = d.findViewById(R.id.order_details_summary_ll);
        assertTrue(settled()); // the details are asked for on creation and on resume: one row a service
        assertEquals(2, services.getChildCount());
        new Instrumentation().callActivityOnPause(d); // the screen goes and comes back
        new Instrumentation().callActivityOnResume(d);
        assertTrue(settled());
        assertEquals(2, services.getChildCount());
    }

    @Test
    public void waiveTheFee() throws Exception {
        // The plain lawyer account's unpaid order offers 免单. Confirming the warning dialog gives
        // the 免单成功 toast and the 已免单 status, and the waive button is hidden afterwards.
        MyOrderDetailsActivity d = details(LAWYER, "12020001");
        assertEquals(View.VISIBLE, d.findViewById(R.id.order_details_free).getVisibility());
        tap(d, R.id.order_details_free);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("请确定要给用户免单？免单后你将无法收到该笔订单的收入！"));
        png(ask.getWindow().getDecorView(), "myorders-waive-dialog");
        click(ask.findViewById(R.id.hintdialog_confirm));
        assertTrue(waitFor(() -> "免单成功".equals(ShadowToast.getTextOfLatestToast()) && screen(d).contains("已免单")));
        assertEquals(View.GONE, d.findViewById(R.id.order_details_free).getVisibility());
    }

    /** Only unpaid and paid orders may be waived; a paid one with an advance payment goes as status 0. */
    @Test
    public void whichOrdersMayBeWaived() throws Exception {
        // An order marked 无需支付 has no waive button at all. A paid order can still be waived, and
        // the server then reports its orderStatus as 已免单.
        MyOrderDetailsActivity none = details(LAWYER, "12020003");
        assertTrue(screen(none).contains("无需支付"));
        assertEquals(View.GONE, none.findViewById(R.id.order_details_free).getVisibility());

        MyOrderDetailsActivity paid = details(LAWYER, "12020002");
        tap(paid, R.id.order_details_free);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.hintdialog_confirm));
        assertTrue(waitFor(() -> screen(paid).contains("已免单")));
        assertEquals("已免单", result(LAWYER, "order/v2/getOrderDetail?orderId=12020002").get("orderStatus").getAsString());
    }

    @Test
    public void callTheUserBack() throws Exception {
        // The screen starts with 2 callbacks left. Confirming the dialog opens the callback screen
        // with the number and category, and the server's callbackRemainTimes drops to 1.
        ContactUserActivity c = contact("12020004");
        assertEquals("2", text(c, R.id.tv_phone_count));
        png(c.getWindow().getDecorView(), "myorders-contact");
        tap(c, R.id.ll_phone_call);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("添加律师助理微信号：ilaw_assistant支付"));
        click(ask.findViewById(R.id.hintdialog_confirm));
        PhoneAccessCallBackActivity back = opened(c, PhoneAccessCallBackActivity.class);
        assertTrue(waitFor(() -> screen(back).contains("021-6000-1200") && screen(back).contains("婚姻家庭")));
        png(back.getWindow().getDecorView(), "myorders-callback");
        assertEquals("1", result(LAWYER, "order/v2/getRequestInfo?requestId=12020004").get("callbackRemainTimes").getAsString());
    }

    /** One SMS an order: the code's time rule, then the count drops to 0 and a second one is refused. */
    @Test
    public void smsTheUserOnce() throws Exception {
        // Robolectric does not hand a finished child's result to its parent by itself. Each return
        // to the contact screen is therefore passed over by hand with receiveResult.
        ContactUserActivity c = contact("12020005");
        assertEquals("1", text(c, R.id.tv_note_count));
        tap(c, R.id.ll_note_sumbit);
        SendSmsByOrderActivity away = opened(c, SendSmsByOrderActivity.class);
        away.onBackPressed(); // backed out: nothing sent, the notice is still there
        shadowOf(c).receiveResult(away.getIntent(), shadowOf(away).getResultCode(), shadowOf(away).getResultIntent());
        assertEquals("1", text(c, R.id.tv_note_count));
        tap(c, R.id.ll_note_sumbit);
        SendSmsByOrderActivity sms = opened(c, SendSmsByOrderActivity.class);
        assertTrue(waitFor(() -> screen(sms).contains("我是赵律师。")));
        // The date dialog's DatePicker carries the hintdialog_title id. Calendar.MONTH is already
        // 0-based, as updateDate expects, so it is passed unchanged, unlike pickDate, which
        // subtracts 1. Tomorrow is taken from the run-time clock, so the test does not depend on
        // the day it runs.
        tap(sms, R.id.les_clients_send_year);
        DatePicker day = ShadowDialog.getLatestDialog().findViewById(R.id.hintdialog_title);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        day.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.hintdialog_confirm));
        // With a start of 10:30 and an end of 9:00, sending is refused with the toast. Moving the
        // end to 11:00 then lets the same form go through.
        pickTime(sms, R.id.les_clients_send_time_start, 10, 30);
        pickTime(sms, R.id.les_clients_send_time_end, 9, 0);
        png(sms.getWindow().getDecorView(), "myorders-sms");
        tap(sms, R.id.les_clients_send_btn);
        assertEquals("截止时间必须晚于起始时间", ShadowToast.getTextOfLatestToast());

        pickTime(sms, R.id.les_clients_send_time_end, 11, 0);
        tap(sms, R.id.les_clients_send_btn);
        assertTrue(waitFor(sms::isFinishing));
        // The result code 1002 with no intent is what turns the contact screen's SMS count from 1
        // to 0. A further tap then only shows the 短信通知已发送 toast, and the server's isSendSms is
        // true.
        shadowOf(c).receiveResult(sms.getIntent(), 1002, null);
        assertEquals("0", text(c, R.id.tv_note_count));
        tap(c, R.id.ll_note_sumbit);
        assertEquals("短信通知已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(result(LAWYER, "order/v2/getOrderDetail?orderId=12020005").get("isSendSms").getAsBoolean());
    }

    /** An empty message is refused by the code; a message is stored and one fewer is left. */
    @Test
    public void leaveAMessage() throws Exception {
        // The message count is read only after the request info has arrived, hence the wait for
        // "2". An empty submit is refused. A typed message closes the screen, and the server's
        // messageRemainTimes goes from 2 to 1.
        ContactUserActivity c = contact("12020006");
        assertTrue(waitFor(() -> "2".equals(text(c, R.id.tv_msg_count))));
        tap(c, R.id.ll_msg_sumbit);
        FillMessageActivity f = opened(c, FillMessageActivity.class);
        tap(f, R.id.btn_submit);
        assertEquals("留言内容不能为空", ShadowToast.getTextOfLatestToast());
        type(f, R.id.et_fill_message, "您好，补充一点：起诉前先保留好聊天记录。");
        png(f.getWindow().getDecorView(), "myorders-message");
        tap(f, R.id.btn_submit);
        assertTrue(waitFor(() -> "留言提交成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(f.isFinishing());
        assertEquals("1", result(LAWYER, "order/v2/getRequestInfo?requestId=12020006").get("messageRemainTimes").getAsString());
    }

    /** 诉讼仲裁: the code's ≥300 rule, then the case is stored and the order's summary shows 已提交. */
    @Test
    public void caseSummary() throws Exception {
        // The province spinner has 4 entries and index 3 is picked. The city spinner is filled
        // only after that choice, so the test waits for its 2 entries before picking index 1. A
        // quotation of 299 is refused against the 300 minimum, and 50000 is accepted.
        MyOrderDetailsActivity d = details(LAWYER, "12020007");
        assertTrue(screen(d).contains("未完成，去总结"));
        tap(d, R.id.order_details_summary);
        CaseDetailActivity c = opened(d, CaseDetailActivity.class);
        View page = page(c, R.id.view_pager);
        assertTrue(waitFor(() -> texts(page).containsAll(Arrays.asList("婚姻家庭", "合同纠纷", "刑事辩护"))));
        tapType(page, "合同纠纷");
        click(page.findViewById(R.id.tv_plaintiff));
        Spinner province = page.findViewById(R.id.clue_user_province);
        assertTrue(waitFor(() -> province.getCount() == 4) && settled());
        province.setSelection(3); // 广东省
        Spinner city = page.findViewById(R.id.clue_user_city);
        assertTrue(waitFor(() -> city.getCount() == 2) && settled());
        city.setSelection(1); // 深圳市
        type(c, R.id.quotation, "299");
        type(c, R.id.remarks, "对方拖欠货款五万元，双方有书面合同。");
        png(c.getWindow().getDecorView(), "myorders-case-summary");
        click(page.findViewById(R.id.btn_submit));
        assertEquals("案件标的额最低300元", ShadowToast.getTextOfLatestToast());

        type(c, R.id.quotation, "50000");
        click(page.findViewById(R.id.btn_submit));
        assertTrue(waitFor(() -> "诉讼仲裁保存成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(c.isFinishing());
        // The result is handed back as RESULT_CANCELED, and the details screen still comes to show
        // 已提交. The server's summary field reads 1.
        shadowOf(d).receiveResult(c.getIntent(), Activity.RESULT_CANCELED, null);
        assertTrue(waitFor(() -> screen(d).contains("已提交")));
        JsonObject order = result(LAWYER, "order/v2/getOrderDetail?orderId=12020007");
        assertEquals(1, order.get("summary").getAsInt());
    }

    /** 法律文书: the code's checks for a type and the needs, then the case is stored. */
    @Test
    public void legalDocumentSummary() throws Exception {
        // Tab 1 of the case screen is the legal-document form. Submitting with nothing chosen asks
        // for a type first, and with a type but no text it asks for the needs.
        MyOrderDetailsActivity d = details(LAWYER, "12020008");
        tap(d, R.id.order_details_summary);
        CaseDetailActivity c = opened(d, CaseDetailActivity.class);
        ((TabLayout) c.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        pass(1000);
        View page = page(c, R.id.view_pager);
        assertTrue(waitFor(() -> texts(page).contains("律师函")));
        png(c.getWindow().getDecorView(), "myorders-legal-document");
        click(page.findViewById(R.id.btn_submit));
        assertEquals("请选择案件类型", ShadowToast.getTextOfLatestToast());
        tapType(page, "律师函");
        click(page.findViewById(R.id.btn_submit));
        assertEquals("请填写客户需求", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) page.findViewById(R.id.remarks)).setText("需要一份催告对方付款的律师函。");
        click(page.findViewById(R.id.btn_submit));
        assertTrue(waitFor(() -> "法律文书保存成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, result(LAWYER, "order/v2/getOrderDetail?orderId=12020008").get("summary").getAsInt());
    }

    /** Offered when clueSummary is 0; the code's 15-character rule; afterwards the order no longer offers it. */
    @Test
    public void markACaseClue() throws Exception {
        // The action area shows while clueSummary is 0. The first text is 14 characters (9, a
        // comma, 3 and a full stop), one short of 15, so it is refused. The second has 19
        // characters and passes that check.
        MyOrderDetailsActivity d = details(LAWYER, "12020009");
        assertEquals(View.VISIBLE, d.findViewById(R.id.order_details_action).getVisibility());
        tap(d, R.id.order_mark_clue);
        MarkCaseClueDetalActivity m = opened(d, MarkCaseClueDetalActivity.class);
        View root = m.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains("债权债务")));
        tapType(root, "债权债务");
        click(m.findViewById(R.id.tv_defendant));
        type(m, R.id.remarks, "借款两万元到期未还，有借条。");
        png(root, "myorders-mark-clue");
        tap(m, R.id.btn_submit);
        assertEquals("问题简述不少于15字", ShadowToast.getTextOfLatestToast());

        type(m, R.id.remarks, "借款两万元到期未还，有借条和转账记录。");
        // 20000000000 is above Integer.MAX_VALUE (2147483647). The screen refuses it with a toast
        // and stays open, and 20000 then goes through.
        type(m, R.id.quotation, "20000000000"); // more than an int holds
        tap(m, R.id.btn_submit);
        assertEquals("报价金额过大", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        type(m, R.id.quotation, "20000");
        tap(m, R.id.btn_submit);
        assertTrue(waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(m.isFinishing());
        // After the clue is stored, the details screen hides its action area, and the server's
        // clueSummary reads 1.
        shadowOf(d).receiveResult(m.getIntent(), Activity.RESULT_CANCELED, null);
        assertTrue(waitFor(() -> d.findViewById(R.id.order_details_action).getVisibility() == View.GONE));
        assertEquals(1, result(LAWYER, "order/v2/getOrderDetail?orderId=12020009").get("clueSummary").getAsInt());
    }

    // ---------- steps ----------

    /** Logs in, opens the Me tab and taps 我的订单. */
    private Activity myOrders(String phone) throws Exception {
        // The wait for the phone number on the Me page makes sure the profile has loaded before
        // 我的订单 is tapped. Only the internal account lands on the screen with the extra service
        // tab; every other account gets MyOrderActivity.
        logIn(phone);
        MainActivity a = openMain();
        tap(a, R.id.ll_main_me);
        assertTrue(waitFor(() -> shown(a, R.id.main_mypager).contains(phone)));
        tap(a, R.id.my_order_ll);
        if (INTERNAL.equals(phone)) {
            return opened(a, MyOrderAndServiceActivity.class);
        }
        return opened(a, MyOrderActivity.class);
    }

    /** The order's details, opened from its row in the order list. */
    private MyOrderDetailsActivity details(String phone, String orderId) throws Exception {
        // This waits until the list holds more than one row before searching it. It then waits for
        // the order id on the details screen, so the caller gets a screen whose data has arrived.
        Activity m = myOrders(phone);
        assertTrue(waitFor(() -> rows(m).getAdapter().getItemCount() > 1));
        tapRow(m, "订单编号:  " + orderId);
        MyOrderDetailsActivity d = opened(m, MyOrderDetailsActivity.class);
        assertTrue(waitFor(() -> screen(d).contains(orderId)));
        return d;
    }

    /**
     * Reaches the contact screen from the order's details as the plain lawyer account. A non-empty
     * phone count shows the request info has come back.
     */
    private ContactUserActivity contact(String orderId) throws Exception {
        MyOrderDetailsActivity d = details(LAWYER, orderId);
        tap(d, R.id.order_details_call_back);
        ContactUserActivity c = opened(d, ContactUserActivity.class);
        assertTrue(waitFor(() -> !text(c, R.id.tv_phone_count).isEmpty()));
        return c;
    }

    /** The texts of the order list (the pager's page where there is one). */
    private static List<String> list(Activity m) {
        // When there is a viewpager, only the current page's texts are returned, so texts of other
        // tabs do not leak in.
        return m.findViewById(R.id.viewpager) != null ? shown(m, R.id.viewpager) : texts(m.getWindow().getDecorView());
    }

    private static RecyclerView rows(Activity m) {
        // Picks the same root as list, so the recycler is the one on the visible tab.
        View root = m.findViewById(R.id.viewpager) != null ? page(m, R.id.viewpager) : m.getWindow().getDecorView();
        return root.findViewById(R.id.recycler_order_list);
    }

    /** Scrolls the list to the row that shows this text and taps it. */
    private static void tapRow(Activity m, String text) {
        // Each position is scrolled into view and given 100 ms to bind, because
        // findViewHolderForAdapterPosition returns null for a row that is not laid out. The click
        // goes to the row's item_layout, not its root view. The search is a linear scan and fails
        // the test if no row matches.
        RecyclerView rows = rows(m);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            pass(100);
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            if (row != null && texts(row.itemView).contains(text)) {
                click(row.itemView.findViewById(R.id.item_layout));
                return;
            }
        }
        fail("no row " + text);
    }

    /** Taps the case type with this name in a type grid under root. */
    private static void tapType(View root, String name) {
        // getTouchables limits the search to clickable views. A match needs both the tv_title id
        // and the exact label.
        for (View v : root.getTouchables()) {
            if (v.getId() == R.id.tv_title && name.equals(((android.widget.TextView) v).getText().toString())) {
                click(v);
                return;
            }
        }
        fail("no type " + name);
    }

    /**
     * month is 1-based here: (2024, 3, 28) becomes updateDate(2024, 2, 28). The dialog is then
     * closed with its positive button.
     */
    private static void pickDate(Activity a, int field, int year, int month, int day) {
        tap(a, field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * The time dialog is the app's own. Its TimePicker carries the hintdialog_title id and is
     * confirmed through hintdialog_heure_confirm.
     */
    private static void pickTime(Activity a, int field, int hour, int minute) {
        tap(a, field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.hintdialog_title);
        picker.setHour(hour);
        picker.setMinute(minute);
        click(dialog.findViewById(R.id.hintdialog_heure_confirm));
    }

    /** The result of a GET to the stand-in by this account, as another client of it would read it. */
    private static JsonObject result(String phone, String path) throws Exception {
        // path must already contain a query, because the token is added with "&". The response's
        // result field is a JSON string, so it is parsed a second time into the object that is
        // returned. try-with-resources closes the response.
        Request get = new Request.Builder().url(StubServer.start() + path + "&access_token="
                + StubServer.state().tokenFor(phone)).build();
        try (Response answer = new OkHttpClient().newCall(get).execute()) {
            JsonObject body = new JsonParser().parse(answer.body().string()).getAsJsonObject();
            return new JsonParser().parse(body.get("result").getAsString()).getAsJsonObject();
        }
    }
}
