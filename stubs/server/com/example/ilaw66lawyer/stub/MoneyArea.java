/*
 * Stand-in for the app's backend (not the real server): money: bank cards, income and bills, withdrawals, phone-bill recharge.
 * A lawyer's monthly bills are computed from his orders (state.orders): what the users paid (hasPaid) and what
 * the platform advances for what they still owe (advancePay); a waived order adds nothing. Months before the
 * current one are settled; the balance is the settled income less the withdrawals. A lawyer with "withdraw": "0"
 * may not withdraw.
 */
package com.example.ilaw66lawyer.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import okhttp3.mockwebserver.MockResponse;

class MoneyArea extends Area {
    private static final List<String> RECHARGE_AMOUNTS = Arrays.asList("10", "20", "30", "50", "100", "200", "300", "500");
    private final List<JsonObject> banks = state.list("banks");
    private final List<JsonObject> cards = state.list("bankCards");
    private final List<JsonObject> withdrawals = state.list("withdrawals");
    private final List<JsonObject> recharges = state.list("recharges");
    private final SecureRandom random = new SecureRandom();
    /** new record ids: 17 and a number after the seed's */
    private int next = 1000;

    @Override
    MockResponse route(StubServer.Req r, JsonObject me) {
        String id = StubState.str(me, "id");
        switch (r.path) {
            case "bank/getAllBankList":
                return StubServer.ok(banks);
            case "bank/getLawyerAllBankList": {
                JsonArray list = new JsonArray();
                for (JsonObject c : StubServer.mine(cards, id, null)) {
                    list.add(card(c));
                }
                return StubServer.ok(list);
            }
            case "bank/getBankAccountDetail": {
                JsonObject c = myCard(id, r.p("id"));
                return c == null ? StubServer.fail("银行卡不存在") : StubServer.ok(card(c));
            }
            case "bank/addBankAccount": {
                String missing = missing(r, "accountType", "accountNumber", "userName", "drawType");
                if (missing != null) {
                    return StubServer.fail(missing);
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", "17" + next++);
                c.addProperty("lawyerId", id);
                for (String k : new String[]{"accountType", "accountNumber", "userName", "drawType"}) {
                    c.addProperty(k, r.p(k));
                }
                c.addProperty("state", "1");
                cards.add(c);
                return StubServer.ok("");
            }
            case "bank/updateBankAccount": {
                JsonObject c = myCard(id, r.p("id"));
                String missing = missing(r, "accountType", "accountNumber", "userName");
                if (c == null || missing != null) {
                    return StubServer.fail(c == null ? "银行卡不存在" : missing);
                }
                for (String k : new String[]{"accountType", "accountNumber", "userName"}) {
                    c.addProperty(k, r.p(k));
                }
                return StubServer.ok("");
            }
            case "bank/deleteBankAccount":
                return cards.remove(myCard(id, r.p("id"))) ? StubServer.ok("") : StubServer.fail("银行卡不存在");
            case "lawyer/v2/verifyLawyer": {
                String pwd = StubServer.decryptPassword(r.p("password"));
                return pwd != null && pwd.equals(StubState.str(me, "password")) ? StubServer.ok("")
                        : StubServer.fail("账号密码错误");
            }
            case "income/getBills": {
                List<JsonObject> bills = new ArrayList<>(bills(id).descendingMap().values());
                JsonObject o = new JsonObject();
                o.addProperty("balance", money(balance(id)));
                JsonArray page = new JsonArray();
                for (JsonObject b : StubServer.page(bills, r)) {
                    JsonObject m = new JsonObject();
                    m.addProperty("time", StubState.str(b, "time"));
                    m.addProperty("status", StubState.str(b, "status"));
                    for (String k : new String[]{"hasPaid", "advancePay", "debtPay"}) {
                        m.addProperty(k, b.get(k).getAsDouble());
                    }
                    page.add(m);
                }
                o.add("bills", page);
                return StubServer.ok(o);
            }
            case "income/getBill": { // month "yyyy-M"; "" when the lawyer has no orders that month
                String[] ym = r.p("month").split("-");
                JsonObject b = ym.length == 2 && ym[0].matches("\\d{4}") && ym[1].matches("\\d{1,2}")
                        ? bills(id).get(String.format("%s-%02d", ym[0], Integer.parseInt(ym[1]))) : null;
                if (b == null) {
                    return StubServer.ok("");
                }
                JsonObject o = new JsonObject();
                o.addProperty("time", StubState.str(b, "time"));
                for (String k : new String[]{"hasPaid", "advancePay", "debtPay", "totalAmount"}) {
                    o.addProperty(k, money(b.get(k).getAsDouble()));
                }
                o.addProperty("phonePaid", money(b.get("hasPaid").getAsDouble())); // the orders are phone consultations
                for (String k : new String[]{"upPaid", "textPaid", "textRefund", "consultPrepay", "documentPrepay",
                        "caseMarkReward", "goodReviewReward"}) {
                    o.addProperty(k, money(0));
                }
                return StubServer.ok(o);
            }
            case "income/applyForWithdraw": {
                List<JsonObject> mine = StubServer.mine(cards, id, null);
                if (mine.isEmpty()) {
                    return StubServer.fail("请先添加银行卡");
                }
                boolean can = !"0".equals(StubState.str(me, "withdraw"));
                JsonObject o = new JsonObject();
                o.addProperty("ifCanWithDraw", can ? "1" : "0");
                o.addProperty("comment", can ? "提现金额须为100的整数倍，3个工作日内打款" : "您的账户暂不可提现，请联系客服");
                o.addProperty("available_balance", money(balance(id)));
                o.add("bank", card(mine.get(0)));
                return StubServer.ok(o);
            }
            case "income/withdraw":
                return withdraw(r, me);
            case "income/getLawyerBillList": {
                JsonArray list = new JsonArray();
                for (JsonObject w : StubServer.page(StubServer.mine(withdrawals, id, null), r)) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"accountNumber", "amount", "drawTime", "remitTime", "status"}) {
                        o.addProperty(k, StubState.str(w, k));
                    }
                    list.add(o);
                }
                return StubServer.ok(list);
            }
            case "recharge/callsCharge": {
                if (!r.p("phone").matches("1\\d{10}") || !RECHARGE_AMOUNTS.contains(r.p("amount"))) {
                    return StubServer.fail(r.p("phone").matches("1\\d{10}") ? "充值金额错误" : "手机号码格式错误");
                }
                JsonObject o = new JsonObject();
                o.addProperty("orderId", "17" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + next++);
                o.addProperty("lawyerId", id);
                o.addProperty("phone", r.p("phone"));
                o.addProperty("amount", r.p("amount"));
                o.addProperty("tn", String.format("%021d", random.nextLong() & Long.MAX_VALUE));
                o.addProperty("paid", false); // UnionPay tells no one here of a payment
                o.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                recharges.add(0, o);
                JsonObject answer = new JsonObject();
                answer.addProperty("orderId", StubState.str(o, "orderId"));
                answer.addProperty("tn", StubState.str(o, "tn"));
                return StubServer.ok(answer);
            }
            case "recharge/rechargeSuccess": {
                for (JsonObject o : StubServer.mine(recharges, id, null)) {
                    if (StubState.str(o, "orderId").equals(r.p("orderId"))) {
                        String price = money(Double.parseDouble(StubState.str(o, "amount")));
                        JsonObject info = new JsonObject();
                        info.addProperty("discount", "0");
                        info.addProperty("orignPrice", price);
                        info.addProperty("realPrice", price);
                        info.addProperty("product", "话费充值" + StubState.str(o, "amount") + "元（" + StubState.str(o, "phone") + "）");
                        info.addProperty("createTime", StubState.str(o, "createTime"));
                        info.addProperty("orderId", StubState.str(o, "orderId"));
                        JsonObject answer = new JsonObject();
                        answer.add("successInfo", info);
                        return StubServer.ok(answer);
                    }
                }
                return StubServer.fail("订单不存在");
            }
            case "recharge/rechargeHistory": {
                JsonArray list = new JsonArray();
                for (JsonObject o : StubServer.mine(recharges, id, null)) {
                    String price = money(Double.parseDouble(StubState.str(o, "amount")));
                    JsonObject h = new JsonObject();
                    h.addProperty("statusStr", o.get("paid").getAsBoolean() ? "充值成功" : "未支付");
                    h.addProperty("orignPrice", price);
                    h.addProperty("realPrice", price);
                    h.addProperty("phone", StubState.str(o, "phone"));
                    h.addProperty("rechargeTime", StubState.str(o, "createTime"));
                    list.add(h);
                }
                JsonObject answer = new JsonObject();
                answer.add("historyList", list);
                return StubServer.ok(answer);
            }
            default:
                return null;
        }
    }

    private MockResponse withdraw(StubServer.Req r, JsonObject me) {
        String id = StubState.str(me, "id");
        if ("0".equals(StubState.str(me, "withdraw"))) {
            return StubServer.fail("您的账户暂不可提现，请联系客服");
        }
        JsonObject card = null;
        for (JsonObject c : StubServer.mine(cards, id, null)) {
            if (StubState.str(c, "accountNumber").equals(r.p("accountNumber"))) {
                card = c;
            }
        }
        if (card == null) {
            return StubServer.fail("请选择您的银行卡");
        }
        int amount = r.p("amount").matches("\\d{1,9}") ? Integer.parseInt(r.p("amount")) : 0;
        if (amount <= 0 || amount % 100 != 0) {
            return StubServer.fail("提现金额只能为100的整数倍");
        }
        if (amount > balance(id) + 0.005) {
            return StubServer.fail("提现金额不能超过可提现余额");
        }
        JsonObject w = new JsonObject();
        w.addProperty("id", "17" + next++);
        w.addProperty("lawyerId", id);
        for (String k : new String[]{"accountType", "accountNumber", "drawType"}) {
            w.addProperty(k, StubState.str(card, k));
        }
        w.addProperty("amount", money(amount));
        w.addProperty("drawTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        w.addProperty("remitTime", "");
        w.addProperty("status", "未打款");
        withdrawals.add(0, w);
        return StubServer.ok("");
    }

    /** The lawyer's bills by month ("yyyy-MM"), summed from his orders. */
    private TreeMap<String, JsonObject> bills(String lawyerId) {
        String now = new SimpleDateFormat("yyyy-MM").format(new Date());
        TreeMap<String, JsonObject> bills = new TreeMap<>();
        for (JsonObject o : StubServer.mine(state.orders, lawyerId, null)) {
            String time = StubState.str(o, "consultingTime");
            if (!time.matches("\\d{4}-\\d{2}.*")) {
                continue;
            }
            String month = time.substring(0, 7);
            JsonObject b = bills.get(month);
            if (b == null) {
                b = new JsonObject();
                b.addProperty("time", month.substring(0, 4) + "年" + Integer.parseInt(month.substring(5)) + "月");
                b.addProperty("status", month.compareTo(now) < 0 ? "已结算" : "待结算");
                for (String k : new String[]{"hasPaid", "advancePay", "debtPay", "totalAmount"}) {
                    b.addProperty(k, 0.0);
                }
                bills.put(month, b);
            }
            if ("已免单".equals(StubState.str(o, "state"))) {
                continue; // waived: the user pays nothing and the platform advances nothing
            }
            double total = amount(o, "totalAmount");
            double paid = amount(o, "paidAmount");
            b.addProperty("hasPaid", b.get("hasPaid").getAsDouble() + paid);
            b.addProperty("advancePay", b.get("advancePay").getAsDouble() + Math.max(0, total - paid));
            b.addProperty("totalAmount", b.get("totalAmount").getAsDouble() + total);
        }
        return bills;
    }

    /** Settled income less every withdrawal. */
    private double balance(String lawyerId) {
        double balance = 0;
        for (JsonObject b : bills(lawyerId).values()) {
            if ("已结算".equals(StubState.str(b, "status"))) {
                balance += b.get("hasPaid").getAsDouble() + b.get("advancePay").getAsDouble() + b.get("debtPay").getAsDouble();
            }
        }
        for (JsonObject w : StubServer.mine(withdrawals, lawyerId, null)) {
            balance -= amount(w, "amount");
        }
        return balance;
    }

    private JsonObject myCard(String lawyerId, String cardId) {
        for (JsonObject c : StubServer.mine(cards, lawyerId, null)) {
            if (StubState.str(c, "id").equals(cardId)) {
                return c;
            }
        }
        return null;
    }

    /** A card as the app reads it, with the number shown masked but for its last four digits. */
    private static JsonObject card(JsonObject c) {
        JsonObject o = c.deepCopy();
        String number = StubState.str(c, "accountNumber");
        o.addProperty("accountNumberForDisplay",
                "**** **** **** " + number.substring(Math.max(0, number.length() - 4)));
        return o;
    }

    private static String missing(StubServer.Req r, String... keys) {
        for (String k : keys) {
            if (r.p(k).trim().isEmpty()) {
                return "缺少参数" + k;
            }
        }
        return null;
    }

    private static double amount(JsonObject o, String key) {
        try {
            return Double.parseDouble(StubState.str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double d) {
        return String.format("%.2f", d);
    }
}
