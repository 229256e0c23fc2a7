/*
 * Stand-in for the app's backend (not the real server): the Me tab: notices, certification and uploads, résumé, lawyer card, profile update, score, Baidu certification.
 * It also stands in for the Qiniu form upload (POST / with token, optional key and file): the token is one
 * that getCdnInfo minted here, the file is kept in memory under its key and served back at cdn/<key>.
 */
package com.example.ilaw66lawyer.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;

class MeArea extends Area {
    private static final String QINIU_AK = "ilaw-stub-ak";
    private static final byte[] QINIU_SK = "ilaw-stub-sk".getBytes(StandardCharsets.UTF_8);
    /** Photo kinds of updateLawyerImagesAddress by type 0, 1, 2 */
    private static final String[] PHOTOS = {"formalPhoto", "authorizePhoto", "identifyPhoto"};
    /** What the certification form holds; the share of them filled is the lawyer's percent */
    private static final String[] PROFILE = {"name", "sex", "personalIntro", "lawyerOffice", "province", "city",
            "authorizedTime", "lawyerFields", "formalPhoto", "authorizePhoto", "identifyPhoto"};

    private final List<JsonObject> fields = state.list("lawyerFields");
    private final List<JsonObject> scoreRecords = state.list("scoreRecords");
    /** Baidu 熊掌号 data by lawyer id */
    private final Map<String, JsonObject> tpInfos = new HashMap<>();

    @Override
    MockResponse open(StubServer.Req r) {
        if (r.path.isEmpty() && "POST".equals(r.method)) {
            return qiniuUpload(r);
        }
        if (r.path.startsWith("cdn/")) { // no file under this key (StubServer serves the kept ones)
            return new MockResponse().setResponseCode(404);
        }
        return null;
    }

    @Override
    MockResponse route(StubServer.Req r, JsonObject me) {
        String id = StubState.str(me, "id");
        if (r.path.startsWith("baidu/getLawyerTpInfo/")) {
            JsonObject tp = tpInfos.get(r.path.substring(22));
            return StubServer.ok(tp == null ? "" : tp);
        }
        if (r.path.startsWith("baidu/commitTpData/")) {
            return commitTpData(r, r.path.substring(19));
        }
        switch (r.path) {
            case "notification/getMsg": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject n : StubServer.mine(state.notices, id, null)) {
                    mine.add(link(n.deepCopy()));
                }
                mine.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
                JsonObject latest = null;
                int unread = 0;
                for (JsonObject a : state.announcements) {
                    if (latest == null || a.get("time").getAsLong() > latest.get("time").getAsLong()) {
                        latest = a;
                    }
                    if (!StubState.readBy(a, id)) {
                        unread++;
                    }
                }
                JsonObject o = new JsonObject();
                o.add("msg", StubServer.gson.toJsonTree(StubServer.page(mine, paging(r))));
                o.add("noti", latest == null ? new JsonObject() : latest);
                o.addProperty("count", unread);
                return StubServer.ok(o);
            }
            case "notification/findNotiDetailV3": // reading a notice or an announcement marks it read
                for (JsonObject n : state.notices) {
                    if (id.equals(StubState.str(n, "lawyerId")) && r.p("ntId").equals(StubState.str(n, "notiId"))
                            && r.p("lndId").equals(StubState.str(n, "lndId"))) {
                        n.addProperty("status", 1);
                        return StubServer.ok(detail(n, 1));
                    }
                }
                for (JsonObject a : state.announcements) {
                    if (r.p("ntId").equals(StubState.str(a, "notiId"))) {
                        if (!StubState.readBy(a, id)) {
                            if (!a.has("readBy")) {
                                a.add("readBy", new JsonArray());
                            }
                            a.getAsJsonArray("readBy").add(id);
                        }
                        return StubServer.ok(detail(a, 1));
                    }
                }
                return StubServer.fail("公告不存在");
            case "lawyer/v2/findField":
                return StubServer.ok(fields);
            case "lawyer/v2/getDetailV3_2":
            case "lawyer/v2/getDetailV4":
                return StubServer.ok(card(me));
            case "lawyer/v2/getDetail": {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"name", "identify", "authorizedNo", "sex"}) {
                    o.addProperty(k, StubState.str(me, k));
                }
                return StubServer.ok(o);
            }
            case "lawyer/v2/getResume": {
                if (StubState.str(me, "lawyerOffice").isEmpty()) {
                    return StubServer.ok("");
                }
                JsonObject o = area(StubState.str(me, "province"), StubState.str(me, "city"));
                for (String k : new String[]{"personalIntro", "lawyerOffice", "lawyerFields", "dialect", "dialectName"}) {
                    o.addProperty(k, StubState.str(me, k));
                }
                o.addProperty("lawyerId", id);
                o.addProperty("workExperience", StubState.str(me, "authorizedTime"));
                return StubServer.ok(o);
            }
            case "lawyer/v2/saveDetailV3_2": {
                for (String k : new String[]{"name", "sex", "personalIntro", "lawyerOffice", "province", "city",
                        "authorizedTime", "lawyerFields"}) {
                    me.addProperty(k, r.p(k));
                }
                if ("1".equals(r.p("save"))) { // submitted for review
                    me.addProperty("mark", "3");
                }
                percent(me);
                return StubServer.ok(StubState.str(me, "mark"));
            }
            case "lawyer/v2/getCdnInfo": {
                JsonObject policy = new JsonObject();
                policy.addProperty("scope", "ilaw-lawyer");
                policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
                String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
                JsonObject o = new JsonObject();
                o.addProperty("uptoken", QINIU_AK + ":" + sign(encoded) + ":" + encoded);
                return StubServer.ok(o);
            }
            case "lawyer/v2/updateLawyerImagesAddress": {
                int type = r.p("type").matches("[012]") ? Integer.parseInt(r.p("type")) : -1;
                if (type < 0 || !state.files.containsKey("cdn/" + r.p("key"))) {
                    return StubServer.fail("图片不存在，请重新上传");
                }
                me.addProperty(PHOTOS[type], "cdn/" + r.p("key"));
                percent(me);
                return StubServer.ok("");
            }
            case "lawyer/v2/getLawyerFormalPhoto": {
                JsonObject o = new JsonObject();
                o.addProperty("formalPhoto", photo(me, "formalPhoto"));
                return StubServer.ok(o);
            }
            case "lawyer/v2/getLawyerCache":
                return StubServer.ok(me.has("cache") ? me.get("cache").toString() : "null");
            case "lawyer/v2/saveLawyerCacheInfo": { // updateState 0: a draft, 1: submitted for review
                JsonObject cache = area(r.p("province"), r.p("city"));
                cache.addProperty("lawyerOffice", r.p("lawyerOffice"));
                cache.addProperty("lawyerFields", r.p("lawyerFields"));
                me.add("cache", cache);
                if ("1".equals(r.p("updateState"))) {
                    me.addProperty("updateState", 1);
                }
                return StubServer.ok("");
            }
            case "lawyer/v2/checkLawyerUpdateState": { // one approved change of the card a quarter
                Calendar now = Calendar.getInstance();
                Calendar last = Calendar.getInstance();
                last.setTimeInMillis(me.has("updatedAt") ? me.get("updatedAt").getAsLong() : 0);
                JsonObject o = new JsonObject();
                o.addProperty("updateState", me.has("updateState") ? me.get("updateState").getAsInt() : 0);
                o.addProperty("quarter", now.get(Calendar.YEAR) != last.get(Calendar.YEAR)
                        || now.get(Calendar.MONTH) / 3 != last.get(Calendar.MONTH) / 3);
                return StubServer.ok(o);
            }
            case "score/getMyScore": {
                int score = me.get("score").getAsInt();
                JsonObject o = new JsonObject();
                o.addProperty("score", score);
                o.addProperty("highQuality", me.has("highQuality") ? me.get("highQuality").getAsInt() : 0);
                o.addProperty("grabPrivilege", score >= 80 ? 1 : 0); // the score screen's rules
                o.addProperty("incomePrivilege", score >= 90 ? 1 : 0);
                return StubServer.ok(o);
            }
            case "score/getScoreRecord":
                return StubServer.ok(StubServer.page(StubServer.mine(scoreRecords, id, null), r));
            case "baidu/tpCity": {
                JsonArray cities = state.seed.getAsJsonObject("cities").getAsJsonArray(r.p("provinceId"));
                return StubServer.ok(cities == null ? new JsonArray() : cities);
            }
            default:
                return null;
        }
    }

    // ---------- notices ----------


    /** A notice's external link from the seed is a page of this server. */
    private static JsonObject link(JsonObject notice) {
        String link = StubState.str(notice, "externalLink");
        if (!link.isEmpty() && !link.startsWith("http")) {
            notice.addProperty("externalLink", StubServer.root + link);
        }
        return notice;
    }

    private static JsonObject detail(JsonObject n, int status) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"title", "content", "strTime"}) {
            o.addProperty(k, StubState.str(n, k));
        }
        o.add("time", n.get("time"));
        o.addProperty("status", status);
        return o;
    }

    private static StubServer.Req paging(StubServer.Req r) {
        StubServer.Req paging = new StubServer.Req();
        paging.params.put("page", r.p("pageNum"));
        paging.params.put("rows", r.p("rows"));
        return paging;
    }

    // ---------- profile ----------

    /** The profile as GETDETAILV3_2 and GETDETAILV4 give it (UserCard). */
    private JsonObject card(JsonObject me) {
        String id = StubState.str(me, "id");
        JsonObject o = area(StubState.str(me, "province"), StubState.str(me, "city"));
        for (String k : new String[]{"name", "sex", "mark", "percent", "personalIntro", "lawyerOffice",
                "authorizedTime", "workExperience", "lawyerFields"}) {
            o.addProperty(k, StubState.str(me, k));
        }
        for (String k : PHOTOS) {
            o.addProperty(k, StubState.str(me, k).isEmpty() ? "" : photo(me, k));
        }
        o.addProperty("lawyerId", id);
        o.addProperty("phoneNumber", StubState.str(me, "phone"));
        o.addProperty("goodCommentRate", StubState.str(me, "lawyerRealGoodreviewRate") + "%");
        o.addProperty("shareChain", StubServer.root + "page/card.html?lawyerId=" + id);
        o.add("field", StubServer.gson.toJsonTree(fields));
        return o;
    }

    /** A photo's address; a lawyer without one gets the generated image at the code's own path. */
    private static String photo(JsonObject me, String kind) {
        String path = StubState.str(me, kind);
        if (path.isEmpty()) {
            String folder = kind.replace("Photo", "");
            path = "images/" + folder + "/" + StubState.str(me, "id") + "_" + folder + "_thumbnails.png";
        }
        return StubServer.root + path;
    }

    /** province and city ids with their names */
    private JsonObject area(String province, String city) {
        JsonObject o = new JsonObject();
        o.addProperty("province", province);
        o.addProperty("city", city);
        o.addProperty("provinceName", placeName(state.seed.getAsJsonArray("provinces"), province));
        String cityName = "";
        for (Map.Entry<String, JsonElement> e : state.seed.getAsJsonObject("cities").entrySet()) {
            cityName += placeName(e.getValue().getAsJsonArray(), city);
        }
        o.addProperty("cityName", cityName);
        return o;
    }

    private static String placeName(JsonArray places, String id) {
        for (JsonElement p : places) {
            if (id.equals(StubState.str(p.getAsJsonObject(), "provinceId"))) {
                return StubState.str(p.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    private static void percent(JsonObject me) {
        int filled = 0;
        for (String k : PROFILE) {
            if (!StubState.str(me, k).isEmpty()) {
                filled++;
            }
        }
        me.addProperty("percent", filled * 100 / PROFILE.length + "%");
    }

    // ---------- Baidu ----------

    private MockResponse commitTpData(StubServer.Req r, String lawyerId) {
        String photo = r.p("ownerPhoto");
        int comma = photo.indexOf(',');
        try {
            Base64.getMimeDecoder().decode(photo.substring(comma + 1));
        } catch (IllegalArgumentException e) {
            comma = -1;
        }
        if (comma < 0) {
            return StubServer.fail("手持身份证照片格式错误");
        }
        JsonObject place = area(r.p("provinceId"), r.p("cityId"));
        JsonObject tp = new JsonObject();
        tp.addProperty("provinceId", r.p("provinceId"));
        tp.addProperty("cityId", r.p("cityId"));
        tp.addProperty("provinceName", StubState.str(place, "provinceName"));
        tp.addProperty("cityName", StubState.str(place, "cityName"));
        tp.addProperty("xzhName", r.p("xzhName"));
        tp.addProperty("xzhWish", r.p("xzhWish"));
        tp.addProperty("lawyerGoodatUrl", r.p("lawyerGoodAtUrl"));
        tp.addProperty("lawyerLicenseUrl", r.p("lawyerLicenseUrl"));
        tp.addProperty("lawyerIntro", r.p("lawyerIntro"));
        tp.addProperty("ownerPhoto", photo);
        tp.addProperty("authStatus", "3");
        tpInfos.put(lawyerId, tp);
        JsonObject o = new JsonObject();
        o.addProperty("msg", "熊掌号“" + r.p("xzhName") + "”（" + StubState.str(place, "provinceName")
                + StubState.str(place, "cityName") + "）资料已提交，等待百度审核");
        return StubServer.ok(o);
    }

    // ---------- Qiniu ----------

    /** The form upload: multipart token, key (optional) and file; answers {key, hash} as Qiniu does. */
    private MockResponse qiniuUpload(StubServer.Req r) {
        Map<String, Object[]> parts = multipart(r);
        String token = parts.containsKey("token") ? new String((byte[]) parts.get("token")[1], StandardCharsets.UTF_8) : "";
        String[] t = token.split(":");
        long deadline = 0;
        // The stub checks only the access key, the signature and the deadline: it never reads the
        // policy's scope. Qiniu uses the scope to choose the bucket the file goes to, and can also
        // tie the upload to one key.
        if (t.length == 3 && t[0].equals(QINIU_AK) && t[1].equals(sign(t[2]))) {
            JsonObject policy = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(t[2]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            deadline = policy.get("deadline").getAsLong();
        }
        if (deadline * 1000 < System.currentTimeMillis()) {
            return qiniu(401, "{\"error\":\"bad token\"}");
        }
        Object[] file = parts.get("file");
        if (file == null || ((byte[]) file[1]).length == 0) {
            return qiniu(400, "{\"error\":\"file is empty\"}");
        }
        // This hash is the SHA-1 as 40 hex digits. Qiniu instead answers with its own etag, a
        // URL-safe Base64 string, and without a key it names the file by that etag. So keys and
        // hashes from this stub never look like Qiniu's.
        String hash = String.format("%040x", new java.math.BigInteger(1, digest((byte[]) file[1])));
        String key = parts.containsKey("key") ? new String((byte[]) parts.get("key")[1], StandardCharsets.UTF_8) : hash;
        // An existing key is replaced here without a check. Qiniu, under a scope that names only
        // the bucket, refuses to overwrite a key that holds different content.
        state.files.put("cdn/" + key, file);
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", hash);
        return qiniu(200, o.toString());
    }

    private static MockResponse qiniu(int status, String body) {
        return StubServer.json(status, body).setHeader("X-Reqid", Long.toHexString(System.nanoTime()));
    }

    /** name -> {content type, bytes} of each part */
    private static Map<String, Object[]> multipart(StubServer.Req r) {
        Map<String, Object[]> parts = new HashMap<>();
        int at = r.type == null ? -1 : r.type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + r.type.substring(at + 9).replace("\"", ""))) {
            int end = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (end < 0 || name < 0 || name > end) {
                continue;
            }
            String headers = part.substring(0, end);
            String type = "application/octet-stream";
            for (String h : headers.split("\r\n")) {
                if (h.toLowerCase().startsWith("content-type:")) {
                    type = h.substring(13).trim();
                }
            }
            String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                    new Object[]{type, content.getBytes(StandardCharsets.ISO_8859_1)});
        }
        return parts;
    }

    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(QINIU_SK, "HmacSHA1"));
            return b64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }
}
