/*
 * Runs the case market through MainActivity's market tab with accounts logged in by phone. Each
 * test checks both the screens and the order records that CasesArea keeps per lawyer id. market()
 * logs in and waits for the first page, and filter() narrows the list through the drawer. row()
 * finds a list row by its text, so that row must be on screen before it is clicked. lastOrder()
 * takes the newest record, so each payment test reads the order its own last buy created.
 */
package com.example.ilaw66lawyer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.ilaw66lawyer.AppTest;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.moudle.casebuy.CaseBuyActivity;
import com.example.ilaw66lawyer.moudle.casebuy.CaseBuyDetailActivity;
import com.example.ilaw66lawyer.moudle.casebuy.CaseSubcribeActivity;
import com.example.ilaw66lawyer.stub.CasesArea;
import com.example.ilaw66lawyer.ui.activitys.base.MainActivity;
import com.example.ilaw66lawyer.ui.activitys.note.BuyNoteSuccessActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The case market: filter, detail, buying, paying, subscriptions, the case-bought broadcast. */
public class CaseMarketJobsTest extends AppTest {
    /** Province and city from the stand-in narrow the list to that city; 全部 lists all, load-more the next page. */
    @Test
    public void marketFiltersByCityAndPages() throws Exception {
        MainActivity a = market("13813000002");
        RecyclerView list = page(a, R.id.main_mypager).findViewById(R.id.recycler_view);
        // The unfiltered first page holds ten cases.
        assertEquals(10, list.getAdapter().getItemCount());

        filter(a, "浙江省", "宁波市");
        // Three cases fit the Ningbo filter; each shown row carries the location 浙江省 宁波市, and none
        // is from Shenzhen.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3));
        List<String> shown = shown(a, R.id.main_mypager);
        assertEquals(3, shown.stream().filter("浙江省 宁波市"::equals).count());
        assertFalse(shown.contains("广东省 深圳市"));
        png(page(a, R.id.main_mypager), "case-market-ningbo");

        View drawer = page(a, R.id.main_mypager);
        click(drawer.findViewById(R.id.confirm_layout));
        // Reopens the drawer and picks 全部 to drop the city filter, which gives back the ten-case
        // first page.
        click(drawer.findViewById(R.id.btn_order_all));
        pass(1000);
        click(drawer.findViewById(R.id.order_confirm));
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10));
        // Scrolling far past the end triggers load-more; the next page adds six cases, for sixteen
        // in all.
        list.scrollBy(0, 100000);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 16));
    }

    /** The detail from CASE_MARKET_DETAIL: the phone only for the lawyer who bought the case. */
    @Test
    public void detailShowsThePhoneOnlyToTheBuyer() throws Exception {
        MainActivity a = market("13813000002");
        filter(a, "浙江省", "宁波市");
        // This Ningbo case is unsold, so its detail hides the phone behind 购买后可见 and shows the
        // price 119 and the amount 30000.
        click(row(a, "工厂未签劳动合同，要求支付双倍工资差额。"));
        CaseBuyDetailActivity unsold = opened(a, CaseBuyDetailActivity.class);
        assertTrue(waitFor(() -> screen(unsold).contains("购买后可见")));
        assertTrue(screen(unsold).contains("购买￥119"));
        assertTrue(screen(unsold).contains("￥30000"));
        png(unsold.getWindow().getDecorView(), "case-market-detail");

        // This case belongs to the logged-in buyer, so the same screen shows the client's phone
        // and 已售出.
        click(row(a, "网购家具质量问题，商家拒绝退货。"));
        CaseBuyDetailActivity bought = opened(a, CaseBuyDetailActivity.class);
        assertTrue(waitFor(() -> screen(bought).contains("13913000004")));
        assertTrue(screen(bought).contains("已售出"));
    }

    /** The list's buy button creates an unpaid order on the stand-in and opens the payment screen. */
    @Test
    public void buyingCreatesAnOrder() throws Exception {
        MainActivity a = market("13813000002");
        filter(a, "浙江省", "宁波市");
        // The row's own buy button, not the detail's, creates the order straight from the list.
        click(row(a, "工厂未签劳动合同，要求支付双倍工资差额。").findViewById(R.id.tv_buy));
        CaseBuyActivity pay = opened(a, CaseBuyActivity.class);
        assertTrue(screen(pay).contains("￥119.0"));
        png(pay.getWindow().getDecorView(), "case-buy-pay");
        // The new order is stored under lawyer id 13002, names case 13001 and has status 0,
        // unpaid.
        JsonObject order = lastOrder("13002");
        assertEquals("13001", order.get("caseId").getAsString());
        assertEquals("0", order.get("status").getAsString());
    }

    /** A lawyer who is not certified gets the code's refusal and no order. */
    @Test
    public void uncertifiedLawyerMayNotBuy() throws Exception {
        MainActivity a = market("13813000001");
        filter(a, "浙江省", "宁波市");
        click(row(a, "工厂未签劳动合同，要求支付双倍工资差额。").findViewById(R.id.tv_buy));
        // The refusal is a toast; no activity starts and no order is recorded under lawyer id
        // 13001.
        assertTrue(waitFor(() -> "未通过认证不允许购买".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(CasesArea.records("caseOrders", "13001").isEmpty());
    }

    /** Alipay's SDK answers without a wallet app: the failure screen; WeChat's SDK sends nothing. Both orders stay unpaid. */
    @Test
    public void paymentsEndUnpaid() throws Exception {
        MainActivity a = market("13813000002");
        filter(a, "浙江省", "杭州市");
        CaseBuyActivity pay = buyFromDetail(a, "对方起诉离婚，要求分割婚后购买的商铺。");
        tap(pay, R.id.buy_note_zfb);
        boolean answered = false;
        // Waits up to four rounds and stops at the first started activity, because the Alipay SDK
        // tries its server before answering, which can take longer than one wait.
        for (int i = 0; i < 4 && !answered; i++) {
            answered = waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null); // the SDK looks for its server first
        }
        // The failure screen opens and the payment screen finishes, while the order keeps status 0
        // with channel alipay_app.
        BuyNoteSuccessActivity result = opened(pay, BuyNoteSuccessActivity.class);
        assertTrue(screen(result).contains("支付失败"));
        png(result.getWindow().getDecorView(), "case-pay-failed");
        assertTrue(pay.isFinishing());
        JsonObject order = lastOrder("13002");
        assertEquals("alipay_app", order.get("payChannel").getAsString());
        assertEquals("0", order.get("status").getAsString());

        // A second buy of the same case makes a new order, which lastOrder now returns. The WeChat
        // path only finishes the screen.
        CaseBuyActivity pay2 = buyFromDetail(a, "对方起诉离婚，要求分割婚后购买的商铺。");
        tap(pay2, R.id.buy_note_wx);
        assertTrue(waitFor(pay2::isFinishing));
        JsonObject order2 = lastOrder("13002");
        assertEquals("wxpay_app", order2.get("payChannel").getAsString());
        assertEquals("0", order2.get("status").getAsString());
    }

    /** Going back from the payment asks through CaseBuyDialog; cancelling there cancels the order on the stand-in. */
    @Test
    public void leavingThePaymentCancelsTheOrder() throws Exception {
        MainActivity a = market("13813000002");
        filter(a, "浙江省", "杭州市");
        CaseBuyActivity pay = buyFromDetail(a, "对方起诉离婚，要求分割婚后购买的商铺。");
        // Calls onKeyDown directly with a back-key event, which is the path that asks through the
        // dialog.
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        pass(500);
        png(dialog.getWindow().getDecorView(), "case-buy-dialog");
        click(dialog.findViewById(R.id.hintdialog_cancel));
        // Cancelling in the dialog sets the stored order's status to 2 and closes the payment
        // screen.
        assertTrue(waitFor(() -> "2".equals(lastOrder("13002").get("status").getAsString())));
        assertTrue(pay.isFinishing());
    }

    /** Up to three subscribed cities from the stand-in; a fourth is refused; a cancel frees its slot. */
    @Test
    public void subscribeUpToThreeCities() throws Exception {
        // A fresh account, so the subscription slots start empty.
        ownAccount("19907130001");
        MainActivity a = openMain();
        tap(a, R.id.main_consult_ll);
        click(page(a, R.id.main_mypager).findViewById(R.id.subscribe_layout));
        CaseSubcribeActivity s = opened(a, CaseSubcribeActivity.class);
        subscribe(s, "浙江省", "杭州市");
        subscribe(s, "浙江省", "宁波市");
        subscribe(s, "广东省", "深圳市");
        assertTrue(waitFor(() -> texts(s.findViewById(R.id.text_subscribe_3)).contains("深圳市")));
        png(s.getWindow().getDecorView(), "case-subscribe");

        choose(s.findViewById(R.id.spinner_province), "广东省");
        choose(s.findViewById(R.id.spinner_city), "广州市");
        tap(s, R.id.btn_subscribe);
        // With three slots filled, a fourth city is refused by the toast, which is expected right
        // after the tap with no wait.
        assertEquals("最多订阅三个城市", ShadowToast.getTextOfLatestToast());

        // Cancelling the second slot moves Shenzhen up from the third slot into the second, and
        // hides the third.
        tap(s, R.id.btn_cancel_subscribe_2);
        assertTrue(waitFor(() -> s.findViewById(R.id.text_subscribe_3).getVisibility() == View.GONE));
        assertTrue(texts(s.findViewById(R.id.text_subscribe_2)).contains("深圳市"));
        // The freed slot takes Guangzhou, which then shows in the third place.
        subscribe(s, "广东省", "广州市");
        assertTrue(waitFor(() -> texts(s.findViewById(R.id.text_subscribe_3)).contains("广州市")));
    }

    /**
     * A paid case (the payment service's notice, sent here by the test) is the buyer's: the success screen's
     * broadcast switches the main screen to the cases tab, which lists it; the market refuses it again.
     */
    @Test
    public void paidCaseBroadcastShowsItInTheCasesTab() throws Exception {
        MainActivity a = market("13813000003");
        filter(a, "广东省", "广州市");
        click(row(a, "工程款十二万元拖欠一年，有结算单。").findViewById(R.id.tv_buy));
        opened(a, CaseBuyActivity.class);
        // Sends the payment service's success notice for this account's newest order, which marks
        // the case paid without any SDK.
        call("case/payNotify?trade_status=TRADE_SUCCESS&out_trade_no=" + lastOrder("13003").get("id").getAsString());

        // The success screen is opened directly with flag "1", for which it shows 支付成功.
        BuyNoteSuccessActivity done = open(BuyNoteSuccessActivity.class, new Intent().putExtra("flag", "1"));
        assertTrue(screen(done).contains("支付成功"));
        png(done.getWindow().getDecorView(), "case-pay-success");
        click(done.findViewById(R.id.buy_note_success_btn));
        // The broadcast from the success button turns the main pager to page 2, the cases tab,
        // whose list shows case 13003.
        assertTrue(waitFor(() -> ((ViewPager) a.findViewById(R.id.main_mypager)).getCurrentItem() == 2
                && shown(a, R.id.viewpager).contains("案源编号：13003")));

        tap(a, R.id.main_consult_ll);
        click(row(a, "工程款十二万元拖欠一年，有结算单。").findViewById(R.id.tv_buy)); // the list is still the old one
        // The market still lists the row, but buying it again is refused because the case is sold.
        assertTrue(waitFor(() -> "该案源已售出".equals(ShadowToast.getTextOfLatestToast())));
        click(row(a, "工程款十二万元拖欠一年，有结算单。"));
        CaseBuyDetailActivity detail = opened(a, CaseBuyDetailActivity.class);
        // The buyer now sees the client's phone on the detail, together with 已售出.
        assertTrue(waitFor(() -> screen(detail).contains("13913000003") && screen(detail).contains("已售出")));
    }

    // ---------- steps ----------

    /** The market tab of this account's main screen, its first page shown. */
    private MainActivity market(String phone) throws Exception {
        logIn(phone);
        MainActivity a = openMain();
        tap(a, R.id.main_consult_ll);
        // This case text marks the market's first page as loaded; the later steps rely on its rows
        // being present.
        assertTrue(waitFor(() -> shown(a, R.id.main_mypager).contains("夫妻分居两年，女方欲起诉离婚并争取孩子抚养权，涉及一套共同房产分割。")));
        return a;
    }

    /** The filter drawer: province and city, then 确定. */
    private void filter(MainActivity a, String province, String city) throws Exception {
        View page = page(a, R.id.main_mypager);
        click(page.findViewById(R.id.confirm_layout));
        choose(page.findViewById(R.id.lawyer_resume_province), province);
        choose(page.findViewById(R.id.lawyer_resume_city), city);
        pass(1000);
        click(page.findViewById(R.id.order_confirm));
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Every visible row must show the chosen province and city joined by one space. With no
        // rows at all, the check passes at once.
        assertTrue(waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (!texts(list.getChildAt(i)).contains(province + " " + city)) return false;
            }
            return true;
        }));
    }

    /** From the market list's row to its detail's buy button: the payment screen of a new order. */
    private CaseBuyActivity buyFromDetail(MainActivity a, String detail) throws Exception {
        click(row(a, detail));
        CaseBuyDetailActivity d = opened(a, CaseBuyDetailActivity.class);
        // The detail's buy button is tapped only once it turns visible after the detail loads.
        assertTrue(waitFor(() -> d.findViewById(R.id.btn_case_source_detail).getVisibility() == View.VISIBLE));
        tap(d, R.id.btn_case_source_detail);
        return opened(d, CaseBuyActivity.class);
    }

    private void subscribe(CaseSubcribeActivity s, String province, String city) throws Exception {
        choose(s.findViewById(R.id.spinner_province), province);
        choose(s.findViewById(R.id.spinner_city), city);
        tap(s, R.id.btn_subscribe);
        // A subscription counts as done when the city shows anywhere on the screen and the first
        // cancel button is visible.
        assertTrue(waitFor(() -> texts(s.getWindow().getDecorView()).contains(city)
                && s.findViewById(R.id.btn_cancel_subscribe_1).getVisibility() == View.VISIBLE));
    }

    /** The shown market row (root_view) whose texts contain this one. */
    private static View row(MainActivity a, String text) {
        // Only the rows currently attached to the RecyclerView are searched, so a row that has
        // scrolled away is not found and the test fails with an AssertionError.
        RecyclerView list = page(a, R.id.main_mypager).findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.root_view);
            if (row != null && texts(row).contains(text)) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    private static JsonObject lastOrder(String lawyerId) {
        // The newest order is the last record. With no orders, get(-1) throws
        // IndexOutOfBoundsException.
        List<JsonObject> orders = CasesArea.records("caseOrders", lawyerId);
        return orders.get(orders.size() - 1);
    }
}
