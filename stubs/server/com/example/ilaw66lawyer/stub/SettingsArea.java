/*
 * Stand-in for the app's backend (not the real server): settings, feedback and version update. Logging out
 * ends the session's token and is counted on the lawyer; feedback is kept on the lawyer; the installer package
 * of the current version (seed "apk") is served at its downLoadUrl as a small zip.
 */
package com.example.ilaw66lawyer.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

class SettingsArea extends Area {
    @Override
    MockResponse open(StubServer.Req r) {
        JsonObject apk = state.seed.getAsJsonObject("apk");
        if (!r.path.equals(StubState.str(apk, "downLoadUrl"))) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The download is a small zip holding only version.txt, with the seed's version and
            // content. It is served under the Android package content type but is not an
            // installable package.
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write((StubState.str(apk, "version") + "\n" + StubState.str(apk, "content"))
                        .getBytes(StandardCharsets.UTF_8));
            }
            return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                    .setBody(new Buffer().write(bytes.toByteArray()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    MockResponse route(StubServer.Req r, JsonObject me) {
        switch (r.path) {
            case "cancellation/v2":
                if (!StubState.str(me, "id").equals(r.p("lawyerId")) || !"1".equals(r.p("status"))) {
                    return StubServer.fail("参数错误");
                }
                state.tokens.remove(r.token);
                me.addProperty("logouts", me.has("logouts") ? me.get("logouts").getAsInt() + 1 : 1);
                return StubServer.ok("");
            case "Me/saveFeedBack": {
                if (r.p("opinion").trim().isEmpty()) {
                    return StubServer.fail("意见反馈内容不能为空");
                }
                JsonObject feedback = new JsonObject();
                feedback.addProperty("opinion", r.p("opinion"));
                feedback.addProperty("opinionType", r.p("opinionType"));
                if (!me.has("feedback")) {
                    me.add("feedback", new JsonArray());
                }
                me.getAsJsonArray("feedback").add(feedback);
                JsonObject o = new JsonObject();
                o.addProperty("code", 200);
                o.addProperty("message", "感谢您的反馈");
                o.addProperty("result", "");
                return StubServer.json(200, o);
            }
            default:
                return null;
        }
    }
}
