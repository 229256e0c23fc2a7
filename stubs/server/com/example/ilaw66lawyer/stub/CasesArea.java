/*
 * Stand-in for the app's backend (not the real server): the case modules: market, buying and paying, subscriptions, clues, progress, after-sale, packages, auto consume.
 * The market, case and clue lists themselves are answered by StubServer (case/market, case/list, case/account,
 * clue/account, clue/list); this area answers the rest from the same lists and from seed-cases.json. Orders are
 * paid only by the payment service's notice (case/payNotify), which nothing on this host sends: a test may.
 */
package com.example.ilaw66lawyer.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

public class CasesArea extends Area {
    /** Lists of this area by name: casePackages, consumeRules, caseOrders, caseSubscriptions, afterSales. */
    private static final Map<String, List<JsonObject>> lists = new TreeMap<>();
    private final List<JsonObject> packages = list("casePackages");
    private final List<JsonObject> rules = list("consumeRules");
    private final List<JsonObject> orders = list("caseOrders");
    private final List<JsonObject> subscriptions = list("caseSubscriptions");
    private final List<JsonObject> afterSales = list("afterSales");
    /** Next id of a record made here (orders, subscriptions, traces, after-sale requests). */
    private int nextId = 13000001;

    private List<JsonObject> list(String name) {
        List<JsonObject> l = state.list(name);
        lists.put(name, l);
        return l;
    }

    /** For tests: copies of the records of this lawyer in one of this area's lists (e.g. "caseOrders"). */
    public static List<JsonObject> records(String list, String lawyerId) {
        synchronized (StubServer.state()) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : StubServer.mine(lists.get(list), lawyerId, null)) {
                out.add(o.deepCopy());
            }
            return out;
        }
    }

    @Override
    MockResponse open(StubServer.Req r) {
        // the payment service's asynchronous notice of a paid order (Alipay's form fields)
        return "case/payNotify".equals(r.path) ? payNotify(r) : null;
    }

    @Override
    MockResponse route(StubServer.Req r, JsonObject me) {
        String id = StubState.str(me, "id");
        String path = r.path;
        if (path.startsWith("case/marketDetail/")) {
            JsonObject c = find(state.marketCases, path.substring(18), null);
            if (c == null) {
                return StubServer.fail("案源不存在");
            }
            JsonObject copy = c.deepCopy();
            if (!id.equals(StubState.str(c, "buyerId"))) {
                copy.remove("userPhone"); // visible only to its buyer
            }
            return StubServer.data(copy);
        }
        if (path.startsWith("case/detail/") || path.startsWith("clue/detail/")) {
            String caseId = path.substring(path.indexOf("/detail/") + 8);
            JsonObject c = find(state.clues, caseId, id);
            if (c == null && path.startsWith("case/")) {
                c = find(state.caseSources, caseId, id);
            }
            if (c == null) {
                return StubServer.fail("案源不存在");
            }
            JsonObject copy = c.deepCopy();
            if (!copy.has("traces")) {
                copy.add("traces", new JsonArray());
            }
            return StubServer.data(copy);
        }
        switch (path) {
            case "case/buy":
                return buy(r, me);
            case "case/pay": {
                JsonObject order = find(orders, r.p("id"), id);
                if (order == null || !"0".equals(StubState.str(order, "status"))) {
                    return StubServer.fail("订单不存在或已关闭");
                }
                return pay(r, order);
            }
            case "case/cancelOrder": {
                JsonObject order = find(orders, r.p("orderId"), id);
                if (order == null || !"0".equals(StubState.str(order, "status"))) {
                    return StubServer.fail("订单不存在或已关闭");
                }
                order.addProperty("status", "2");
                return StubServer.data("");
            }
            case "case/subscribeList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject s : StubServer.mine(subscriptions, id, null)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", StubState.str(s, "id"));
                    o.addProperty("cityName", StubState.str(s, "cityName"));
                    out.add(o);
                }
                return StubServer.data(out);
            }
            case "case/subscribe": {
                String cityName = cityName(r.p("cityId"));
                List<JsonObject> mine = StubServer.mine(subscriptions, id, null);
                if (cityName == null) {
                    return code(1, "城市不存在");
                }
                if (mine.size() >= 3) {
                    return code(1, "最多订阅三个城市");
                }
                for (JsonObject s : mine) {
                    if (r.p("cityId").equals(StubState.str(s, "cityId"))) {
                        return code(1, "已订阅该城市");
                    }
                }
                JsonObject s = new JsonObject();
                s.addProperty("id", String.valueOf(nextId++));
                s.addProperty("lawyerId", id);
                s.addProperty("cityId", r.p("cityId"));
                s.addProperty("cityName", cityName);
                subscriptions.add(s);
                return code(0, "");
            }
            case "case/cancelSubscribe":
                return code(subscriptions.remove(find(subscriptions, r.p("id"), id)) ? 0 : 1, "");
            case "case/trace": {
                JsonObject c = find(state.caseSources, r.p("caseId"), id);
                if (c == null || !r.p("status").matches("[01]")) {
                    return StubServer.json(400, "{\"code\":\"400\",\"message\":\"案源或进展有误\"}");
                }
                JsonObject t = new JsonObject();
                t.addProperty("id", nextId++);
                t.addProperty("caseId", c.get("id").getAsInt());
                for (String k : new String[]{"status", "agent", "basicAgencyFee", "riskAmount", "riskRatio", "trace",
                        "income", "remark"}) {
                    t.addProperty(k, r.p(k));
                }
                t.addProperty("createTime", System.currentTimeMillis());
                JsonArray traces = new JsonArray();
                traces.add(t); // the newest first: the progress screen shows traces[0]
                traces.addAll(c.getAsJsonArray("traces"));
                c.add("traces", traces);
                return StubServer.ok("");
            }
            case "case/afterSalesState": {
                JsonObject o = new JsonObject();
                String refusal = afterSaleRefusal(r.p("caseId"), id);
                o.addProperty("submit", refusal == null);
                o.addProperty("submitDesc", refusal == null ? "" : refusal);
                return StubServer.data(o);
            }
            case "case/afterSales": {
                String refusal = afterSaleRefusal(r.p("caseId"), id);
                if (refusal == null && r.p("trouble").isEmpty()) {
                    refusal = "请选择售后原因";
                }
                if (refusal != null) {
                    return StubServer.json(409, "{\"code\":\"409\",\"message\":\"" + refusal + "\"}");
                }
                JsonObject a = new JsonObject();
                a.addProperty("id", nextId++);
                a.addProperty("lawyerId", id);
                for (String k : new String[]{"caseId", "trouble", "moreTrouble"}) {
                    a.addProperty(k, r.p(k));
                }
                a.addProperty("traceId", r.p("id"));
                a.addProperty("status", "0");
                afterSales.add(a);
                JsonObject c = caseOrClue(r.p("caseId"), id);
                c.addProperty("aftersales", "1");
                c.addProperty("afterSalesText", "售后处理中");
                return StubServer.ok("");
            }
            case "case/packages": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : packages) {
                    if (r.p("cityId").equals(StubState.str(p, "cityId"))) {
                        out.add(p);
                    }
                }
                return StubServer.data(out);
            }
            case "case/batchPay": {
                JsonObject p = find(packages, r.p("packageId"), null);
                if (p == null || !r.p("cityId").equals(StubState.str(p, "cityId"))) {
                    return StubServer.fail("套餐不存在");
                }
                JsonObject order = newOrder(id, p.get("price").getAsString());
                order.addProperty("packageId", StubState.str(p, "id"));
                order.addProperty("caseCount", p.get("count").getAsInt() + p.get("giveCount").getAsInt());
                for (String k : new String[]{"location", "provinceId", "cityId"}) {
                    order.addProperty(k, r.p(k));
                }
                return pay(r, order);
            }
            case "case/consume":
                return StubServer.data(StubServer.mine(rules, id, null));
            case "case/consume/update": {
                JsonObject rule = find(rules, r.p("id"), id);
                if (rule == null || !r.p("status").matches("[01]")) {
                    return StubServer.fail("设置失败");
                }
                rule.addProperty("status", r.p("status"));
                return StubServer.data("");
            }
            default:
                return null;
        }
    }

    /** CASE_BUY: a certified lawyer (mark 0, 2 or 4) gets an unpaid order of an unsold case; others get nothing. */
    private MockResponse buy(StubServer.Req r, JsonObject me) {
        if (!StubState.str(me, "mark").matches("[024]")) {
            return StubServer.data(""); // the app tells an empty order as 未通过认证不允许购买
        }
        JsonObject c = find(state.marketCases, r.p("caseId"), null);
        if (c == null) {
            return StubServer.fail("案源不存在");
        }
        if (c.get("distribute").getAsInt() != 0) {
            return StubServer.fail("该案源已售出");
        }
        JsonObject order = newOrder(StubState.str(me, "id"), StubState.str(c, "sellPrice"));
        order.addProperty("caseId", StubState.str(c, "id"));
        for (String k : new String[]{"location", "provinceId", "cityId"}) {
            order.add(k, c.get(k));
        }
        return StubServer.data(order);
    }

    private JsonObject newOrder(String lawyerId, String amount) {
        JsonObject order = new JsonObject();
        order.addProperty("id", nextId++);
        order.addProperty("lawyerId", lawyerId);
        order.addProperty("totalAmount", Float.parseFloat(amount));
        order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.addProperty("status", "0"); // 0 unpaid, 1 paid, 2 cancelled
        orders.add(order);
        return order;
    }

    /** CASE_RECHARGE / CASE_BATCH_RECHARGE: the payment order of the chosen channel; the order stays unpaid. */
    private MockResponse pay(StubServer.Req r, JsonObject order) {
        String orderId = StubState.str(order, "id");
        order.addProperty("payChannel", r.p("payChannel"));
        if ("wxpay_app".equals(r.p("payChannel"))) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx_stub_app");
            wx.addProperty("mchId", "1300000013");
            wx.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            wx.addProperty("prepayId", "wx" + orderId + System.currentTimeMillis());
            wx.addProperty("resultCode", "SUCCESS");
            wx.addProperty("returnCode", "SUCCESS");
            wx.addProperty("returnMsg", "OK");
            wx.addProperty("tradeType", "APP");
            return StubServer.data(wx);
        }
        if (!"alipay_app".equals(r.p("payChannel"))) {
            return StubServer.fail("不支持的支付方式");
        }
        // the app's request parameters, with the server's order number, amount and notice address
        JsonObject request = new JsonParser().parse(r.p("requestParamJson")).getAsJsonObject();
        JsonObject biz = request.getAsJsonObject("biz_content");
        biz.addProperty("out_trade_no", orderId);
        biz.addProperty("total_amount", String.format("%.2f", order.get("totalAmount").getAsFloat()));
        request.addProperty("biz_content", biz.toString());
        request.addProperty("notify_url", StubServer.root + "case/payNotify");
        try {
            StringBuilder info = new StringBuilder();
            for (Map.Entry<String, JsonElement> e : mapOf(request).entrySet()) {
                info.append(info.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                        .append(URLEncoder.encode(e.getValue().getAsString(), "UTF-8"));
            }
            // The sign here is only a keyless SHA-256 digest, in Base64, of the sorted and
            // URL-encoded parameter string. Alipay's app order strings are instead signed with the
            // merchant's RSA private key, using the algorithm named in sign_type.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(info.toString().getBytes(StandardCharsets.UTF_8));
            info.append("&sign=").append(URLEncoder.encode(Base64.getEncoder().encodeToString(digest), "UTF-8"));
            return StubServer.data(info.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, JsonElement> mapOf(JsonObject o) {
        Map<String, JsonElement> m = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            m.put(e.getKey(), e.getValue());
        }
        return m;
    }

    /** A paid order: a case goes to its buyer (sold in the market, listed in his cases); a package adds to his count. */
    private MockResponse payNotify(StubServer.Req r) {
        // Only out_trade_no and trade_status of the notice are read here. Alipay's asynchronous
        // notices also carry sign, sign_type and amount fields, and this stub checks none of them.
        JsonObject order = find(orders, r.p("out_trade_no"), null);
        if (order == null || !"TRADE_SUCCESS".equals(r.p("trade_status"))) {
            return new MockResponse().setBody("failure");
        }
        if (!"0".equals(StubState.str(order, "status"))) {
            return new MockResponse().setBody("success");
        }
        order.addProperty("status", "1");
        String lawyerId = StubState.str(order, "lawyerId");
        if (order.has("caseId")) {
            JsonObject c = find(state.marketCases, StubState.str(order, "caseId"), null);
            c.addProperty("distribute", 1);
            c.addProperty("buyerId", lawyerId);
            JsonObject mine = new JsonObject();
            for (String k : new String[]{"id", "identity", "location", "userPhone", "detail", "casePrice"}) {
                mine.add(k, c.get(k));
            }
            mine.addProperty("lawyerId", lawyerId);
            mine.add("typeText", c.get("type"));
            mine.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            mine.addProperty("distribute", 1);
            mine.addProperty("distributeText", "已购买");
            mine.add("traces", new JsonArray());
            state.caseSources.add(0, mine);
        } else {
            JsonObject account = null;
            for (JsonObject a : StubServer.mine(state.caseAccounts, lawyerId, null)) {
                if (StubState.str(a, "cityId").equals(StubState.str(order, "cityId"))) {
                    account = a;
                }
            }
            if (account == null) {
                account = new JsonObject();
                account.addProperty("id", nextId++);
                account.addProperty("lawyerId", lawyerId);
                account.add("location", order.get("location"));
                account.addProperty("count", 0);
                account.addProperty("cityId", order.get("cityId").getAsInt());
                account.addProperty("provinceId", order.get("provinceId").getAsInt());
                account.addProperty("cycle", 30);
                account.addProperty("effectDate", System.currentTimeMillis());
                state.caseAccounts.add(account);
            }
            account.addProperty("count", account.get("count").getAsInt() + order.get("caseCount").getAsInt());
        }
        return new MockResponse().setBody("success");
    }

    /** Why this lawyer may not ask for an after-sale of this case or clue, or null if he may. */
    private String afterSaleRefusal(String caseId, String lawyerId) {
        if (caseOrClue(caseId, lawyerId) == null) {
            return "案源不存在";
        }
        for (JsonObject a : StubServer.mine(afterSales, lawyerId, null)) {
            if (caseId.equals(StubState.str(a, "caseId"))) {
                return "该案源已申请售后，请等待处理";
            }
        }
        return null;
    }

    private JsonObject caseOrClue(String caseId, String lawyerId) {
        JsonObject c = find(state.caseSources, caseId, lawyerId);
        return c != null ? c : find(state.clues, caseId, lawyerId);
    }

    /** The record with this id (of this lawyer unless lawyerId is null), or null. */
    private static JsonObject find(List<JsonObject> all, String id, String lawyerId) {
        for (JsonObject o : all) {
            if (StubState.str(o, "id").equals(id) && (lawyerId == null || lawyerId.equals(StubState.str(o, "lawyerId")))) {
                return o;
            }
        }
        return null;
    }

    /** The name of the city with this id, from the seed's cities, or null. */
    private String cityName(String cityId) {
        for (Map.Entry<String, JsonElement> e : state.seed.getAsJsonObject("cities").entrySet()) {
            for (JsonElement city : e.getValue().getAsJsonArray()) {
                if (cityId.equals(StubState.str(city.getAsJsonObject(), "provinceId"))) {
                    return StubState.str(city.getAsJsonObject(), "name");
                }
            }
        }
        return null;
    }

    /** A Retrofit BaseBean answer for case/subscribe and case/cancelSubscribe: code "0" is success. */
    private static MockResponse code(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", String.valueOf(code));
        o.addProperty("message", message);
        o.addProperty("result", "");
        return StubServer.json(200, o);
    }
}
