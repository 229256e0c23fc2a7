/*
 * Stand-in for the app's backend (not the real server): the orders tab: push client ids, pushed orders, grabbing, the call and its summary, continue-ask, push record, ranking pages.
 * Phone consultation requests (seed "orderRequests") are pushed to lawyers (push(), recorded in "orderPushes")
 * and can be taken once: a grab assigns the request and adds the lawyer's order to state.orders. The summaries
 * are kept on that order ("summary": 1, "consultingSummary"), the SMS to clients in a list (sms()).
 */
package com.example.ilaw66lawyer.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

public class OrdersArea extends Area {
    private static OrdersArea self;
    /** phone consultation requests; lawyerId "" until a lawyer grabs it */
    private final List<JsonObject> requests = state.list("orderRequests");
    /** pushes sent to lawyers (the push record): lawyerId, requestId, time, questionType, channel */
    private final List<JsonObject> pushes = state.list("orderPushes");
    /** SMS sent to clients: requestId, lawyerId, to, text */
    private final List<JsonObject> sms = new ArrayList<>();

    OrdersArea() {
        self = this;
    }

    // ---------- for runs and tests ----------

    /**
     * The server pushes request {@code requestId} to the lawyer with this phone: it is added to his push record,
     * and the payload that the push service carries is returned (hand it to PushManager.deliver).
     */
    public static String push(String requestId, String phone) {
        // Pushing does no delivery here. It records the push in orderPushes and returns the
        // payload string, which the caller must hand on itself for the app to receive it.
        synchronized (StubServer.state()) {
            JsonObject q = find(self.requests, requestId);
            JsonObject p = new JsonObject();
            p.addProperty("lawyerId", StubState.str(self.state.lawyerByPhone(phone), "id"));
            p.addProperty("requestId", requestId);
            p.addProperty("time", format("yyyy-MM-dd HH:mm", new Date()));
            p.addProperty("questionType", StubState.str(q, "questionType"));
            p.addProperty("channel", StubState.str(q, "channel"));
            self.pushes.add(p);
            JsonObject content = new JsonObject();
            for (String k : new String[]{"questionType", "channel", "style"}) {
                content.addProperty(k, StubState.str(q, k));
            }
            content.addProperty("requestId", requestId);
            content.addProperty("createdTime", String.valueOf(System.currentTimeMillis()));
            JsonObject payload = new JsonObject();
            payload.addProperty("msgType", "1");
            payload.add("content", content);
            return payload.toString();
        }
    }

    /** The order with this id as the server holds it (a copy), or null. */
    public static JsonObject order(String id) {
        synchronized (StubServer.state()) {
            JsonObject o = find(self.state.orders, id);
            return o == null ? null : o.deepCopy();
        }
    }

    /** The texts of the SMS that the server sent to the client of this request, oldest first. */
    public static List<String> sms(String requestId) {
        synchronized (StubServer.state()) {
            List<String> out = new ArrayList<>();
            for (JsonObject m : self.sms) {
                if (requestId.equals(StubState.str(m, "requestId"))) {
                    out.add(StubState.str(m, "text"));
                }
            }
            return out;
        }
    }

    // ---------- calls ----------

    @Override
    MockResponse open(StubServer.Req r) {
        return r.path.startsWith("jasmine/") ? ranking(r) : null;
    }

    @Override
    MockResponse route(StubServer.Req r, JsonObject me) {
        String id = StubState.str(me, "id");
        if (r.path.startsWith("order/v2/checkClue/")) {
            JsonObject o = mine(r.path.substring(19), id);
            return o == null ? StubServer.fail("订单不存在") : StubServer.ok("1".equals(StubState.str(o, "clue")) ? "1" : "0");
        }
        switch (r.path) {
            case "grabRequest/v2":
                return grab(r, me);
            case "order/v2/saveConsultingSummary":
                if (!r.p("docPrice").isEmpty() && Integer.parseInt(r.p("docPrice")) < 300) {
                    return StubServer.fail("文书报价不能低于300元");
                }
                return summary(r, id);
            case "order/v2/savePinganSummary":
                for (String need : r.p("userNeeds").split(",")) {
                    if (!need.matches("0[0-8]")) {
                        return StubServer.fail("请选择用户需求");
                    }
                }
                return summary(r, id);
            case "order/v2/accidentOfflineSendSms": {
                JsonObject o = mine(r.p("requestId"), id);
                if (o == null) {
                    return StubServer.fail("订单不存在");
                }
                String name = StubState.str(me, "name");
                send(o, "抱歉，咨询通话意外中断。若还有问题不清楚，请在“我的律师”中点击“继续问”，继续咨询"
                        + (name.isEmpty() ? "" : name.substring(0, 1)) + "律师。");
                return StubServer.ok("");
            }
            case "order/v2/getContineAskNoAnswerList": {
                JsonArray list = new JsonArray();
                for (JsonObject o : StubServer.mine(state.orders, id, null)) {
                    String ask = StubState.str(o, "isContinueAsk");
                    if (("1".equals(ask) || "2".equals(ask)) && !o.get("answered").getAsBoolean()) {
                        JsonObject q = new JsonObject();
                        q.addProperty("requestId", StubState.str(o, "id"));
                        q.addProperty("consultingTimeString", StubState.str(o, "consultingTime"));
                        q.addProperty("duration", StubState.str(o, "duration"));
                        q.addProperty("isContinueAsk", ask);
                        q.addProperty("paidAmount", StubState.str(o, "paidAmount"));
                        q.addProperty("questionTypeStr", StubState.str(o, "questionType"));
                        q.addProperty("userPhone", StubState.str(o, "userPhone"));
                        q.addProperty("userId", StubState.str(o, "userId"));
                        q.addProperty("lawyerName", StubState.str(me, "name"));
                        list.add(q);
                    }
                }
                return StubServer.ok(list);
            }
            case "order/v2/sendSmsToUserForContinueNoAnswer": {
                JsonObject o = mine(r.p("requestId"), id);
                if (o == null || !"1".equals(StubState.str(o, "isContinueAsk"))) {
                    return StubServer.fail("该订单无需通知用户");
                }
                if (r.p("year").isEmpty() || r.p("startTime").isEmpty() || r.p("endTime").isEmpty()) {
                    return StubServer.fail("请选择回电时间");
                }
                o.addProperty("isContinueAsk", "2");
                send(o, "您好，我是" + r.p("lawyerName") + "您在" + r.p("consultingTimeString") + "继续问，我有事未能接听。我将于"
                        + r.p("year") + " " + r.p("startTime") + "-" + r.p("endTime") + "回复您。");
                return StubServer.ok("");
            }
            case "order/v2/getPushHistory": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject p : StubServer.mine(pushes, id, null)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("time", StubState.str(p, "time"));
                    o.addProperty("questionType", StubState.str(p, "questionType"));
                    o.addProperty("channel", StubState.str(p, "channel"));
                    o.addProperty("received", mine(StubState.str(p, "requestId"), id) == null ? "0" : "1");
                    list.add(o);
                }
                Collections.reverse(list); // newest first
                return StubServer.ok(StubServer.page(list, r));
            }
            default:
                return null;
        }
    }

    /** requestIds "a,b,": the first of them that is still free becomes this lawyer's order. */
    private MockResponse grab(StubServer.Req r, JsonObject me) {
        for (String requestId : r.p("requestIds").split(",")) {
            JsonObject q = find(requests, requestId);
            if (q == null || !StubState.str(q, "lawyerId").isEmpty()) {
                continue;
            }
            q.addProperty("lawyerId", StubState.str(me, "id"));
            String tel = StubState.str(q, "tel");
            JsonObject o = new JsonObject();
            o.addProperty("id", requestId);
            o.addProperty("lawyerId", StubState.str(me, "id"));
            o.addProperty("consultingTime", format("yyyy-MM-dd HH:mm", new Date()));
            o.addProperty("questionType", StubState.str(q, "questionType"));
            // A grabbed order always starts with these fixed values: no amount, unpaid, zero
            // duration, no continue-ask and answered. No call or payment in this area changes
            // them.
            o.addProperty("totalAmount", "0.00");
            o.addProperty("paidAmount", "0.00");
            o.addProperty("state", "未支付");
            o.addProperty("duration", "0");
            o.addProperty("isContinueAsk", "0");
            o.addProperty("answered", true);
            o.addProperty("userPhone", tel.substring(0, 3) + "****" + tel.substring(7));
            o.addProperty("userId", StubState.str(q, "userId"));
            o.addProperty("tel", tel);
            for (String k : new String[]{"channel", "clue", "pinganSummary"}) {
                o.addProperty(k, StubState.str(q, k));
            }
            o.addProperty("summary", 0);
            state.orders.add(o);
            JsonObject result = new JsonObject();
            result.addProperty("id", requestId);
            result.addProperty("type", StubState.str(q, "questionType"));
            for (String k : new String[]{"tel", "channel", "channelStr", "info", "userAddress", "pinganSummary"}) {
                result.addProperty(k, StubState.str(q, k));
            }
            return StubServer.ok(result);
        }
        return StubServer.fail("手慢了，该订单已被其他律师抢单");
    }

    /** Keeps the summary's fields on the lawyer's order (serviceId); state is one of the four tiles. */
    private MockResponse summary(StubServer.Req r, String lawyerId) {
        JsonObject o = mine(r.p("serviceId"), lawyerId);
        if (o == null) {
            return StubServer.fail("订单不存在");
        }
        if (!r.p("state").matches("[0-3]")) {
            return StubServer.fail("请选择本次服务情况，再提交");
        }
        JsonObject s = new JsonObject();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!"serviceId".equals(e.getKey())) {
                s.addProperty(e.getKey(), e.getValue());
            }
        }
        o.add("consultingSummary", s);
        o.addProperty("summary", 1);
        return StubServer.ok("");
    }

    /**
     * No message leaves this stub. send() only appends to the in-memory sms list, so a test reads
     * the texts back through sms(requestId) instead of from a phone.
     */
    private void send(JsonObject order, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("requestId", StubState.str(order, "id"));
        m.addProperty("lawyerId", StubState.str(order, "lawyerId"));
        m.addProperty("to", StubState.str(order, "userPhone"));
        m.addProperty("text", text);
        sms.add(m);
    }

    private JsonObject mine(String orderId, String lawyerId) {
        JsonObject o = find(state.orders, orderId);
        return o != null && lawyerId.equals(StubState.str(o, "lawyerId")) ? o : null;
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject o : list) {
            if (id.equals(StubState.str(o, "id"))) {
                return o;
            }
        }
        return null;
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    // ---------- ranking pages (jasmine/...?lawyerId=) ----------

    private static final List<String> PAGES = Arrays.asList("goodReputation", "IncomeRanking", "goodReviewRanking",
            "lastMonthReputationList", "lastMonthIncomeRanking");
    private static final String[] TITLES = {"综合榜（积分）", "收入榜", "好评榜（好评率）", "上月好评榜（好评率）", "上月收入榜"};

    /**
     * Lawyers ranked by score, by the income of their orders, or by good-review rate; the last-month pages count
     * only the orders of last month (and rank by rate the lawyers who had any). The asking lawyer sees his place.
     */
    private MockResponse ranking(StubServer.Req r) {
        int page = PAGES.indexOf(r.path.substring(8));
        if (page < 0) {
            return new MockResponse().setResponseCode(404);
        }
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        String month = page >= 3 ? format("yyyy-MM", c.getTime()) : "";
        Map<String, Double> income = new LinkedHashMap<>();
        for (JsonObject o : state.orders) {
            if (StubState.str(o, "consultingTime").startsWith(month)) {
                income.merge(StubState.str(o, "lawyerId"), Double.parseDouble(StubState.str(o, "paidAmount")), Double::sum);
            }
        }
        List<Object[]> rows = new ArrayList<>();
        for (JsonObject l : state.lawyers) {
            String id = StubState.str(l, "id");
            String rate = StubState.str(l, "lawyerRealGoodreviewRate");
            double value;
            if (page == 0) {
                value = l.get("score").getAsDouble();
            } else if (page == 1 || page == 4) {
                value = income.getOrDefault(id, 0.0);
            } else {
                value = rate.isEmpty() || (page == 3 && !income.containsKey(id)) ? 0 : Double.parseDouble(rate);
            }
            if (value > 0) {
                rows.add(new Object[]{id, StubState.str(l, "name"), value});
            }
        }
        rows.sort((a, b) -> Double.compare((Double) b[2], (Double) a[2]));
        StringBuilder body = new StringBuilder(month.isEmpty() ? "" : "<p>" + month + "</p>").append("<ol>");
        String place = "未上榜";
        for (int i = 0; i < rows.size(); i++) {
            Object[] row = rows.get(i);
            if (i < 10) {
                String value = page == 0 ? String.format("%.0f分", row[2]) : page == 1 || page == 4
                        ? String.format("%.2f元", row[2]) : String.format("%.1f%%", row[2]);
                body.append("<li>").append(row[1]).append(" ").append(value).append("</li>");
            }
            if (row[0].equals(r.p("lawyerId"))) {
                place = "第" + (i + 1) + "名";
            }
        }
        body.append(rows.isEmpty() ? "<li>暂无上榜律师</li>" : "").append("</ol><p>我的排名：").append(place).append("</p>");
        String title = TITLES[page];
        return new MockResponse().setHeader("Content-Type", "text/html;charset=utf-8")
                .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                        + title + "</h1>" + body + "</body></html>");
    }
}
