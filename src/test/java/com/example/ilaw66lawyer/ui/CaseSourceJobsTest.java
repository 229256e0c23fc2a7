/*
 * Robolectric tests that drive the cases tab of MainActivity as a logged-in lawyer and check what
 * the screens show, the toasts, dialogs and started intents, and the records CasesArea keeps for
 * each account. Every test starts from cases(), which logs in, opens the main screen on the cases
 * tab and the chosen sub-tab, and waits for a given text. From there, progress(), afterSale(),
 * adjustment() and topUpInZhejiang() click through to the screen under test. Stored state carries
 * over between steps within a test, so a second visit to a screen shows what the first one saved.
 */
package com.example.ilaw66lawyer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ilaw66lawyer.AppTest;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.entity.ilawentity.Province;
import com.example.ilaw66lawyer.moudle.caseclue.CaseClueDetailActivity;
import com.example.ilaw66lawyer.moudle.casesource.ui.CaseMarketPayActivity;
import com.example.ilaw66lawyer.moudle.casesource.ui.CaseProgressActivity;
import com.example.ilaw66lawyer.moudle.casesource.ui.CaseSourceAdjustmentActivity;
import com.example.ilaw66lawyer.moudle.casesource.ui.CaseSourceAfterSaleActivity;
import com.example.ilaw66lawyer.moudle.casesource.ui.CaseSourceDetailActivity;
import com.example.ilaw66lawyer.moudle.casesource.ui.DiabetesMellitusTopUpActivity;
import com.example.ilaw66lawyer.stub.CasesArea;
import com.example.ilaw66lawyer.ui.activitys.base.MainActivity;
import com.example.ilaw66lawyer.ui.activitys.base.WebActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The cases tab: clues, precise cases and their progress, after-sale, package top-up, auto consume. */
public class CaseSourceJobsTest extends AppTest {
    /** The clue lists: summary slots, paging, the phone dialog, the detail whose id a long press copies. */
    @Test
    public void clueListsPageAndOpenTheDetail() throws Exception {
        // Account 13813000004 on sub-tab 0, ready once the row of clue 13211 appears.
        MainActivity a = cases("13813000004", 0, "案源编号：13211");
        assertTrue(waitFor(() -> shown(a, R.id.viewpager).contains("劳动纠纷 深圳市 11条"))); // the summary has its own call
        assertTrue(shown(a, R.id.viewpager).contains("婚姻家庭 广州市 4条"));
        png(page(a, R.id.viewpager), "case-clues");

        // The phone button first opens a dialog showing the number; only its confirm button starts
        // the dial intent.
        click(row(a, "案源编号：13211").findViewById(R.id.tv_phone));
        Dialog phone = ShadowDialog.getLatestDialog();
        assertTrue(texts(phone.getWindow().getDecorView()).contains("13613000211"));
        click(phone.findViewById(R.id.hintdialog_confirm));
        // getNextStartedActivity hands back the oldest intent not yet read, which here is the one
        // from the confirm button.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13613000211", dial.getDataString());

        // row() returns the row's root_view, which takes the click that opens the detail.
        click(row(a, "案源编号：13211"));
        CaseClueDetailActivity detail = opened(a, CaseClueDetailActivity.class);
        assertTrue(waitFor(() -> screen(detail).contains("13211") && screen(detail).contains("婚姻家庭")));
        png(detail.getWindow().getDecorView(), "case-clue-detail");
        // A long press on the number copies the bare id, without the 案源编号： prefix, and confirms
        // with a toast.
        detail.findViewById(R.id.number).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13211", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());

        RecyclerView list = page(a, R.id.viewpager).findViewById(R.id.recycler_view);
        // The first page holds 10 clues; scrolling far past the end loads the next page, and 10 +
        // 1 = 11 means that page holds one more.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 11));

        subTab(a, 2);
        assertTrue(waitFor(() -> shown(a, R.id.viewpager).contains("房产纠纷 广州市 1条")
                && shown(a, R.id.viewpager).contains("案源编号：13301")));
    }

    /** Progress saved through case/trace (closed, risk fee) comes back in the detail's traces. */
    @Test
    public void progressIsSavedAndShownAgain() throws Exception {
        // Sub-tab 1 is the one cases() leaves unclicked, showing case 13101.
        MainActivity a = cases("13813000004", 1, "案源编号：13101");
        CaseProgressActivity p = progress(a, "案源编号：13101");
        png(p.getWindow().getDecorView(), "case-progress");
        // Marks the case as closed, then fills in the risk-fee form before saving.
        click(p.findViewById(R.id.radio_button_yes));
        tap(p, R.id.btn_risk_delegate);
        type(p, R.id.txt_base_fee, "5000");
        type(p, R.id.txt_risk_fee, "100000");
        type(p, R.id.txt_risk_ratio, "15");
        tap(p, R.id.btn_save);
        assertTrue(waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));

        // A fresh progress screen reloads the saved trace, so each field is checked against what
        // was typed above.
        CaseProgressActivity again = progress(a, "案源编号：13101");
        assertTrue(again.findViewById(R.id.btn_risk_delegate).isSelected());
        assertEquals("5000", text(again, R.id.txt_base_fee));
        assertEquals("100000", text(again, R.id.txt_risk_fee));
        assertEquals("15", text(again, R.id.txt_risk_ratio));
    }

    /** A case not closed shows its saved reason; saving wants the explanation, a closed case its fee. */
    @Test
    public void progressWantsTheReasonOrTheFee() throws Exception {
        MainActivity a = cases("13813000004", 1, "案源编号：13102");
        CaseProgressActivity p = progress(a, "案源编号：13102");
        // The saved record has reason 2 and its text, and the fresh screen restores both.
        assertTrue(((android.widget.RadioButton) p.findViewById(R.id.radio_button_reason_2)).isChecked());
        assertEquals("客户只愿支付一千元", text(p, R.id.edit_text_reason));
        // The toast is read at once, without waitFor, so the empty-reason check runs on the tap
        // itself.
        type(p, R.id.edit_text_reason, "");
        tap(p, R.id.btn_save);
        assertEquals("请输入具体未成案说明", ShadowToast.getTextOfLatestToast());

        // Switching to closed with a common delegation and no fee is refused with a different
        // toast.
        click(p.findViewById(R.id.radio_button_yes));
        tap(p, R.id.btn_common_delegate);
        tap(p, R.id.btn_save);
        assertEquals("请先输入律师费", ShadowToast.getTextOfLatestToast());
    }

    /** An after-sale with its reasons and remark is stored once; the case then can't be submitted again. */
    @Test
    public void afterSaleIsAskedOnce() throws Exception {
        MainActivity a = cases("13813000004", 0, "案源编号：13210");
        CaseSourceAfterSaleActivity s = afterSale(a, "案源编号：13210");
        assertTrue(screen(s).contains("提交"));
        // Saving with no tracking type chosen is refused before anything is stored.
        tap(s, R.id.save);
        assertEquals("请选择案源跟踪情况", ShadowToast.getTextOfLatestToast());
        // The two chosen types are stored as their texts, each followed by "|", in the order
        // asserted below.
        tap(s, R.id.type1);
        tap(s, R.id.type3);
        type(s, R.id.remarks, "电话是空号");
        png(s.getWindow().getDecorView(), "case-after-sale");
        tap(s, R.id.save);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        png(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "case-after-sale-dialog");
        // Records filed under 13004 in afterSales; the first one belongs to case 13210.
        List<JsonObject> stored = CasesArea.records("afterSales", "13004");
        assertEquals("13210", stored.get(0).get("caseId").getAsString());
        assertEquals("手机号码有误，无法联系客户|客户无案件|", stored.get(0).get("trouble").getAsString());
        assertEquals("电话是空号", stored.get(0).get("moreTrouble").getAsString());

        // A second visit to the same case is refused by toast, and the record count stays at 1.
        CaseSourceAfterSaleActivity again = afterSale(a, "案源编号：13210");
        tap(again, R.id.save);
        assertEquals("该案源已申请售后，请等待处理", ShadowToast.getTextOfLatestToast());
        assertEquals(1, CasesArea.records("afterSales", "13004").size());
    }

    /** Province, city, the city's packages, the agreement page, then a WeChat payment that stays unpaid. */
    @Test
    public void packageTopUpEndsUnpaid() throws Exception {
        DiabetesMellitusTopUpActivity t = topUpInZhejiang();
        png(t.getWindow().getDecorView(), "case-top-up");
        // Choosing the second package card changes the real price from the first card's ¥269.0 to
        // ¥499.0.
        tap(t, R.id.view_second_item);
        assertEquals("¥499.0", text(t, R.id.txt_real_price_content));
        // Paying before the agreement box is ticked is refused.
        tap(t, R.id.btn_pay);
        assertEquals("请先同意《示例平台案源信息增值服务协议》", ShadowToast.getTextOfLatestToast());

        // The agreement text opens WebActivity on the agreement page, and the box is ticked
        // afterwards.
        tap(t, R.id.txt_agree_desc);
        WebActivity web = opened(t, WebActivity.class);
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl()
                .endsWith("page/caseSourceAgreement.html"));
        tap(t, R.id.checkBox_agree);
        tap(t, R.id.btn_pay);
        CaseMarketPayActivity pay = opened(t, CaseMarketPayActivity.class);
        // The pay screen writes its price with the full-width ￥, unlike the ¥ on the top-up
        // screen.
        assertTrue(waitFor(() -> screen(pay).contains("￥499.0")));
        tap(pay, R.id.buy_note_wx);
        // A WeChat payment finishes the pay screen but leaves the order at status "0".
        assertTrue(waitFor(pay::isFinishing));
        List<JsonObject> orders = CasesArea.records("caseOrders", "13005");
        // The newest order is the last one; earlier orders of 13005 may already be in the list.
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals("13802", order.get("packageId").getAsString());
        assertEquals("浙江省 杭州市", order.get("location").getAsString());
        assertEquals("wxpay_app", order.get("payChannel").getAsString());
        assertEquals("0", order.get("status").getAsString());
    }

    /** Another city's packages replace the shown prices, with the first card chosen again. */
    @Test
    public void anotherCityShowsItsOwnPackagePrice() throws Exception {
        DiabetesMellitusTopUpActivity t = topUpInZhejiang();
        assertEquals("¥269.0", text(t, R.id.txt_real_price_content));
        // Picking 宁波市 reloads the packages; the first card's price becomes ¥199.0.
        choose(t.findViewById(R.id.spinner_city), "宁波市");
        assertTrue(waitFor(() -> screen(t).contains("8条赠送1条")) && settled());
        assertEquals("¥199.0", text(t, R.id.txt_real_price_content));
    }

    /** The consume rule from case/consume; closing and opening it changes it on the stand-in. */
    @Test
    public void autoConsumeClosesAndOpens() throws Exception {
        // Account 13813000005 on sub-tab 1, which shows 剩余条数8条.
        MainActivity a = cases("13813000005", 1, "剩余条数8条");
        CaseSourceAdjustmentActivity s = adjustment(a);
        assertTrue(screen(s).contains("浙江省 杭州市"));
        // White text marks the option currently in force, here 开启.
        assertTrue(waitFor(() -> ((TextView) s.findViewById(R.id.tv_open)).getCurrentTextColor() == Color.WHITE)); // the rule is in
        png(s.getWindow().getDecorView(), "case-adjustment");
        // Closing sets the stored rule status to "1"; opening it again below sets "0".
        tap(s, R.id.tv_close);
        assertTrue(waitFor(() -> "1".equals(rule())));

        // A new screen reads the rule back, so 关闭 is now the white one.
        CaseSourceAdjustmentActivity again = adjustment(a);
        assertTrue(waitFor(() -> ((TextView) again.findViewById(R.id.tv_close)).getCurrentTextColor() == Color.WHITE));
        tap(again, R.id.tv_open);
        assertTrue(waitFor(() -> "0".equals(rule())));
    }

    // ---------- steps ----------

    /** The cases tab of this account's main screen on this sub-tab, once it shows the text. */
    private MainActivity cases(String phone, int tab, String text) throws Exception {
        logIn(phone);
        MainActivity a = openMain();
        tap(a, R.id.main_source);
        // Tab 1 is not clicked, so passing 1 relies on the cases tab already opening on sub-tab 1.
        if (tab != 1) subTab(a, tab);
        // The wait covers the list's load, since the tab only starts it.
        assertTrue(waitFor(() -> shown(a, R.id.viewpager).contains(text)));
        return a;
    }

    /** The package top-up screen of 13813000005 with 浙江省 chosen, once its first city's packages show. */
    private DiabetesMellitusTopUpActivity topUpInZhejiang() throws Exception {
        MainActivity a = cases("13813000005", 1, "剩余条数8条");
        // The recharge button sits on the current sub-tab page, so this needs sub-tab 1.
        click(page(a, R.id.viewpager).findViewById(R.id.tv_recharge));
        DiabetesMellitusTopUpActivity t = opened(a, DiabetesMellitusTopUpActivity.class);
        choose(t.findViewById(R.id.spinner_province), "浙江省");
        // 10条赠送2条 and 40条赠送12条 are packages of the first city; settled() lets the remaining work
        // finish before prices are read.
        assertTrue(waitFor(() -> screen(t).contains("10条赠送2条") && screen(t).contains("40条赠送12条")) && settled());
        return t;
    }

    /**
     * Tabs are switched by clicking the tab's own view, as a user would.
     */
    private static void subTab(MainActivity a, int tab) {
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(tab).view.performClick();
        pass(1000); // the sub-pager scrolls smoothly
    }

    /** From the precise case's row to its detail and its progress screen. */
    private CaseProgressActivity progress(MainActivity a, String row) throws Exception {
        click(row(a, row));
        CaseSourceDetailActivity d = opened(a, CaseSourceDetailActivity.class);
        // substring(5) drops the five characters of 案源编号：, so "案源编号：13101" gives "13101".
        assertTrue(waitFor(() -> screen(d).contains(row.substring(5))));
        // The progress screen is reached through the detail's button, not from the list.
        tap(d, R.id.btn_case_source_detail);
        return opened(d, CaseProgressActivity.class);
    }

    private CaseSourceAfterSaleActivity afterSale(MainActivity a, String row) throws Exception {
        click(row(a, row).findViewById(R.id.btn_after_sale));
        CaseSourceAfterSaleActivity s = opened(a, CaseSourceAfterSaleActivity.class);
        // Ready once the case id shows and 保存 is absent; 保存 is checked because the button reads 提交
        // for this case.
        assertTrue(waitFor(() -> screen(s).contains(row.substring(5)) && !screen(s).contains("保存")));
        return s;
    }

    private CaseSourceAdjustmentActivity adjustment(MainActivity a) throws Exception {
        click(page(a, R.id.viewpager).findViewById(R.id.tv_adjustment));
        CaseSourceAdjustmentActivity s = opened(a, CaseSourceAdjustmentActivity.class);
        // 8 is the remaining count that the tab showed before the click.
        assertTrue(screen(s).contains("8"));
        return s;
    }

    private static String rule() {
        // Reads the status of the first consume rule kept under 13005: "1" after closing, "0"
        // after opening.
        return CasesArea.records("consumeRules", "13005").get(0).get("status").getAsString();
    }

    /** The shown row of the sub-tab's list whose texts contain this one. */
    private static View row(MainActivity a, String text) {
        // Only rows that are laid out are searched, so the row must be within the visible part of
        // the list.
        RecyclerView list = page(a, R.id.viewpager).findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The root_view inside the row is returned, because that view handles the row's click.
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i).findViewById(R.id.root_view);
        }
        // No laid-out row matches, so the test fails and names the missing text.
        throw new AssertionError("no row shows " + text);
    }
}
