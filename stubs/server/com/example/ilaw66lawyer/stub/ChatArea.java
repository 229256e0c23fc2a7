/*
 * Stand-in for the app's backend (not the real server): text consultation: the hall, grabbing, my consultations, the chat WebSockets, uploads.
 * Its state is seed-chat.json's textChats/textMessages (the consultations over peony/text.ws) and oldChats/oldMessages
 * (the older chat over peony/chat.ws). The WebSockets answer as the user's side of the chat would: each message of the
 * lawyer is stored and sent back, and the user answers it from what it got.
 */
package com.example.ilaw66lawyer.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

class ChatArea extends Area {
    private final List<JsonObject> chats = state.list("textChats");
    private final List<JsonObject> messages = state.list("textMessages");
    private final List<JsonObject> oldChats = state.list("oldChats");
    private final List<JsonObject> oldMessages = state.list("oldMessages");
    /** upload key by the time (ms) it was asked for; one upload each */
    private final Map<String, String> uploadKeys = new HashMap<>();
    /** the open text.ws sockets of each consultation, and the open chat.ws sockets of each older chat */
    private final Map<String, List<WebSocket>> sockets = new HashMap<>();
    private final Map<String, List<WebSocket>> oldSockets = new HashMap<>();
    /** ids of new messages and uploads (the seed's are below it) */
    private long nextId = 19700;

    @Override
    MockResponse open(StubServer.Req r) {
        switch (r.path) {
            case "peony/text.ws":
                return new MockResponse().withWebSocketUpgrade(new TextSocket(r.p("chatId"),
                        r.p("deviceId").substring(r.p("deviceId").indexOf('-') + 1), number(r.p("msgId"))));
            case "peony/chat.ws":
                return new MockResponse().withWebSocketUpgrade(new OldSocket(r.p("chatId"), r.p("userId"), number(r.p("last"))));
            case "file/upload":
                return upload(r);
            default:
                return null;
        }
    }

    @Override
    MockResponse route(StubServer.Req r, JsonObject me) {
        String id = StubState.str(me, "id");
        if (r.path.startsWith("file/getPrivateKey/")) {
            String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            uploadKeys.put(r.path.substring("file/getPrivateKey/".length()), key);
            return StubServer.ok(key);
        }
        switch (r.path) {
            case "requestText/listTextRequest": { // the hall; province/city "1" = in the lawyer's own
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject c : chats) {
                    if (r.p("state").equals(StubState.str(c, "state")) && r.p("channel").equals(StubState.str(c, "channel"))
                            && (!"1".equals(r.p("province")) || StubState.str(me, "provinceName").equals(StubState.str(c, "provinceName")))
                            && (!"1".equals(r.p("city")) || StubState.str(me, "cityName").equals(StubState.str(c, "cityName")))) {
                        found.add(c);
                    }
                }
                return StubServer.ok(StubServer.page(found, r));
            }
            case "requestText/grab": {
                JsonObject c = find(chats, r.p("chatId"));
                if (c == null) {
                    return StubServer.fail("咨询不存在");
                }
                if (!"0".equals(StubState.str(c, "state"))) {
                    return StubServer.fail("该咨询已被其他律师抢走");
                }
                c.addProperty("lawyerId", id);
                c.addProperty("state", "3");
                return StubServer.ok("");
            }
            case "requestText/listNoteRequest": { // my consultations; dates are yyyy-MM-dd
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject c : chats) {
                    String day = StubState.str(c, "createTimeStr").substring(0, 10);
                    if (id.equals(StubState.str(c, "lawyerId"))
                            && (r.p("state").isEmpty() || r.p("state").equals(StubState.str(c, "state")))
                            && (r.p("provinceName").isEmpty() || r.p("provinceName").equals(StubState.str(c, "provinceName")))
                            && (r.p("startTime").isEmpty() || day.compareTo(r.p("startTime")) >= 0)
                            && (r.p("endTime").isEmpty() || day.compareTo(r.p("endTime")) <= 0)) {
                        found.add(c);
                    }
                }
                return StubServer.ok(StubServer.page(found, r));
            }
            case "requestText/commendPayTel": { // the user accepts at once and the lawyer gets the number to call
                JsonObject c = mine(chats, r.p("chatId"), id);
                if (c == null || "6".equals(StubState.str(c, "state"))) {
                    return StubServer.fail("咨询不存在或已结束");
                }
                if (Integer.parseInt(StubState.str(c, "msgRound")) < 2) {
                    return StubServer.fail("咨询2轮以后才能转付费咨询");
                }
                c.addProperty("payTel", "1");
                JsonArray out = new JsonArray();
                out.add(message(c, "9", "7", "txt", "已向用户推荐付费电话咨询，等待用户确认"));
                out.add(message(c, "9", "8", "txt", "用户已同意付费电话咨询，" + StubState.str(c, "userPhone") + "，请及时拨打"));
                send(sockets, c, out.toString());
                return StubServer.ok("已向用户推荐付费电话咨询");
            }
            case "requestText/endChat": {
                JsonObject c = mine(chats, r.p("chatId"), id);
                if (c == null || "6".equals(StubState.str(c, "state"))) {
                    return StubServer.fail("咨询不存在或已结束");
                }
                String reason = StubState.str(new JsonParser().parse(r.p("content")).getAsJsonObject(), "content");
                c.addProperty("state", "6");
                c.addProperty("endReason", reason);
                JsonArray out = new JsonArray();
                out.add(message(c, "9", "9", "txt", "律师已结束本次咨询：" + reason));
                send(sockets, c, out.toString());
                return StubServer.ok("");
            }
            case "chat/getNoGrabChats":
                return StubServer.ok(StubServer.page(StubServer.mine(oldChats, "", null), r));
            case "chat/grabChatOrder": {
                JsonObject c = find(oldChats, r.p("chatId"));
                if (c == null || !StubState.str(c, "lawyerId").isEmpty()) {
                    return StubServer.fail("该咨询已被其他律师抢走");
                }
                c.addProperty("lawyerId", id);
                return StubServer.ok("");
            }
            case "chat/getGrabedChats":
                return StubServer.ok(StubServer.mine(oldChats, id, null));
            case "chat/checkChatTerminated": {
                JsonObject c = find(oldChats, r.p("chatId"));
                return c == null ? StubServer.fail("咨询不存在") : StubServer.ok(ended(c) ? "1" : "0");
            }
            default:
                return null;
        }
    }

    // ---------- peony/text.ws ----------

    /** The lawyer's side of one consultation: the history after msgId on opening, then an answer to each message. */
    private class TextSocket extends WebSocketListener {
        final String chatId;
        final String lawyerId;
        final long after;

        TextSocket(String chatId, String lawyerId, long after) {
            this.chatId = chatId;
            this.lawyerId = lawyerId;
            this.after = after;
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            synchronized (state) {
                sockets.computeIfAbsent(chatId, k -> new ArrayList<>()).add(ws);
                JsonArray history = new JsonArray();
                for (JsonObject m : messages) {
                    if (chatId.equals(StubState.str(m, "chatId")) && number(StubState.str(m, "msgId")) > after) {
                        history.add(m);
                    }
                }
                if (history.size() > 0) {
                    ws.send(history.toString());
                }
            }
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            if ("HBT".equals(text)) {
                ws.send("ACK1");
                return;
            }
            synchronized (state) {
                JsonObject c = mine(chats, chatId, lawyerId);
                if (c == null) {
                    return;
                }
                JsonArray out = new JsonArray();
                if ("6".equals(StubState.str(c, "state"))) {
                    out.add(message(c, "9", "1", "txt", "本次咨询已结束，消息未发出"));
                    ws.send(out.toString());
                    return;
                }
                JsonObject sent = new JsonParser().parse(text).getAsJsonObject();
                JsonObject content = sent.getAsJsonObject("content");
                // a message after the user's closes a round
                String last = "";
                for (JsonObject m : messages) {
                    if (chatId.equals(StubState.str(m, "chatId")) && !"9".equals(StubState.str(m, "sender"))) {
                        last = StubState.str(m, "sender");
                    }
                }
                if ("1".equals(last)) {
                    c.addProperty("msgRound", String.valueOf(Integer.parseInt(StubState.str(c, "msgRound")) + 1));
                }
                c.addProperty("state", "5");
                out.add(message(c, "4", StubState.str(sent, "dialogType"), content));
                String answer = content.has("pic") ? "图片收到了，谢谢律师。"
                        : content.has("audio") ? "语音听完了（" + StubState.str(content, "duration") + "秒），谢谢律师。"
                        : "好的，您说的“" + StubState.str(content, "txt") + "”我明白了，谢谢律师。";
                out.add(message(c, "1", "1", "txt", answer));
                send(sockets, c, out.toString());
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            synchronized (state) {
                sockets.get(chatId).remove(ws);
            }
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            onClosed(ws, 1006, "");
        }
    }

    private JsonObject message(JsonObject chat, String sender, String dialogType, String key, String value) {
        JsonObject content = new JsonObject();
        content.addProperty(key, value);
        return message(chat, sender, dialogType, content);
    }

    /** A new message of the consultation, stored (contentStr is its content as JSON text). */
    private JsonObject message(JsonObject chat, String sender, String dialogType, JsonObject content) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", String.valueOf(nextId++));
        m.addProperty("chatId", StubState.str(chat, "chatId"));
        m.addProperty("sender", sender);
        m.addProperty("dialogType", dialogType);
        m.addProperty("contentStr", content.toString());
        m.addProperty("createTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        m.addProperty("msgRound", StubState.str(chat, "msgRound"));
        messages.add(m);
        return m;
    }

    // ---------- peony/chat.ws (the older chat) ----------

    /** The older chat: {"result":"[messages after childId last]"} on opening; the user answers the lawyer's messages. */
    private class OldSocket extends WebSocketListener {
        final String chatId;
        final String lawyerId;
        final long last;

        OldSocket(String chatId, String lawyerId, long last) {
            this.chatId = chatId;
            this.lawyerId = lawyerId;
            this.last = last;
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            synchronized (state) {
                oldSockets.computeIfAbsent(chatId, k -> new ArrayList<>()).add(ws);
                JsonObject c = mine(oldChats, chatId, lawyerId);
                if (c != null) {
                    c.addProperty("reply", "0"); // the lawyer has read the user's messages
                }
                JsonArray history = new JsonArray();
                for (JsonObject m : oldMessages) {
                    if (chatId.equals(StubState.str(m, "chatId")) && number(StubState.str(m, "childId")) > last) {
                        history.add(m);
                    }
                }
                if (history.size() > 0) {
                    ws.send(result(history));
                }
            }
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            if ("HBT".equals(text)) {
                ws.send("ACK1");
                return;
            }
            synchronized (state) {
                JsonObject c = mine(oldChats, chatId, lawyerId);
                if (c == null || ended(c)) {
                    return;
                }
                JsonObject sent = new JsonParser().parse(text).getAsJsonObject();
                JsonArray out = new JsonArray();
                out.add(oldMessage(chatId, StubState.str(sent, "from"), StubState.str(sent, "msg"), "1"));
                if ("7".equals(StubState.str(sent, "from"))) { // the user takes up the lawyer's paid call
                    out.add(oldMessage(chatId, "6", "", "1"));
                } else {
                    out.add(oldMessage(chatId, "1", "好的，您说的“" + StubState.str(sent, "msg") + "”我明白了，谢谢律师。", "1"));
                }
                send(oldSockets, c, result(out));
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            synchronized (state) {
                oldSockets.get(chatId).remove(ws);
            }
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            onClosed(ws, 1006, "");
        }
    }

    private JsonObject oldMessage(String chatId, String from, String msg, String msgState) {
        JsonObject m = new JsonObject();
        m.addProperty("childId", String.valueOf(nextId++));
        m.addProperty("chatId", chatId);
        m.addProperty("from", from);
        m.addProperty("msg", msg);
        m.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        m.addProperty("state", msgState);
        oldMessages.add(m);
        return m;
    }

    /** An older chat is over once it holds the closing message (from 5, state 6). */
    private boolean ended(JsonObject chat) {
        for (JsonObject m : oldMessages) {
            if (StubState.str(chat, "chatId").equals(StubState.str(m, "chatId"))
                    && "5".equals(StubState.str(m, "from")) && "6".equals(StubState.str(m, "state"))) {
                return true;
            }
        }
        return false;
    }

    private static String result(JsonArray messages) {
        JsonObject o = new JsonObject();
        o.addProperty("result", messages.toString());
        return o.toString();
    }

    // ---------- uploads ----------

    /** Multipart files + Key + time; the key must be the one issued for that time. Keeps the files and answers their paths. */
    private MockResponse upload(StubServer.Req r) {
        String type = r.type;
        byte[] body = r.body;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        Map<String, String> fields = new HashMap<>();
        List<Object[]> files = new ArrayList<>();
        for (String part : text.split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, part.length() - 2);
            if (headers.contains("filename=")) {
                int at = headers.toLowerCase().indexOf("content-type:");
                files.add(new Object[]{at < 0 ? "application/octet-stream" : headers.substring(at + 13).split("\r\n")[0].trim(),
                        value.getBytes(StandardCharsets.ISO_8859_1)});
            } else {
                String name = headers.substring(headers.indexOf("name=\"") + 6);
                fields.put(name.substring(0, name.indexOf('"')), value);
            }
        }
        String key = uploadKeys.remove(String.valueOf(fields.get("time")));
        JsonObject o = new JsonObject();
        if (key == null || !key.equals(fields.get("Key")) || files.isEmpty()) {
            o.addProperty("code", 500);
            o.addProperty("message", "上传密钥无效");
            return StubServer.json(200, o);
        }
        JsonArray paths = new JsonArray();
        for (Object[] file : files) { // kept and served as they came at images/<path>
            String path = "chat/" + (nextId++) + "." + kind((byte[]) file[1]);
            state.files.put("images/" + path, file);
            paths.add(path);
        }
        o.addProperty("code", 200);
        o.addProperty("message", "");
        o.add("result", paths);
        return StubServer.json(200, o);
    }

    /** The file's kind from its first bytes. */
    private static String kind(byte[] b) {
        if (b.length > 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8) {
            return "jpg";
        }
        if (b.length > 3 && (b[0] & 0xFF) == 0x89 && b[1] == 'P') {
            return "png";
        }
        if (b.length > 3 && (b[0] == 'I' && b[1] == 'D' && b[2] == '3' || (b[0] & 0xFF) == 0xFF && (b[1] & 0xE0) == 0xE0)) {
            return "mp3";
        }
        return b.length > 3 && b[0] == 'R' && b[1] == 'I' ? "wav" : "bin";
    }

    // ---------- helpers ----------

    private static JsonObject find(List<JsonObject> list, String chatId) {
        for (JsonObject c : list) {
            if (StubState.str(c, "chatId").equals(chatId)) {
                return c;
            }
        }
        return null;
    }

    /** The chat if it is this lawyer's, else null. */
    private static JsonObject mine(List<JsonObject> list, String chatId, String lawyerId) {
        JsonObject c = find(list, chatId);
        return c != null && lawyerId.equals(StubState.str(c, "lawyerId")) ? c : null;
    }

    private static void send(Map<String, List<WebSocket>> open, JsonObject chat, String frame) {
        for (WebSocket ws : open.getOrDefault(StubState.str(chat, "chatId"), new ArrayList<>())) {
            ws.send(frame);
        }
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
