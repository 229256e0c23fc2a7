/*
 * Stand-in for the app's backend (not the real server): customer sources, car-insurance orders, bought clues.
 * State from seed-sources.json: "sources" (businessClue: publisher lawyerId, grabLawyer, state 0 draft,
 * 1 published, 2 grabbed, 3 offline, 4 completed), "sourceTypes", "ciasOrders" (comfirm 0 open, 1 refused,
 * 2 agreed), "callbackClues" (call-back clues on offer) and "paidClues" (those a lawyer bought).
 */
package com.example.ilaw66lawyer.stub;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

class SourcesArea extends Area {
    private final List<JsonObject> sources = state.list("sources");
    private final List<JsonObject> sourceTypes = state.list("sourceTypes");
    private final List<JsonObject> ciasOrders = state.list("ciasOrders");
    private final List<JsonObject> callbackClues = state.list("callbackClues");
    private final List<JsonObject> paidClues = state.list("paidClues");

    @Override
    MockResponse route(StubServer.Req r, JsonObject me) {
        String id = StubState.str(me, "id");
        switch (r.path) {
            case "businessClue/getClueTypes":
                return StubServer.ok(sourceTypes);
            case "businessClue/getClueList":
                return StubServer.ok(StubServer.page(sourceList(r), paging(r.p("curr"), r.p("size"))));
            case "businessClue/getClueById": {
                JsonObject source = source(r.p("id"));
                return source == null ? StubServer.fail("案源不存在") : StubServer.ok(view(source, id));
            }
            case "businessClue/commitClue":
                return commit(r, id);
            case "businessClue/updateClue":
                return update(r, id);
            case "cias/orders": {
                List<JsonObject> mine = StubServer.mine(ciasOrders, id, null);
                int page = Math.max(1, Integer.parseInt(r.p("page"))) - 1; // the app counts pages from 1
                JsonObject o = new JsonObject();
                o.add("orders", StubServer.gson.toJsonTree(StubServer.page(mine, paging(String.valueOf(page), r.p("sum")))));
                return StubServer.ok(o);
            }
            case "cias/orderDetail": {
                JsonObject order = ciasOrder(r.p("orderNo"), id);
                return order == null ? StubServer.fail("订单不存在") : StubServer.ok(order);
            }
            case "cias/lawyerComfirm":
                return confirm(r, id);
            case "cias/lawyerSignInfo":
                for (JsonObject o : StubServer.mine(ciasOrders, id, null)) {
                    if ("2".equals(StubState.str(o, "comfirm"))) {
                        // Any agreed order gives the same sign page address, built from
                        // StubServer.root and the lawyerId alone. The order itself is not part of
                        // the address.
                        return StubServer.ok(StubServer.root + "page/ciasSign.html?lawyerId=" + id);
                    }
                }
                return StubServer.fail("暂无需要签约的订单");
            case "order/v2/listOfCallBack": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject c : callbackClues) {
                    String day = StubState.str(c, "createTime").substring(0, 10);
                    if ((r.p("province").isEmpty() || r.p("province").equals(StubState.str(c, "province")))
                            && (r.p("city").isEmpty() || r.p("city").equals(StubState.str(c, "city")))
                            && (r.p("startTime").isEmpty() || day.compareTo(r.p("startTime")) >= 0)
                            && (r.p("endTime").isEmpty() || day.compareTo(r.p("endTime")) <= 0)) {
                        found.add(c);
                    }
                }
                return StubServer.ok(StubServer.page(found, r));
            }
            case "order/v2/listOfCallBackPaid":
                return StubServer.ok(StubServer.mine(paidClues, id, null));
            default:
                return null;
        }
    }

    // ---------- customer sources ----------

    /** Mine (lawyerId), grabbed by me (grabLawyer) or, with neither, the hall of published sources; newest first. */
    private List<JsonObject> sourceList(StubServer.Req r) {
        String state = r.p("state");
        boolean hall = r.p("lawyerId").isEmpty() && r.p("grabLawyer").isEmpty();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : sources) {
            boolean ofList = hall ? "1".equals(StubState.str(s, "state"))
                    : r.p("lawyerId").isEmpty() || r.p("lawyerId").equals(StubState.str(s, "lawyerId"));
            if (ofList && (r.p("grabLawyer").isEmpty() || r.p("grabLawyer").equals(StubState.str(s, "grabLawyer")))
                    && (state.isEmpty() || state.equals(StubState.str(s, "state")))) {
                found.add(0, s);
            }
        }
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject s : found) {
            views.add(view(s, null));
        }
        return views;
    }

    private static StubServer.Req paging(String page, String size) {
        StubServer.Req p = new StubServer.Req();
        p.params.put("page", page);
        p.params.put("size", size);
        return p;
    }

    private JsonObject source(String clueId) {
        for (JsonObject s : sources) {
            if (StubState.str(s, "clueId").equals(clueId)) {
                return s;
            }
        }
        return null;
    }

    /**
     * A source as the app reads it: the type by its name, the phones of publisher and grabber as the
     * number each is offered (releasePhone the grabber's, grabPhone the publisher's); for the
     * viewer who published it (viewer given), lawyerId is left empty: SourceInfoActivity takes that as
     * "you published this".
     */
    private JsonObject view(JsonObject s, String viewer) {
        JsonObject o = s.deepCopy();
        o.addProperty("type", typeName(StubState.str(s, "type")));
        JsonObject publisher = state.lawyerById(StubState.str(s, "lawyerId"));
        JsonObject grabber = state.lawyerById(StubState.str(s, "grabLawyer"));
        o.addProperty("releasePhone", grabber == null ? "" : StubState.str(grabber, "phone"));
        o.addProperty("grabPhone", publisher == null ? "" : StubState.str(publisher, "phone"));
        if (viewer != null && viewer.equals(StubState.str(s, "lawyerId"))) {
            o.addProperty("lawyerId", "");
        }
        return o;
    }

    private String typeName(String type) {
        for (JsonObject t : sourceTypes) {
            if (StubState.str(t, "type").equals(type)) {
                return StubState.str(t, "name");
            }
        }
        return type;
    }

    private static final String[][] REQUIRED = {{"type", "请选择案件类型"}, {"lawyerLocation", "请选择律师所在地"},
            {"gender", "请选择律师性别"}, {"caseDeadline", "请选择抢单截止日期"}, {"clueDescription", "请填写案情描述"}};

    /** The first required field left empty, as the message the app shows; null if all are there. */
    private static String missing(StubServer.Req r) {
        for (String[] f : REQUIRED) {
            if (r.p(f[0]).isEmpty() || "null".equals(r.p(f[0]))) {
                return f[1];
            }
        }
        return null;
    }

    private MockResponse commit(StubServer.Req r, String me) {
        String missing = missing(r);
        if (missing != null) {
            return StubServer.fail(missing);
        }
        if (!"0".equals(r.p("state")) && !"1".equals(r.p("state"))) {
            return StubServer.fail("状态错误");
        }
        int max = 20000;
        for (JsonObject s : sources) {
            max = Math.max(max, Integer.parseInt(StubState.str(s, "clueId")));
        }
        JsonObject s = new JsonObject();
        s.addProperty("clueId", max + 1);
        s.addProperty("lawyerId", me);
        s.addProperty("grabLawyer", "");
        s.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        copyFields(r, s);
        sources.add(s);
        return StubServer.ok("");
    }

    private static final String[] FIELDS = {"type", "lawyerLocation", "gender", "authorizedTime", "customerLocation",
            "caseLocation", "caseValue", "caseDeadline", "finishTime", "clueDescription", "state"};

    /** The fields the request brings; an empty one (a status change sends them empty) leaves the field as it is. */
    private static void copyFields(StubServer.Req r, JsonObject s) {
        for (String f : FIELDS) {
            if (!r.p(f).isEmpty() && !"null".equals(r.p(f))) {
                s.addProperty(f, r.p(f));
            }
        }
    }

    /** Grab (2, not one's own, only a published one), offline (3) and complete (4) by the publisher, re-edit of a draft. */
    private MockResponse update(StubServer.Req r, String me) {
        JsonObject s = source(r.p("id"));
        if (s == null) {
            return StubServer.fail("案源不存在");
        }
        String from = StubState.str(s, "state");
        String to = r.p("state");
        boolean publisher = me.equals(StubState.str(s, "lawyerId"));
        switch (to) {
            case "2":
                if (publisher) {
                    return StubServer.fail("不能抢自己发布的案源");
                }
                if (!"1".equals(from)) {
                    return StubServer.fail("该案源已被抢或已下架");
                }
                s.addProperty("grabLawyer", me);
                break;
            case "3":
            case "4":
                if (!publisher) {
                    return StubServer.fail("只有发布者可以操作");
                }
                if (!("3".equals(to) ? "1" : "2").equals(from)) {
                    return StubServer.fail("3".equals(to) ? "只能下架发布中的案源" : "只能完成已被抢的案源");
                }
                break;
            case "0":
            case "1":
                if (!publisher || !"0".equals(from)) {
                    return StubServer.fail("只能修改自己待发布的案源");
                }
                copyFields(r, s);
                break;
            default:
                return StubServer.fail("状态错误");
        }
        s.addProperty("state", to);
        return StubServer.ok("");
    }

    // ---------- car-insurance (CIAS) orders ----------

    private JsonObject ciasOrder(String orderNo, String lawyerId) {
        for (JsonObject o : StubServer.mine(ciasOrders, lawyerId, null)) {
            if (StubState.str(o, "orderNo").equals(orderNo)) {
                return o;
            }
        }
        return null;
    }

    /** comfirm 2 agrees (again, for the follow-up), 1 refuses an open order; the status follows. */
    private MockResponse confirm(StubServer.Req r, String me) {
        JsonObject o = ciasOrder(r.p("orderNo"), me);
        if (o == null) {
            return StubServer.fail("订单不存在");
        }
        String now = StubState.str(o, "comfirm");
        String to = r.p("comfirm");
        if ("1".equals(now) || ("2".equals(now) && !"2".equals(to)) || !("1".equals(to) || "2".equals(to))) {
            return StubServer.fail("订单状态已变更，无法操作");
        }
        o.addProperty("comfirm", to);
        o.addProperty("status", "2".equals(to) ? "3" : "6");
        o.addProperty("statusText", "2".equals(to) ? "待详谈" : "沟通失败");
        return StubServer.ok("");
    }
}
