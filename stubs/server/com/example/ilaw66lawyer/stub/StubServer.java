/*
 * Stand-in for the app's backend (not the real server), for tests and runs: an okhttp MockWebServer
 * on a free loopback port with a Dispatcher that answers the app's calls (Retrofit HttpServices paths and
 * the UrlConstant paths) from the in-memory StubState, in the envelopes the app's clients expect
 * (shared/analysis/api.md section 0), plus the web pages and images the app shows.
 */
package com.example.ilaw66lawyer.stub;

import com.example.ilaw66lawyer.base.UrlConstant;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StubServer extends Dispatcher {
    /** Same key bytes as utils/EncoderUtils (3DES/ECB/PKCS5, first 24 bytes). */
    private static final String DESEDE_KEY = "YOUR_DESEDE_KEY_PLACEHOLDER_32CH";

    private static MockWebServer server;
    static StubState state;
    static String root;

    static final Gson gson = new Gson();

    /** The areas' calls, asked in turn after StubServer's own (see Area). */
    private final List<Area> areas = Arrays.asList(new OrdersArea(), new MyOrdersArea(), new CasesArea(),
            new MeArea(), new SettingsArea(), new NotesArea(), new MoneyArea(), new QuestionsArea(),
            new ChatArea(), new SourcesArea());

    /** Starts the server once per JVM (class loader), sets System property ilaw.server and returns it. */
    public static synchronized String start() {
        if (server == null) {
            try {
                state = StubState.load();
                MockWebServer s = new MockWebServer();
                s.setDispatcher(new StubServer());
                s.start(InetAddress.getByName("127.0.0.1"), 0);
                server = s;
                root = "http://127.0.0.1:" + s.getPort() + "/";
            } catch (IOException e) {
                throw new IllegalStateException("stub server: cannot start", e);
            }
        }
        System.setProperty("ilaw.server", root);
        return root;
    }

    /** The server's state (starts the server if needed). */
    public static synchronized StubState state() {
        start();
        return state;
    }

    // ---------- request ----------

    /** One parsed request: path without leading '/' and query, params from query + body (form or JSON). */
    static class Req {
        String method;
        String path;
        String token;
        String authorization;
        /** the raw body and its Content-Type (a multipart upload is not read into params) */
        byte[] body;
        String type;
        final Map<String, String> params = new HashMap<>();

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }
    }

    private Req parse(RecordedRequest request) {
        Req r = new Req();
        r.method = request.getMethod();
        r.authorization = request.getHeader("Authorization");
        String target = request.getPath();
        int q = target.indexOf('?');
        r.path = (q < 0 ? target : target.substring(0, q)).replaceFirst("^/+", "");
        if (q >= 0) {
            putPairs(r.params, target.substring(q + 1), false);
        }
        r.body = request.getBody().readByteArray();
        String body = new String(r.body, StandardCharsets.UTF_8);
        String type = r.type = request.getHeader("Content-Type");
        if (body.length() > 0 && (type == null || !type.startsWith("multipart/"))) {
            if ((type != null && type.contains("json")) || body.trim().startsWith("{")) {
                JsonObject json = new JsonParser().parse(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    JsonElement v = e.getValue();
                    r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else {
                putPairs(r.params, body, true);
            }
        }
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            e.setValue(undoLatin1(e.getValue()));
        }
        r.token = r.params.remove("access_token");
        return r;
    }

    /** Query strings may arrive raw (Volley GET) or percent-encoded (Retrofit); '+' is a space only in forms. */
    private static void putPairs(Map<String, String> into, String pairs, boolean form) {
        for (String pair : pairs.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k, form), decode(v, form));
        }
    }

    private static String decode(String s, boolean form) {
        try {
            return URLDecoder.decode(form ? s : s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** api.md 0.3: UTF-8 bytes read as Latin-1 by the client are turned back into the real text. */
    private static String undoLatin1(String s) {
        boolean high = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c > 0xFF) {
                return s;
            }
            high |= c >= 0x80;
        }
        if (!high) {
            return s;
        }
        try {
            return StandardCharsets.UTF_8.newDecoder()
                    .onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(s.getBytes(StandardCharsets.ISO_8859_1))).toString();
        } catch (CharacterCodingException e) {
            return s;
        }
    }

    // ---------- responses ----------

    static MockResponse json(int status, Object body) {
        String text = body instanceof String ? (String) body : gson.toJson(body);
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json;charset=utf-8").setBody(text);
    }

    /** {"code":200,"message":"","result":"<JSON text as a string>"} for Volley and Retrofit BaseBean alike. */
    static MockResponse ok(Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "");
        o.addProperty("result", result instanceof String ? (String) result : gson.toJson(result));
        o.addProperty("status", "200");
        return json(200, o);
    }

    /** An error the client shows: code 500 with the message. */
    static MockResponse fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 500);
        o.addProperty("message", message);
        o.addProperty("status", "500");
        return json(200, o);
    }

    /** Case-module envelope {"code":0,"msg":"","data":...}: Volley hands "data" to the screen. */
    static MockResponse data(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "");
        o.add("data", gson.toJsonTree(data));
        return json(200, o);
    }

    static MockResponse unauthorized() {
        return json(401, "{\"error\":\"invalid_token\",\"error_description\":\"Invalid access token\"}");
    }

    static MockResponse html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + body + "</p></body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html;charset=utf-8").setBody(page);
    }

    // ---------- dispatch ----------

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        Req r = parse(request);
        synchronized (state) {
            try {
                return route(r);
            } catch (RuntimeException e) {
                return fail("服务器错误：" + e);
            }
        }
    }

    private MockResponse route(Req r) {
        String path = r.path;
        if (path.startsWith("page/") && path.endsWith(".html")) {
            JsonObject page = state.seed.getAsJsonObject("pages")
                    .getAsJsonObject(path.substring(5, path.length() - 5));
            return page == null ? new MockResponse().setResponseCode(404)
                    : html(StubState.str(page, "title"), StubState.str(page, "body"));
        }
        Object[] file = state.files.get(uploaded(path));
        if (file != null) {
            return new MockResponse().setHeader("Content-Type", file[0]).setBody(new Buffer().write((byte[]) file[1]));
        }
        if (path.startsWith("images/")) { // a generated picture where nothing was uploaded
            return new MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().write(png(320, 160, path.hashCode())));
        }
        // calls that need no login
        switch (path) {
            case "oauth/token":
                return login(r);
            case "ConsultingRequests/getSystemTime": {
                JsonObject o = new JsonObject();
                o.addProperty("nowTime", String.valueOf(System.currentTimeMillis()));
                return ok(o);
            }
            case "notification/findOneAdvertising": {
                JsonObject ad = state.seed.getAsJsonObject("startAd");
                JsonObject o = new JsonObject();
                o.addProperty("title", StubState.str(ad, "title"));
                o.addProperty("showTimeStr", StubState.str(ad, "showTimeStr"));
                o.addProperty("endTimeStr", StubState.str(ad, "endTimeStr"));
                o.addProperty("imageLink", root + StubState.str(ad, "image"));
                o.addProperty("jumpLink", root + StubState.str(ad, "jump"));
                return ok(o);
            }
            case "securityCode/v2/getSecurityCode":
                return sendCode(r);
            case "securityCode/v2/checkSecurityCode":
                if (!r.p("code").isEmpty() && r.p("code").equals(state.smsCodes.get(r.p("phone")))) {
                    state.verifiedPhones.add(r.p("phone"));
                    return ok("");
                }
                return fail("验证码错误");
            case "lawyer/v2/regist":
                return register(r);
            case "getui/v2": // the push client id, sent before and after login (lawyerId may be empty)
                if (r.p("cid").isEmpty()) {
                    return fail("cid不能为空");
                }
                state.pushClients.put(r.p("cid"), r.p("lawyerId"));
                return ok("");
            case "Me/v2/apk": {
                JsonObject apk = state.seed.getAsJsonObject("apk").deepCopy();
                apk.addProperty("downLoadUrl", root + StubState.str(apk, "downLoadUrl"));
                return ok(apk);
            }
            case "area/province":
                return ok(state.seed.getAsJsonArray("provinces"));
            case "area/city": {
                JsonArray cities = state.seed.getAsJsonObject("cities").getAsJsonArray(r.p("provinceId"));
                return ok(cities == null ? new JsonArray() : cities);
            }
            case "lawyer/v2/updatePassword":
                if (r.params.containsKey("oldPassword")) {
                    break; // changing the password needs the login
                }
                return resetPassword(r);
            default:
                for (Area area : areas) {
                    MockResponse answer = area.open(r);
                    if (answer != null) {
                        return answer;
                    }
                }
                break;
        }
        JsonObject me = state.lawyerByToken(r.token);
        if (me == null) {
            return unauthorized();
        }
        String id = StubState.str(me, "id");
        switch (path) {
            case "lawyer/v2/getLawyerId":
                return ok(lawyerInfo(me));
            case "Me/updateVersions":
                me.addProperty("appVersion", r.p("appVersion"));
                me.addProperty("model", r.p("model"));
                me.addProperty("system", r.p("system"));
                return ok("");
            case "lawyer/v2/updatePassword": {
                String old = decryptPassword(r.p("oldPassword"));
                if (old == null || !old.equals(StubState.str(me, "password"))) {
                    return fail("原密码错误");
                }
                String pwd = decryptPassword(r.p("password"));
                if (pwd == null) {
                    return fail("密码格式错误");
                }
                if (pwd.length() < 6 || pwd.length() > 16) {
                    return fail("密码长度为6-16位");
                }
                me.addProperty("password", pwd);
                return ok("");
            }
            case "lawyer/v2/onDuty":
                if ("3".equals(StubState.str(me, "status"))) {
                    return fail("账号已被停用，请联系客服");
                }
                if (!"1".equals(r.p("status")) && !"2".equals(r.p("status"))) {
                    return fail("状态错误");
                }
                me.addProperty("status", r.p("status"));
                return ok("");
            case "notification/getLawyerAd": {
                JsonObject ad = state.seed.getAsJsonObject("homeAd");
                String notiId = StubState.str(ad, "notiId");
                if (me.has("closedAds") && me.getAsJsonArray("closedAds").contains(new JsonPrimitive(notiId))) {
                    return ok("");
                }
                JsonObject o = new JsonObject();
                o.addProperty("notiId", Long.parseLong(notiId));
                o.addProperty("title", StubState.str(ad, "title"));
                o.addProperty("imgLink", root + StubState.str(ad, "image"));
                o.addProperty("externalLink", root + StubState.str(ad, "jump"));
                o.addProperty("intentAndroid", StubState.str(ad, "intentAndroid"));
                return ok(o);
            }
            case "notification/updateLawyerAd": {
                String key = "2".equals(r.p("status")) ? "closedAds" : "clickedAds";
                if (!me.has(key)) {
                    me.add(key, new JsonArray());
                }
                me.getAsJsonArray(key).add(r.p("notificationId"));
                return ok("");
            }
            case "notification/getNoti": { // service announcements, for every lawyer (status 1 once read); pageNum is 0-based
                Req paging = new Req();
                paging.params.put("page", r.p("pageNum"));
                paging.params.put("rows", r.p("rows"));
                List<JsonObject> seen = new ArrayList<>();
                for (JsonObject a : state.announcements) {
                    JsonObject copy = a.deepCopy();
                    copy.remove("readBy");
                    if (StubState.readBy(a, id)) {
                        copy.addProperty("status", 1);
                    }
                    seen.add(copy);
                }
                seen.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong())); // newest first
                return ok(page(seen, paging));
            }
            case "order/v2/getContineAskNoAnswerCount": {
                int n = 0;
                for (JsonObject o : state.orders) {
                    if (id.equals(StubState.str(o, "lawyerId")) && "1".equals(StubState.str(o, "isContinueAsk"))
                            && !o.get("answered").getAsBoolean()) {
                        n++;
                    }
                }
                return ok(String.valueOf(n));
            }
            case "note/getCommentCountByLawyerId": {
                int n = 0;
                for (JsonObject m : state.noteMessages) {
                    if (id.equals(StubState.str(m, "toLid")) && "0".equals(StubState.str(m, "seeStatus"))) {
                        n++;
                    }
                }
                return ok(String.valueOf(n));
            }
            case "order/v2/getIncomeData":
                return ok(myMessage(me));
            case "case/market": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject c : state.marketCases) {
                    if ((r.p("provinceId").isEmpty() || r.p("provinceId").equals(StubState.str(c, "provinceId")))
                            && (r.p("cityId").isEmpty() || r.p("cityId").equals(StubState.str(c, "cityId")))) {
                        JsonObject copy = c.deepCopy();
                        copy.remove("userPhone"); // visible only after buying
                        found.add(copy);
                    }
                }
                return data(page(found, r));
            }
            case "case/list":
                return data(page(mine(state.caseSources, id, null), r));
            case "case/account":
                return data(mine(state.caseAccounts, id, null));
            case "clue/account":
                return data(mine(state.clueAccounts, id, r.p("classType")));
            case "clue/list":
                return data(page(mine(state.clues, id, r.p("classType")), r));
            default:
                for (Area area : areas) {
                    MockResponse answer = area.route(r, me);
                    if (answer != null) {
                        return answer;
                    }
                }
                return new MockResponse().setResponseCode(404).setBody("no such path: " + path);
        }
    }

    // ---------- account ----------

    private MockResponse login(Req r) {
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (UrlConstant.client_id + ":" + UrlConstant.client_secret).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(r.authorization) || !UrlConstant.client_id.equals(r.p("client_id"))
                || !UrlConstant.client_secret.equals(r.p("client_secret"))) {
            return json(401, "{\"error\":\"unauthorized\",\"error_description\":\"Bad client credentials\"}");
        }
        JsonObject lawyer = state.lawyerByPhone(r.p("username"));
        String pwd = decryptPassword(r.p("password"));
        if (!"password".equals(r.p("grant_type")) || lawyer == null || pwd == null
                || !pwd.equals(StubState.str(lawyer, "password"))) {
            return json(400, "{\"error\":\"invalid_grant\",\"error_description\":\"Bad credentials\"}");
        }
        JsonObject o = new JsonObject();
        o.addProperty("access_token", state.issueToken(lawyer));
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", 43199);
        o.addProperty("scope", r.p("scope"));
        return json(200, o);
    }

    private MockResponse sendCode(Req r) {
        String phone = r.p("phone");
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号码格式错误");
        }
        boolean exists = state.lawyerByPhone(phone) != null;
        if ("0".equals(r.p("type")) && exists) {
            return fail("该手机号已注册");
        }
        if ("1".equals(r.p("type")) && !exists) {
            // ForgetPasswordActivity compares the result with this text to reset its timer
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.addProperty("message", "账号不存在");
            o.addProperty("result", "账号不存在");
            return json(200, o);
        }
        state.sendCode(phone);
        return ok("");
    }

    private MockResponse register(Req r) {
        String phone = r.p("phone");
        if (state.lawyerByPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        if (!state.verifiedPhones.contains(phone)) {
            return fail("请先验证手机号");
        }
        String pwd = decryptPassword(r.p("password"));
        if (pwd == null || pwd.isEmpty()) {
            return fail("密码格式错误");
        }
        state.verifiedPhones.remove(phone);
        state.register(phone, pwd);
        return ok("");
    }

    private MockResponse resetPassword(Req r) {
        JsonObject lawyer = state.lawyerByPhone(r.p("phone"));
        if (lawyer == null) {
            return fail("账号不存在");
        }
        if (!state.verifiedPhones.contains(r.p("phone"))) {
            return fail("请先验证手机号");
        }
        String pwd = decryptPassword(r.p("password"));
        if (pwd == null || pwd.isEmpty()) {
            return fail("密码格式错误");
        }
        state.verifiedPhones.remove(r.p("phone"));
        lawyer.addProperty("password", pwd);
        return ok("");
    }

    /** Reverse of EncoderUtils.encryptData: 3DES, then "&mdCode=" + md5(pwd + password_md5key) is checked. */
    static String decryptPassword(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede")
                    .generateSecret(new DESedeKeySpec(DESEDE_KEY.getBytes())));
            String plain = new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
            int at = plain.lastIndexOf("&mdCode=");
            String pwd = plain.substring(0, at);
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update((pwd + UrlConstant.password_md5key).getBytes());
            String md5 = String.format("%032x", new BigInteger(1, md.digest()));
            return md5.equals(plain.substring(at + 8)) ? pwd : null;
        } catch (Exception e) {
            return null;
        }
    }

    // ---------- views of the state ----------

    private JsonObject lawyerInfo(JsonObject me) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "isInternal", "delFlag", "mark", "status", "version", "description"}) {
            o.addProperty(k, StubState.str(me, k));
        }
        o.addProperty("phoneNumber", StubState.str(me, "phone"));
        o.add("scorePrivilege", me.get("scorePrivilege"));
        o.add("switcher", me.get("switcher"));
        return o;
    }

    private JsonObject myMessage(JsonObject me) {
        String id = StubState.str(me, "id");
        double total = 0;
        double paid = 0;
        for (JsonObject o : state.orders) {
            if (id.equals(StubState.str(o, "lawyerId"))) {
                total += Double.parseDouble(StubState.str(o, "totalAmount"));
                paid += Double.parseDouble(StubState.str(o, "paidAmount"));
            }
        }
        int unread = 0;
        for (JsonObject n : state.notices) {
            if (id.equals(StubState.str(n, "lawyerId")) && n.get("status").getAsInt() == 0) {
                unread++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", StubState.str(me, "name"));
        o.addProperty("phone", StubState.str(me, "phone"));
        o.addProperty("totalAmount", String.format("%.2f", total));
        o.addProperty("hasPaid", String.format("%.2f", paid));
        o.addProperty("noticeCount", unread);
        o.addProperty("mark", Integer.parseInt(StubState.str(me, "mark")));
        o.add("score", me.get("score"));
        o.addProperty("percent", StubState.str(me, "percent"));
        o.addProperty("formalPhoto", root + "images/formal/" + id + "_formal_thumbnails.png");
        o.addProperty("lawyerRealGoodreviewRate", StubState.str(me, "lawyerRealGoodreviewRate"));
        o.addProperty("lawyerRealPaymentRate", StubState.str(me, "lawyerRealPaymentRate"));
        if (!StubState.str(me, "grade").isEmpty()) {
            JsonObject grade = new JsonObject();
            grade.addProperty("showName", StubState.str(me, "grade"));
            o.add("lawyerCurrentGrade", grade);
        }
        return o;
    }

    /** Records of this lawyer, optionally of one classType. */
    static List<JsonObject> mine(List<JsonObject> all, String lawyerId, String classType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) {
            if (lawyerId.equals(StubState.str(o, "lawyerId"))
                    && (classType == null || classType.equals(StubState.str(o, "classType")))) {
                out.add(o);
            }
        }
        return out;
    }

    /** 0-based page of "size" (default 10) items. */
    static List<JsonObject> page(List<JsonObject> all, Req r) {
        int page = r.p("page").isEmpty() ? 0 : Integer.parseInt(r.p("page"));
        int size = r.p("size").isEmpty() ? (r.p("rows").isEmpty() ? 10 : Integer.parseInt(r.p("rows")))
                : Integer.parseInt(r.p("size"));
        int from = Math.min(all.size(), page * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A lawyer's photo at the address the app builds from the id: kind, lawyer id. */
    private static final Pattern PHOTO = Pattern.compile("images/(formal|identify|authorize)/(\\d+)_\\1_thumbnails\\.\\w+");

    /** The path of an upload; a lawyer's photo at the address the app builds from the id is the one uploaded. */
    private static String uploaded(String path) {
        Matcher m = PHOTO.matcher(path);
        JsonObject lawyer = m.matches() ? state.lawyerById(m.group(2)) : null;
        return lawyer == null ? path : StubState.str(lawyer, m.group(1) + "Photo");
    }

    /** A plain RGB PNG of one colour (from the seed), so image views have something real to decode. */
    static byte[] png(int w, int h, int seed) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                row[1 + x * 3] = (byte) (0x80 | (seed >> 16));
                row[2 + x * 3] = (byte) (0x40 | (seed >> 8));
                row[3 + x * 3] = (byte) (0x20 | seed);
            }
            for (int y = 0; y < h; y++) {
                z.write(row);
            }
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                    .put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(out, "IHDR", ihdr.array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
