/*
 * Stand-in for the app's backend (not the real server): my orders: order lists, details, waiving the fee, contacting the user, case summaries and case clues.
 * Orders live in the shared state.orders (seed.json, seed-myorders.json, orders grabbed on the orders tab); the
 * fields an order may lack are read with defaults (summary 0, clueSummary -1, rating 0, advancePay 0, one call-back
 * and one message left). Service purchases, saved cases and marked clues are this area's own lists.
 */
package com.example.ilaw66lawyer.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;

class MyOrdersArea extends Area {
    private final List<JsonObject> purchases = state.list("purchases");
    private final List<JsonObject> cases = new ArrayList<>();
    private final List<JsonObject> clues = new ArrayList<>();
    private final JsonObject settings = state.seed.getAsJsonObject("myOrders");
    private int nextCallback = 12900001;
    /** The calls on one order of the lawyer's (order/v2/...). */
    private static final List<String> ORDER_CALLS = Arrays.asList("getOrderDetail", "rollbackOrder", "getRequestInfo",
            "greeting", "sendSmsToInformUser", "addRequestMessage");

    @Override
    MockResponse route(StubServer.Req r, JsonObject me) {
        String id = StubState.str(me, "id");
        switch (r.path) {
            case "order/v2/getOrdersV3":
                return orders(r, id);
            case "order/v2/getPurchaseOrdersV3": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : StubServer.page(sortedDesc(StubServer.mine(purchases, id, null), "createTimeStr"), r)) {
                    out.add(purchase(p));
                }
                return StubServer.ok(out);
            }
            case "order/v2/getPurchaseDetailV3": {
                JsonObject p = purchaseOf(r.p("purchaseId"), id);
                return p == null ? StubServer.fail("服务订单不存在") : StubServer.ok(purchase(p));
            }
            case "order/v2/finishPurchaseOrderV3": {
                JsonObject p = purchaseOf(r.p("purchaseId"), id);
                if (p == null || p.get("state").getAsInt() != 8) {
                    return StubServer.fail("该服务不在服务中");
                }
                p.addProperty("state", 9);
                return StubServer.ok("");
            }
            case "case/types":
                return StubServer.data(state.seed.get("caseTypes"));
            case "clue/types":
                return StubServer.data(state.seed.get("clueTypes"));
            case "case":
                return "POST".equals(r.method) ? saveCase(r, me) : null;
            case "clue":
                return "POST".equals(r.method) ? markClue(r, me) : null;
            default:
                break;
        }
        if (!r.path.startsWith("order/v2/")) {
            return null;
        }
        String action = r.path.substring("order/v2/".length());
        if ("getOrderStatus".equals(action)) {
            for (JsonObject o : StubServer.mine(state.orders, id, null)) {
                for (JsonElement c : list(o, "callbacks", false)) {
                    if (r.p("requestId").equals(StubState.str(c.getAsJsonObject(), "requestId"))) {
                        JsonObject out = new JsonObject();
                        out.addProperty("tel", StubState.str(settings, "relayTel"));
                        out.addProperty("questionType", StubState.str(o, "questionType"));
                        return StubServer.ok(out);
                    }
                }
            }
            return StubServer.fail("回拨请求不存在");
        }
        if (!ORDER_CALLS.contains(action)) {
            return null;
        }
        String orderId = r.p("orderId") + r.p("requestId") + r.p("serviceId"); // each call names it one way
        JsonObject o = orderOf(orderId, id);
        if (o == null) {
            return StubServer.fail("订单不存在");
        }
        switch (action) {
            case "getOrderDetail":
                return StubServer.ok(details(o, me));
            case "rollbackOrder": {
                if (!waivable(o)) {
                    return StubServer.fail("该订单不能免单");
                }
                int version = num(o, "orderVersion", 1);
                if (!String.valueOf(version).equals(r.p("orderVersion"))) {
                    return StubServer.fail("订单已变更，请刷新后重试");
                }
                // as MyOrderDetailsActivity sends it: unpaid 3 (2 with an advance payment), paid 0 (1 with one)
                int expected = (stateCode(o) == 6 ? 3 : 0) + (advancePay(o) == 0 ? 0 : stateCode(o) == 6 ? -1 : 1);
                if (!String.valueOf(expected).equals(r.p("status"))) {
                    return StubServer.fail("免单状态不符");
                }
                o.addProperty("state", "已免单");
                o.addProperty("paidAmount", "0.00");
                o.addProperty("orderVersion", version + 1);
                return StubServer.ok("");
            }
            case "getRequestInfo": {
                JsonObject out = new JsonObject();
                out.addProperty("callbackRemainTimes", String.valueOf(num(o, "callbackRemain", 1)));
                out.addProperty("messageRemainTimes", String.valueOf(num(o, "messageRemain", 1)));
                out.addProperty("serverPhone", StubState.str(settings, "assistantWechat"));
                return StubServer.ok(out);
            }
            case "greeting": {
                int left = num(o, "callbackRemain", 1);
                if (left <= 0) {
                    return StubServer.fail("回拨次数已用完");
                }
                JsonObject call = new JsonObject();
                call.addProperty("requestId", String.valueOf(nextCallback++));
                call.addProperty("consultingTime", now("yyyy-MM-dd HH:mm"));
                call.addProperty("duration", "");
                list(o, "callbacks", true).add(call);
                o.addProperty("callbackRemain", left - 1);
                return StubServer.ok(StubState.str(call, "requestId"));
            }
            case "sendSmsToInformUser": {
                if (o.has("isSendSms") && o.get("isSendSms").getAsBoolean()) {
                    return StubServer.fail("短信通知已发送");
                }
                if (r.p("year").isEmpty() || r.p("startTime").isEmpty() || r.p("endTime").isEmpty()) {
                    return StubServer.fail("请选择通知时间");
                }
                o.addProperty("isSendSms", true);
                o.addProperty("sms", r.p("year") + " " + r.p("startTime") + "-" + r.p("endTime"));
                return StubServer.ok("");
            }
            default: { // addRequestMessage
                int left = num(o, "messageRemain", 1);
                if (r.p("message").trim().isEmpty()) {
                    return StubServer.fail("留言内容不能为空");
                }
                if (left <= 0) {
                    return StubServer.fail("留言次数已用完");
                }
                list(o, "messages", true).add(r.p("message"));
                o.addProperty("messageRemain", left - 1);
                return StubServer.ok("");
            }
        }
    }

    /** filterType 0 all, 1 未支付, 2 已支付, 3 无需支付 (waived ones too); beginTime/endTime are days, both included. */
    private MockResponse orders(StubServer.Req r, String lawyerId) {
        List<JsonObject> all = sortedDesc(StubServer.mine(state.orders, lawyerId, null), "consultingTime");
        String month = now("yyyy-MM");
        int thisMonth = 0;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : all) {
            String time = StubState.str(o, "consultingTime");
            String day = time.length() >= 10 ? time.substring(0, 10) : time;
            thisMonth += time.startsWith(month) ? 1 : 0;
            String s = StubState.str(o, "state");
            boolean type;
            switch (r.p("filterType")) {
                case "1":
                    type = "未支付".equals(s);
                    break;
                case "2":
                    type = "已支付".equals(s);
                    break;
                case "3":
                    type = "无需支付".equals(s) || "已免单".equals(s);
                    break;
                default:
                    type = true;
            }
            if (type && (r.p("beginTime").isEmpty() || day.compareTo(r.p("beginTime")) >= 0)
                    && (r.p("endTime").isEmpty() || day.compareTo(r.p("endTime")) <= 0)) {
                found.add(o);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject o : StubServer.page(found, r)) {
            JsonObject row = new JsonObject();
            for (String k : new String[]{"id", "consultingTime", "totalAmount", "paidAmount", "state", "duration"}) {
                row.addProperty(k, StubState.str(o, k));
            }
            row.addProperty("unpaidAmount", String.format(Locale.US, "%.2f", money(o, "totalAmount") - money(o, "paidAmount")));
            row.addProperty("rating", num(o, "rating", 0));
            // from the clue mark (or a saved case) and the state as the details give them (clueSummary 1, state 8 paid)
            boolean marked = num(o, "clueSummary", -1) == 1 || caseOf(StubState.str(o, "id")) != null;
            boolean cluePaid = marked && stateCode(o) == 8;
            row.addProperty("special", marked ? "1" : "0");
            row.addProperty("clue", marked ? "1" : "0");
            row.addProperty("clueState", cluePaid ? "1" : "0");
            row.addProperty("clueStateStr", cluePaid ? "已付费" : "未付费");
            row.addProperty("clueAmount", cluePaid ? StubState.str(o, "paidAmount") : "0");
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("orders", rows);
        out.addProperty("thisMonth", thisMonth);
        out.addProperty("count", found.size());
        out.addProperty("history", all.size());
        return StubServer.ok(out);
    }

    private JsonObject details(JsonObject o, JsonObject me) {
        JsonObject d = new JsonObject();
        String id = StubState.str(o, "id");
        d.addProperty("orderTime", StubState.str(o, "consultingTime"));
        d.addProperty("serviceId", id);
        d.addProperty("questionType", StubState.str(o, "questionType"));
        d.addProperty("orderAmount", StubState.str(o, "totalAmount"));
        d.addProperty("orderStatus", StubState.str(o, "state"));
        d.addProperty("duration", StubState.str(o, "duration") + "分钟");
        d.addProperty("userComment", o.has("comment") ? StubState.str(o, "comment") : "");
        d.addProperty("userStar", num(o, "rating", 0));
        d.addProperty("summary", num(o, "summary", 0));
        d.addProperty("clueSummary", num(o, "clueSummary", -1));
        d.addProperty("pinganSummary", 0);
        d.addProperty("state", stateCode(o));
        d.addProperty("advancePay", advancePay(o));
        d.addProperty("advance", String.valueOf(advancePay(o)));
        for (String v : new String[]{"orderVersion", "userVersion", "lawyerVersion"}) {
            d.addProperty(v, num(o, v, 1));
        }
        d.addProperty("isCallback", list(o, "callbacks", false).size() > 0 ? "1" : "0");
        d.addProperty("isSendSms", o.has("isSendSms") && o.get("isSendSms").getAsBoolean());
        d.addProperty("isNoSingle", waivable(o));
        d.add("callbackRecord", list(o, "callbacks", false));
        JsonArray services = new JsonArray();
        for (JsonObject p : StubServer.mine(purchases, StubState.str(me, "id"), null)) {
            if (id.equals(StubState.str(p, "serviceId"))) {
                JsonObject s = new JsonObject();
                s.addProperty("type", StubState.str(p, "typeStr"));
                s.addProperty("price", p.get("price").getAsFloat());
                s.addProperty("amount", p.get("amount").getAsInt());
                s.addProperty("state", p.get("state").getAsInt() == 6 ? "待购买" : p.get("state").getAsInt() == 8 ? "服务中" : "已完成");
                s.addProperty("purchaseId", p.get("purchaseId").getAsLong());
                services.add(s);
            }
        }
        d.add("services", services);
        return d;
    }

    /** POST case (JSON SaveCaseRequest): SSZC needs the party and an amount of at least 300; one summary an order. */
    private MockResponse saveCase(StubServer.Req r, JsonObject me) {
        JsonObject o = orderOf(r.p("serviceId"), StubState.str(me, "id"));
        if (o == null) {
            return StubServer.fail("订单不存在");
        }
        if (num(o, "summary", 0) == 1) {
            return StubServer.fail("该订单已提交小结");
        }
        if (childName(state.seed.getAsJsonArray("caseTypes"), r.p("type"), r.p("childType")) == null
                || r.p("detail").isEmpty()) {
            return StubServer.fail("案件类型或详情有误");
        }
        if ("SSZC".equals(r.p("type")) && (!r.p("identity").matches("原告|被告")
                || !r.p("casePrice").matches("\\d+") || Long.parseLong(r.p("casePrice")) < 300)) {
            return StubServer.fail("当事人身份或标的额有误");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", 12300001 + cases.size());
        c.addProperty("lawyerId", StubState.str(me, "id"));
        for (String k : new String[]{"serviceId", "type", "typeCnName", "childType", "identity", "location",
                "provinceId", "cityId", "casePrice", "detail", "source", "serviceType"}) {
            c.addProperty(k, r.p(k));
        }
        cases.add(c);
        o.addProperty("summary", 1);
        return StubServer.ok(c);
    }

    /** POST clue (JSON CaseClueMarkRequest): only an order that offers it (clueSummary 0), a description of 15+ characters. */
    private MockResponse markClue(StubServer.Req r, JsonObject me) {
        JsonObject o = orderOf(r.p("serviceId"), StubState.str(me, "id"));
        if (o == null || num(o, "clueSummary", -1) != 0) {
            return StubServer.fail("该订单不能标记线索");
        }
        JsonObject types = new JsonObject();
        types.add("children", state.seed.get("clueTypes"));
        JsonArray group = new JsonArray();
        group.add(types);
        if (childName(group, "", r.p("type")) == null) {
            return StubServer.fail("案件类型有误");
        }
        if (r.p("detail").length() < 15) {
            return StubServer.fail("问题简述不少于15字");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", 12400001 + clues.size());
        c.addProperty("createBy", StubState.str(me, "id"));
        for (String k : new String[]{"serviceId", "type", "detail", "identity", "provinceId", "cityId",
                "casePrice", "lawyerSuggestion"}) {
            if (r.params.containsKey(k)) {
                c.addProperty(k, r.p(k));
            }
        }
        c.addProperty("serviceType", "CALL");
        c.addProperty("source", "LAWYER");
        clues.add(c);
        o.addProperty("clueSummary", 1);
        JsonObject out = new JsonObject();
        out.addProperty("code", "200");
        out.addProperty("message", "");
        out.addProperty("result", "");
        out.addProperty("status", "200");
        out.add("data", c);
        return StubServer.json(200, out);
    }

    // ---------- views of the state ----------

    private static boolean waivable(JsonObject o) {
        String s = StubState.str(o, "state");
        return ("未支付".equals(s) || "已支付".equals(s)) && money(o, "totalAmount") > 0;
    }

    /** The order's state as OrderDetails.state: 6 waiting for payment, 8 paid, 9 needs none. */
    private static int stateCode(JsonObject o) {
        String s = StubState.str(o, "state");
        return "未支付".equals(s) ? 6 : "已支付".equals(s) ? 8 : 9;
    }

    private static JsonObject purchase(JsonObject p) {
        JsonObject out = p.deepCopy();
        out.remove("lawyerId");
        int s = p.get("state").getAsInt();
        out.addProperty("stateStr", s == 6 ? "待支付" : s == 8 ? "服务中" : "已完成");
        return out;
    }

    private JsonObject orderOf(String orderId, String lawyerId) {
        for (JsonObject o : StubServer.mine(state.orders, lawyerId, null)) {
            if (StubState.str(o, "id").equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    private JsonObject purchaseOf(String purchaseId, String lawyerId) {
        for (JsonObject p : StubServer.mine(purchases, lawyerId, null)) {
            if (StubState.str(p, "purchaseId").equals(purchaseId)) {
                return p;
            }
        }
        return null;
    }

    private JsonObject caseOf(String orderId) {
        for (JsonObject c : cases) {
            if (StubState.str(c, "serviceId").equals(orderId)) {
                return c;
            }
        }
        return null;
    }

    /** The name of child {@code child} of group {@code type} ("" = any group), or null. */
    private static String childName(JsonArray groups, String type, String child) {
        for (JsonElement g : groups) {
            JsonObject group = g.getAsJsonObject();
            if (type.isEmpty() || type.equals(StubState.str(group, "type"))) {
                for (JsonElement c : group.getAsJsonArray("children")) {
                    if (child.equals(StubState.str(c.getAsJsonObject(), "type"))) {
                        return StubState.str(c.getAsJsonObject(), "name");
                    }
                }
            }
        }
        return null;
    }

    private static List<JsonObject> sortedDesc(List<JsonObject> items, String key) {
        items.sort((a, b) -> StubState.str(b, key).compareTo(StubState.str(a, key)));
        return items;
    }

    /** The order's list field {@code key}; when it lacks one, an empty list (kept in the order if {@code create}). */
    private static JsonArray list(JsonObject o, String key, boolean create) {
        if (!o.has(key) && create) {
            o.add(key, new JsonArray());
        }
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static double money(JsonObject o, String key) {
        return StubState.str(o, key).isEmpty() ? 0 : Double.parseDouble(StubState.str(o, key));
    }

    private static float advancePay(JsonObject o) {
        return o.has("advancePay") ? o.get("advancePay").getAsFloat() : 0;
    }

    private static int num(JsonObject o, String key, int def) {
        return o.has(key) ? o.get(key).getAsInt() : def;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
