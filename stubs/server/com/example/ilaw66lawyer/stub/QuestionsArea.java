/*
 * Stand-in for the app's backend (not the real server): lawyer Q&A. Each record of seed-questions.json
 * "questions" is a consultation turned into a question and answer: unlocked ones (no lawyerId) wait to be
 * picked; a lawyer's lock makes it his, 待提交 (4), a draft keeps it there, publishing makes it 待审核 (0);
 * the review (审核通过 1, 审核不通过 3) is the seed's.
 */
package com.example.ilaw66lawyer.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;

class QuestionsArea extends Area {
    private static final String WAITING = "0", JUDGED = "1", REJECTED = "3", TO_SUBMIT = "4";
    private final List<JsonObject> questions = state.list("questions");

    @Override
    MockResponse route(StubServer.Req r, JsonObject me) {
        String id = StubState.str(me, "id");
        String path = r.path;
        if (path.equals("answer/answerOptimizeList")) {
            return StubServer.ok(mine(id, r.p("status")));
        }
        if (path.equals("answer/waitEditList")) {
            JsonArray answers = new JsonArray();
            for (JsonObject q : questions) {
                if (StubState.str(q, "lawyerId").isEmpty()
                        && (r.p("type").isEmpty() || r.p("type").equals(StubState.str(q, "type")))) {
                    JsonObject a = answer(q);
                    a.addProperty("title", StubState.str(q, "duration")); // shown as 咨询时长
                    a.addProperty("statusText", "选择");
                    answers.add(a);
                }
            }
            JsonObject o = new JsonObject();
            o.add("answers", answers);
            return StubServer.ok(o);
        }
        int slash = path.lastIndexOf('/');
        if (!path.startsWith("answer/") || slash < 0) {
            return null;
        }
        JsonObject q = find(path.substring(slash + 1));
        switch (path.substring(0, slash + 1)) {
            case "answer/lock/":
                if (q == null) {
                    return StubServer.fail("问答不存在");
                }
                if (!StubState.str(q, "lawyerId").isEmpty()) {
                    return StubServer.fail("该问答已被其他律师选择");
                }
                q.addProperty("lawyerId", id);
                q.addProperty("status", TO_SUBMIT);
                return StubServer.ok("");
            case "answer/lawyerAnswer/": {
                if (q == null || !id.equals(StubState.str(q, "lawyerId"))) {
                    return StubServer.fail("问答不存在");
                }
                JsonObject o = new JsonObject();
                for (String k : new String[]{"title", "content", "type", "requestId", "oldContent"}) {
                    o.addProperty(k, StubState.str(q, k));
                }
                String record = StubState.str(q, "callRecordUrl");
                o.addProperty("callRecordUrl", record.isEmpty() ? "" : StubServer.root + record);
                return StubServer.ok(o);
            }
            case "answer/save/":
            case "answer/add/":
                if (q == null || !id.equals(StubState.str(q, "lawyerId"))) {
                    return StubServer.fail("问答不存在");
                }
                if (!REJECTED.equals(StubState.str(q, "status")) && !TO_SUBMIT.equals(StubState.str(q, "status"))) {
                    return StubServer.fail("该问答不能修改");
                }
                if (r.p("title").trim().isEmpty() || r.p("content").trim().isEmpty()) {
                    return StubServer.fail("请维护标题和正文内容");
                }
                q.addProperty("title", r.p("title"));
                q.addProperty("content", r.p("content"));
                // In this area only lock, save and add change status, and only to 4 or 0. No
                // review step runs here, so 审核通过 (1) and 审核不通过 (3) come only from the seed.
                q.addProperty("status", path.startsWith("answer/save/") ? WAITING : TO_SUBMIT);
                return StubServer.ok("");
            default:
                return null;
        }
    }

    /** The lawyer's answers (of one status if given) and his counts over all of them. */
    private JsonObject mine(String lawyerId, String status) {
        int all = 0, judged = 0, waitJudge = 0, waitCommit = 0;
        JsonArray answers = new JsonArray();
        for (JsonObject q : questions) {
            if (!lawyerId.equals(StubState.str(q, "lawyerId"))) {
                continue;
            }
            String s = StubState.str(q, "status");
            all++;
            judged += JUDGED.equals(s) || REJECTED.equals(s) ? 1 : 0;
            waitJudge += WAITING.equals(s) ? 1 : 0;
            waitCommit += TO_SUBMIT.equals(s) ? 1 : 0;
            if (status.isEmpty() || status.equals(s)) {
                answers.add(answer(q));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("countAll", String.valueOf(all));
        o.addProperty("countJudged", String.valueOf(judged));
        o.addProperty("countWaitJudge", String.valueOf(waitJudge));
        o.addProperty("countWaitCommit", String.valueOf(waitCommit));
        o.add("answers", answers);
        return o;
    }

    private static JsonObject answer(JsonObject q) {
        JsonObject a = new JsonObject();
        for (String k : new String[]{"tId", "lawyerId", "requestId", "title", "type", "typeText", "createTime", "createTimeStr"}) {
            a.addProperty(k, StubState.str(q, k));
        }
        String s = StubState.str(q, "status");
        a.addProperty("statusText", WAITING.equals(s) ? "待审核" : JUDGED.equals(s) ? "审核通过"
                : REJECTED.equals(s) ? "审核不通过" : "待提交");
        return a;
    }

    private JsonObject find(String tId) {
        for (JsonObject q : questions) {
            if (tId.equals(StubState.str(q, "tId"))) {
                return q;
            }
        }
        return null;
    }
}
