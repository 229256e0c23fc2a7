/*
 * Exercises the Me tab's money screens under Robolectric against the stub server. These include
 * bank cards, added after a password check, edited and deleted; income with its paged monthly
 * bills and bill details; withdrawing, with its amount rules, card choice, server refusal and
 * paged records; and phone recharge, unpaid and paid. Each test logs into a seed account or a
 * fresh one from ownAccount and reaches its screen through fromMe. It follows the user's taps and
 * checks the screen text, toasts, and whether screens finish. Results between screens are handed
 * over by hand with backTo, and list screens are made to reload with returnTo. PaidUnionPay
 * replaces UnionPay's startPay in one test so that the payment reports success.
 */
package com.example.ilaw66lawyer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.example.ilaw66lawyer.AppTest;
import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.ui.activitys.account.RechargeActivity;
import com.example.ilaw66lawyer.ui.activitys.account.RechargePayActivity;
import com.example.ilaw66lawyer.ui.activitys.account.RechargePayFailActivity;
import com.example.ilaw66lawyer.ui.activitys.account.RechargePaySuccessActivity;
import com.example.ilaw66lawyer.ui.activitys.account.RechargeRecordActivity;
import com.example.ilaw66lawyer.ui.activitys.base.MainActivity;
import com.example.ilaw66lawyer.ui.activitys.mybankcard.AddBankCardActivity;
import com.example.ilaw66lawyer.ui.activitys.mybankcard.BankCardListActivity;
import com.example.ilaw66lawyer.ui.activitys.mybankcard.ModifyBankCardActivity;
import com.example.ilaw66lawyer.ui.activitys.mybankcard.MyBankCardActivity;
import com.example.ilaw66lawyer.ui.activitys.mybankcard.ServiceAgreementActivity;
import com.example.ilaw66lawyer.ui.activitys.mybankcard.VerifyAccountPasswordActivity;
import com.example.ilaw66lawyer.ui.activitys.myincome.ApplyForWithdrawActivity;
import com.example.ilaw66lawyer.ui.activitys.myincome.ApplySelectBankCardActivity;
import com.example.ilaw66lawyer.ui.activitys.myincome.BillDetailsActivity;
import com.example.ilaw66lawyer.ui.activitys.myincome.MyIncomeActivity;
import com.example.ilaw66lawyer.ui.activitys.myincome.WithdrawRecordActivity;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * The money jobs from the Me tab: bank cards (add through the password check, edit, delete), income and monthly
 * bills, withdrawing (with and without a card, the amount rules, a refusal) and its records, phone-bill recharge.
 * Seed accounts 17001-17006 (seed-money.json); the recharges use accounts of their own.
 */
public class MoneyJobsTest extends AppTest {
    /**
     * This is the account password that the seed lawyers' password check accepts; accounts from
     * ownAccount are checked against main_2024 instead.
     */
    private static final String PASSWORD = "money_2024";

    @Test
    public void addACardAfterThePasswordCheck() throws Exception {
        logIn("13817000002"); // no card yet
        MyBankCardActivity cards = fromMe(R.id.my_bank_ll, MyBankCardActivity.class);
        assertTrue(waitFor(() -> cards.findViewById(R.id.add_bank).getVisibility() == View.VISIBLE));
        // The list is empty and the add button visible, as for an account with no card.
        assertEquals(0, ((AbsListView) cards.findViewById(R.id.my_bank_card_listview)).getCount());
        tap(cards, R.id.add_bank);

        VerifyAccountPasswordActivity verify = opened(cards, VerifyAccountPasswordActivity.class);
        png(verify.getWindow().getDecorView(), "money-verify-password");
        type(verify, R.id.password, PASSWORD);
        // A correct password opens the add screen and finishes the check, so going back skips it.
        tap(verify, R.id.btn_submit);
        AddBankCardActivity add = opened(verify, AddBankCardActivity.class);
        assertTrue(verify.isFinishing());

        tap(add, R.id.modify_bank_ll);
        BankCardListActivity banks = opened(add, BankCardListActivity.class);
        AbsListView bankList = banks.findViewById(R.id.bank_card_list_listview);
        // The bank list loads asynchronously; the wait lasts until all eleven banks are in it, so
        // position 5 is the bank expected.
        assertTrue(waitFor(() -> bankList.getCount() == 11));
        pick(bankList, 5); // 招商银行
        png(banks.getWindow().getDecorView(), "money-bank-list");
        tap(banks, R.id.right_text0); // 确定
        // Confirming closes the bank list; backTo hands its result to the add screen, which shows
        // the chosen name.
        backTo(add, banks);
        assertEquals("招商银行", text(add, R.id.modify_bank));

        // The card number is typed twice; the add screen refuses two numbers that differ.
        type(add, R.id.modify_bank_card_one, "6225881700000221");
        type(add, R.id.modify_bank_card_two, "6225881700000221");
        type(add, R.id.modify_name, "示例律师事务所");
        tap(add, R.id.bank_law_firm);
        TextView remind = add.findViewById(R.id.bank_remind);
        // The agreement link is a ClickableSpan inside the reminder text, so the test calls its
        // onClick with the view, as a tap on that span would.
        ClickableSpan[] link = ((Spanned) remind.getText()).getSpans(0, remind.length(), ClickableSpan.class);
        link[0].onClick(remind); // 点此处获取服务协议
        ServiceAgreementActivity agreement = opened(add, ServiceAgreementActivity.class);
        assertTrue(screen(agreement).contains("合作方式"));
        png(agreement.getWindow().getDecorView(), "money-service-agreement");
        png(add.getWindow().getDecorView(), "money-add-card");

        tap(add, R.id.modify_btn);
        assertTrue(waitFor(add::isFinishing));
        assertNull(shadowOf(add).getNextStartedActivity()); // flag 2: back to the list only
        // Pausing and resuming the list makes it refetch, and the new card shows masked down to
        // its last four digits, 0221.
        returnTo(cards);
        assertTrue(waitFor(() -> screen(cards).contains("招商银行 | **** **** **** 0221 | 律所")));
    }

    @Test
    public void addingACardRefusesAWrongPasswordAndBadFields() throws Exception {
        ownAccount("19907170001");
        MyBankCardActivity cards = fromMe(R.id.my_bank_ll, MyBankCardActivity.class);
        assertTrue(waitFor(() -> cards.findViewById(R.id.add_bank).getVisibility() == View.VISIBLE));
        tap(cards, R.id.add_bank);
        VerifyAccountPasswordActivity verify = opened(cards, VerifyAccountPasswordActivity.class);
        // An empty password is caught on the screen without a request, so its toast can be checked
        // at once.
        tap(verify, R.id.btn_submit);
        assertEquals("请输入账号密码", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.password, "main_2025");
        tap(verify, R.id.btn_submit);
        // A wrong password is refused by the server, hence waitFor, and no screen is started.
        assertTrue(waitFor(() -> "账号密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(verify).getNextStartedActivity());

        type(verify, R.id.password, "main_2024");
        tap(verify, R.id.btn_submit);
        AddBankCardActivity add = opened(verify, AddBankCardActivity.class);
        // The add screen checks, in order, the bank, an empty number, the two numbers matching,
        // and the holder's name; each submit shows only the first failure.
        tap(add, R.id.modify_btn);
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());

        tap(add, R.id.modify_bank_ll);
        BankCardListActivity banks = opened(add, BankCardListActivity.class);
        // Confirming with no bank picked and nothing typed is refused; a typed name is taken
        // instead of a pick.
        tap(banks, R.id.right_text0);
        assertEquals("请选择银行或者输入银行名称", ShadowToast.getTextOfLatestToast());
        type(banks, R.id.other_bank, "示例农村商业银行"); // a bank that the list lacks is typed
        tap(banks, R.id.right_text0);
        backTo(add, banks);
        assertEquals("示例农村商业银行", text(add, R.id.modify_bank));

        tap(add, R.id.modify_btn);
        assertEquals("银行卡号不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.modify_bank_card_one, "6228481700000011");
        type(add, R.id.modify_bank_card_two, "6228481700000012");
        tap(add, R.id.modify_btn);
        assertEquals("两次输入的银行卡号不一致", ShadowToast.getTextOfLatestToast());
        type(add, R.id.modify_bank_card_two, "6228481700000011");
        tap(add, R.id.modify_btn);
        assertEquals("持卡人姓名不能为空", ShadowToast.getTextOfLatestToast());
        // After all the refusals, the add screen is still open.
        assertFalse(add.isFinishing());
    }

    @Test
    public void editAndDeleteACard() throws Exception {
        logIn("13817000003"); // two cards
        MyBankCardActivity cards = fromMe(R.id.my_bank_ll, MyBankCardActivity.class);
        AbsListView list = cards.findViewById(R.id.my_bank_card_listview);
        assertTrue(waitFor(() -> list.getCount() == 2));
        assertTrue(screen(cards).contains("招商银行 | **** **** **** 0302 | 个人 | 中国银行 | **** **** **** 0303 | 律所"));
        png(cards.getWindow().getDecorView(), "money-bank-cards");

        // Tapping a card opens the edit screen filled from the server, with the full card number
        // shown.
        pick(list, 0);
        ModifyBankCardActivity edit = opened(cards, ModifyBankCardActivity.class);
        assertTrue(waitFor(() -> "6225881700000302".equals(text(edit, R.id.modify_bank_card_one))));
        assertEquals("招商银行", text(edit, R.id.modify_bank));
        assertEquals("赵换卡", text(edit, R.id.modify_name));
        png(edit.getWindow().getDecorView(), "money-modify-card");
        // Changing only the first number makes the two differ; once both match, the edit saves and
        // closes.
        type(edit, R.id.modify_bank_card_one, "6225881700000399");
        tap(edit, R.id.modify_btn);
        assertEquals("两次输入的银行卡号不一致", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.modify_bank_card_two, "6225881700000399");
        tap(edit, R.id.modify_btn);
        assertTrue(waitFor(edit::isFinishing));
        returnTo(cards);
        // After the reload, the edited card shows its new last four digits.
        assertTrue(waitFor(() -> screen(cards).contains("招商银行 | **** **** **** 0399 | 个人")));

        pick(list, 1);
        ModifyBankCardActivity delete = opened(cards, ModifyBankCardActivity.class);
        assertTrue(waitFor(() -> "中国银行".equals(text(delete, R.id.modify_bank))));
        // Deleting first asks in a dialog; its confirm removes the card on the server and closes
        // the edit screen.
        tap(delete, R.id.right_text0); // 删除
        click(ShadowDialog.getLatestDialog().findViewById(R.id.hintdialog_confirm));
        assertTrue(waitFor(delete::isFinishing));
        returnTo(cards);
        // One card is left, and the deleted card's bank is gone from the screen.
        assertTrue(waitFor(() -> list.getCount() == 1));
        assertFalse(screen(cards).contains("中国银行"));
    }

    @Test
    public void incomeShowsTheBalanceAndMonthlyBillsPageByPage() throws Exception {
        logIn("13817000001"); // twelve months of orders (a waived one in 2024-04 adds nothing), twelve withdrawals of 100
        MyIncomeActivity income = fromMe(R.id.my_income_ll, MyIncomeActivity.class);
        AbsListView bills = income.findViewById(R.id.order_list);
        // The first page holds ten months, counted without the list's header and footer views.
        assertTrue(waitFor(() -> rows(bills) == 10));
        assertEquals("1200.00", text(income, R.id.my_income_money)); // 12 x 200 earned, 1200 withdrawn
        assertTrue(screen(income).contains("2024年4月账单 | 已结算 | ￥200.0"));
        png(income.getWindow().getDecorView(), "money-income");

        // The first scroll brings the last two months, making twelve; a further scroll finds
        // nothing more and says so in a toast.
        scrollToEnd(bills);
        assertTrue(waitFor(() -> rows(bills) == 12));
        scrollToEnd(bills);
        assertTrue(waitFor(() -> "没有更多账单了".equals(ShadowToast.getTextOfLatestToast())));

        // The list goes back to the top before the pick, so that pick() finds the row among the
        // visible children.
        bills.setSelection(0);
        pass(100);
        pick(bills, 1); // the first month under the list's pull header: 2024年4月
        BillDetailsActivity bill = opened(income, BillDetailsActivity.class);
        // The bill's parts, 150.00 + 50.00 + 0.00, add up to its 200.0 total.
        assertTrue(waitFor(() -> "200.0".equals(text(bill, R.id.bill_realityMoney))));
        assertEquals("150.00", text(bill, R.id.bill_phonePaid));
        assertEquals("50.00", text(bill, R.id.bill_advancePay));
        assertEquals("0.00", text(bill, R.id.bill_debtPay));
        png(bill.getWindow().getDecorView(), "money-bill-details");
    }

    @Test
    public void withdrawingWithoutACardAddsOneFirstAndLowersTheBalance() throws Exception {
        logIn("13817000004"); // no card, 800.00
        MyIncomeActivity income = fromMe(R.id.my_income_ll, MyIncomeActivity.class);
        assertTrue(waitFor(() -> "800.00".equals(text(income, R.id.my_income_money))));
        // With no card, the withdraw button opens the password check with a toast asking for a
        // card first.
        tap(income, R.id.right_text0); // 提现
        VerifyAccountPasswordActivity verify = opened(income, VerifyAccountPasswordActivity.class);
        assertEquals("请您先添加银行卡", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.password, PASSWORD);
        tap(verify, R.id.btn_submit);
        AddBankCardActivity add = opened(verify, AddBankCardActivity.class);
        tap(add, R.id.modify_bank_ll);
        BankCardListActivity banks = opened(add, BankCardListActivity.class);
        AbsListView bankList = banks.findViewById(R.id.bank_card_list_listview);
        assertTrue(waitFor(() -> bankList.getCount() == 11));
        pick(bankList, 0); // 中国工商银行
        tap(banks, R.id.right_text0);
        backTo(add, banks);
        type(add, R.id.modify_bank_card_one, "6222021700000404");
        type(add, R.id.modify_bank_card_two, "6222021700000404");
        type(add, R.id.modify_name, "孙首提");
        tap(add, R.id.modify_btn);

        // Adding the card leads straight to the withdraw screen, and the add screen finishes.
        ApplyForWithdrawActivity apply = opened(add, ApplyForWithdrawActivity.class);
        assertTrue(add.isFinishing());
        assertTrue(waitFor(() -> "可提现: ￥800.00".equals(text(apply, R.id.apply_sum))));
        assertTrue(screen(apply).contains("中国工商银行 | 6222021700000404"));
        png(apply.getWindow().getDecorView(), "money-apply-withdraw");
        // Amounts are checked for being empty, for being a multiple of 100 (250 fails) and against
        // the balance (900 is over 800); the last check is awaited, and none of them closes the
        // screen.
        tap(apply, R.id.apply_btn);
        assertEquals("提现金额不能为空", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.apply_money, "250");
        tap(apply, R.id.apply_btn);
        assertEquals("提现金额只能为100的整数倍", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.apply_money, "900");
        tap(apply, R.id.apply_btn);
        assertTrue(waitFor(() -> "提现金额不能超过可提现余额".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(apply.isFinishing());
        // 300 passes all three checks, so the screen closes and the reopened income shows 800.00 −
        // 300.00 = 500.00.
        type(apply, R.id.apply_money, "300");
        tap(apply, R.id.apply_btn);
        assertTrue(waitFor(apply::isFinishing));

        MyIncomeActivity again = fromMe(R.id.my_income_ll, MyIncomeActivity.class);
        assertTrue(waitFor(() -> "500.00".equals(text(again, R.id.my_income_money))));
    }

    @Test
    public void withdrawingToAChosenCardShowsInTheRecords() throws Exception {
        logIn("13817000005"); // two cards, 1500.00
        MyIncomeActivity income = fromMe(R.id.my_income_ll, MyIncomeActivity.class);
        assertTrue(waitFor(() -> "1500.00".equals(text(income, R.id.my_income_money))));
        tap(income, R.id.right_text0);
        ApplyForWithdrawActivity apply = opened(income, ApplyForWithdrawActivity.class);
        // The withdraw screen opens on the default card; the wait lasts until its number is filled
        // in.
        assertTrue(waitFor(() -> "6217001700000504".equals(text(apply, R.id.apply_number))));
        tap(apply, R.id.apply_linearlayout);
        ApplySelectBankCardActivity select = opened(apply, ApplySelectBankCardActivity.class);
        AbsListView list = select.findViewById(R.id.apply_listview);
        assertTrue(waitFor(() -> list.getCount() == 2));
        png(select.getWindow().getDecorView(), "money-select-card");
        pick(list, 1);
        // The chosen card's result is handed back by hand, and the screen then shows that card's
        // bank and type.
        backTo(apply, select);
        assertEquals("交通银行", text(apply, R.id.apply_name));
        assertEquals("律所", text(apply, R.id.apply_type));
        type(apply, R.id.apply_money, "1000");
        tap(apply, R.id.apply_btn);
        assertTrue(waitFor(apply::isFinishing));

        MyIncomeActivity again = fromMe(R.id.my_income_ll, MyIncomeActivity.class);
        // Withdrawing 1000 from 1500.00 leaves 500.00.
        assertTrue(waitFor(() -> "500.00".equals(text(again, R.id.my_income_money))));
        tap(again, R.id.right_text0);
        ApplyForWithdrawActivity apply2 = opened(again, ApplyForWithdrawActivity.class);
        tap(apply2, R.id.right_text0); // 提现记录
        WithdrawRecordActivity records = opened(apply2, WithdrawRecordActivity.class);
        // The new record shows the amount, the chosen card's number and its status; the payment
        // date is not yet filled.
        assertTrue(waitFor(() -> screen(records).contains("1000.00 | 银行卡号: 6222601700000505 | 提现日期: ")));
        assertTrue(screen(records).contains("未打款"));
    }

    @Test
    public void withdrawRecordsComePageByPage() throws Exception {
        logIn("13817000001"); // twelve withdrawals, read only
        MyIncomeActivity income = fromMe(R.id.my_income_ll, MyIncomeActivity.class);
        tap(income, R.id.right_text0);
        ApplyForWithdrawActivity apply = opened(income, ApplyForWithdrawActivity.class);
        tap(apply, R.id.right_text0);
        WithdrawRecordActivity records = opened(apply, WithdrawRecordActivity.class);
        AbsListView list = records.findViewById(R.id.order_list);
        // Withdraw records page like the bills do: ten rows, then twelve after one scroll, then
        // the no-more toast.
        assertTrue(waitFor(() -> rows(list) == 10));
        assertTrue(screen(records).contains("100.00 | 银行卡号: 6222021700000001 | 提现日期: 2024-05-02 | 打款日期: 2024-05-06 | 已打款"));
        png(records.getWindow().getDecorView(), "money-withdraw-records");
        scrollToEnd(list);
        assertTrue(waitFor(() -> rows(list) == 12));
        scrollToEnd(list);
        assertTrue(waitFor(() -> "没有更多提现记录了".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void withdrawingIsRefusedWhenTheServerDoesNotAllowIt() throws Exception {
        // The seed account's withdraw flag is "0"; the screen shows the server's comment and
        // refuses any amount.
        logIn("13817000006"); // a card and 300.00, withdraw "0"
        MyIncomeActivity income = fromMe(R.id.my_income_ll, MyIncomeActivity.class);
        tap(income, R.id.right_text0);
        ApplyForWithdrawActivity apply = opened(income, ApplyForWithdrawActivity.class);
        assertTrue(waitFor(() -> "您的账户暂不可提现，请联系客服".equals(text(apply, R.id.apply_comment))));
        type(apply, R.id.apply_money, "100");
        tap(apply, R.id.apply_btn);
        assertEquals("不在提现期内，不可申请提现！", ShadowToast.getTextOfLatestToast());
        // Even a second later the screen stays open, so the refusal did not close it.
        pass(1000);
        assertFalse(apply.isFinishing());
    }

    @Test
    public void aRechargeEndsUnpaidAndItsRecordSaysSo() throws Exception {
        ownAccount("19907170002");
        RechargeActivity recharge = recharge();
        png(recharge.getWindow().getDecorView(), "money-recharge");
        // A ten-digit number is refused; at eleven digits, the carrier label fills in as the
        // number is typed.
        type(recharge, R.id.recharge_phoneNumber, "1380013800");
        tap(recharge, R.id.recharge_submit);
        assertEquals("手机号应为11位数", ShadowToast.getTextOfLatestToast());
        type(recharge, R.id.recharge_phoneNumber, "13800138000");
        assertEquals("中国移动", text(recharge, R.id.recharge_mon));
        tap(recharge, R.id.recharge_submit);
        assertEquals("请您选择充值的金额", ShadowToast.getTextOfLatestToast());
        // Without an amount picked, the submit is refused; grid position 3 is the 50 yuan choice.
        pick(recharge.findViewById(R.id.recharge_gridview), 3); // 50元
        tap(recharge, R.id.recharge_submit);

        RechargePayActivity pay = opened(recharge, RechargePayActivity.class);
        assertTrue(screen(pay).contains("充值号码 | 13800138000 | 充值金额 | 50元"));
        png(pay.getWindow().getDecorView(), "money-recharge-pay");
        // Without the UnionPay shadow, paying ends on the failure screen, and the pay screen
        // finishes.
        tap(pay, R.id.recharge_pay_submit);
        RechargePayFailActivity fail = opened(pay, RechargePayFailActivity.class);
        assertTrue(pay.isFinishing());
        png(fail.getWindow().getDecorView(), "money-recharge-fail");

        // The records button has no id of its own used here; it is taken as the sibling laid out
        // right after right_igame0_relative.
        View records0 = recharge.findViewById(R.id.right_igame0_relative); // the records icon is the next one
        ViewGroup icons = (ViewGroup) records0.getParent();
        click(icons.getChildAt(icons.indexOfChild(records0) + 1));
        RechargeRecordActivity records = opened(recharge, RechargeRecordActivity.class);
        // The unpaid order is still recorded, with its amount and number.
        assertTrue(waitFor(() -> screen(records).contains("充值状态：未支付 | 50.00元 | 充值号码：13800138000")));
        png(records.getWindow().getDecorView(), "money-recharge-records");
    }

    @Test
    @Config(instrumentedPackages = "com.unionpay", shadows = PaidUnionPay.class)
    public void aPaidRechargeShowsItsReceipt() throws Exception {
        ownAccount("19907170003");
        RechargeActivity recharge = recharge();
        type(recharge, R.id.recharge_phoneNumber, "13912345678");
        pick(recharge.findViewById(R.id.recharge_gridview), 4); // 100元
        tap(recharge, R.id.recharge_submit);
        RechargePayActivity pay = opened(recharge, RechargePayActivity.class);
        tap(pay, R.id.recharge_pay_submit);
        RechargePaySuccessActivity receipt = opened(pay, RechargePaySuccessActivity.class);
        // The receipt shows the amount and item, and it carries the order id that the pay screen
        // held.
        assertTrue(waitFor(() -> screen(receipt).contains("¥100.00 | 商品 | 话费充值100元（13912345678）")));
        assertTrue(screen(receipt).contains(pay.orderId));
        png(receipt.getWindow().getDecorView(), "money-recharge-success");
    }

    /** UnionPay's payment screen as a test sets it: the payment goes through. */
    @Implements(UPPayAssistEx.class)
    public static class PaidUnionPay {
        /**
         * Posting to the main looper delivers the result after the pay click has returned, as the
         * real payment screen's result would come later.
         */
        @Implementation
        protected static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
            new Handler(Looper.getMainLooper()).post(() -> {
                Intent data = new Intent().putExtra("pay_result", "success");
                try {
                    // onActivityResult is protected, so it is reached by reflection; looked up on
                    // Activity, it still runs the screen's own override, here with request code
                    // 10, RESULT_OK and a pay_result of "success".
                    Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    result.setAccessible(true);
                    result.invoke(activity, 10, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    // A reflection failure is rethrown unchecked on the main looper, so the test
                    // fails instead of hanging.
                    throw new RuntimeException(e);
                }
            });
            // The return value is not read by the shown code.
            return 0;
        }
    }

    // ---------- steps ----------

    /** The main screen of the logged-in lawyer, its Me tab, and a tap on one of its entries. */
    private <T extends Activity> T fromMe(int entry, Class<T> type) throws Exception {
        MainActivity main = openMain();
        tap(main, R.id.ll_main_me);
        tap(main, entry);
        return opened(main, type);
    }

    /** The recharge screen from the Me tab; the permissions that it asks for on opening are answered (it ignores the answer). */
    private RechargeActivity recharge() throws Exception {
        // The recharge screen asks for permissions as it opens; taking that request off
        // Robolectric's started-activity queue leaves later checks of started screens to see what
        // follows it.
        RechargeActivity recharge = fromMe(R.id.my_hfcz_ll, RechargeActivity.class);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(recharge).getNextStartedActivity().getAction());
        return recharge;
    }

    /** A tap on the row at this position of a list or grid. */
    private static void pick(AbsListView list, int position) {
        // The wait lets loading and layout finish. getChildAt counts only visible rows, hence the
        // subtraction of the first visible position. The id comes from the adapter, and the
        // closing idle runs whatever the click posted.
        pass(1000);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of data of a list with header and footer. */
    private static int rows(AbsListView list) {
        // The cast means this works only for a ListView; it counts data rows without the header
        // and footer views.
        android.widget.ListView l = (android.widget.ListView) list;
        return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** The user scrolls the list to its end with a swipe upwards. */
    private static void scrollToEnd(AbsListView list) {
        // Moving to the last row first puts the list at its end. The swipe then goes from y 400 to
        // 200 within 100 ms in the list's middle, and the test expects this drag to trigger the
        // next page's load.
        list.setSelection(list.getCount() - 1);
        pass(100);
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 200, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that {@code from} finished hands its result back to the one that started it. */
    private static void backTo(Activity to, Activity from) {
        // The finished screen's own intent serves as the request, and its result code and data are
        // delivered to the screen that started it.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user comes back to this screen: it pauses and resumes. */
    private static void returnTo(Activity activity) {
        // Instrumentation calls the screen's onPause and then onResume, which the card and income
        // tests rely on to refetch from the server.
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
    }
}
