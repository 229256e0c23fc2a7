/*
 * Stand-in for the app's backend (not the real server): notes: lists, details, likes, comments, messages, search, writing, awards.
 * Its state: the note classes, notes, comments and banners of seed-notes.json; the note messages are StubState's
 * (seed.json's and seed-notes.json's), which StubServer also counts for the Me tab.
 */
package com.example.ilaw66lawyer.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

import static com.example.ilaw66lawyer.stub.StubState.str;

class NotesArea extends Area {
    private final List<JsonObject> types = state.list("noteTypes");
    private final List<JsonObject> notes = state.list("notes");
    private final List<JsonObject> comments = state.list("noteComments");
    private final List<JsonObject> banners = state.list("noteBanners");

    @Override
    MockResponse route(StubServer.Req r, JsonObject me) {
        String id = str(me, "id");
        switch (r.path) {
            case "note/getNoteType":
                return StubServer.ok(types);
            case "note/getNoteTypeForFind": { // "all" (parentCode -1) first, then every class
                JsonObject all = new JsonObject();
                all.addProperty("code", 0);
                all.addProperty("parentCode", -1);
                all.addProperty("name", "全部");
                List<JsonObject> out = new ArrayList<>(types);
                out.add(0, all);
                return StubServer.ok(out);
            }
            case "note/getProvinceAndCityForFind":
                return StubServer.ok(authorPlaces());
            case "note/getNotesList":
                return notesList(r, id);
            case "note/getNoteDetail": {
                JsonObject n = note(r.p("noteId"));
                return n == null || !visible(n, id) ? StubServer.fail("笔记不存在") : StubServer.ok(details(n, id));
            }
            case "note/getNoteStatus": {
                JsonObject n = note(r.p("noteId"));
                if (n == null) {
                    return StubServer.fail("笔记不存在");
                }
                JsonObject o = new JsonObject();
                o.addProperty("noteStatus", Integer.parseInt(str(n, "noteStatus")));
                return StubServer.ok(o);
            }
            case "note/like": { // a toggle: a second like takes the first back
                JsonObject n = note(r.p("noteId"));
                if (n == null || !visible(n, id)) {
                    return StubServer.fail("笔记不存在");
                }
                JsonArray likes = n.getAsJsonArray("likes");
                if (!likes.remove(new JsonPrimitive(id))) {
                    likes.add(id);
                }
                return StubServer.ok("");
            }
            case "note/getNoteComment":
                return noteComments(r);
            case "note/evaluate":
                return evaluate(r, me);
            case "note/getCommentListByLawyerId": { // newest first; an empty page is "null"
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject m : newestFirst(toMe(id), "createTimeStr")) {
                    JsonObject o = m.deepCopy();
                    o.addProperty("fromAvatar", photo(str(m, "fromLid")));
                    out.add(o);
                }
                return orNull(StubServer.page(out, r));
            }
            case "note/cleanCommentMessages":
                state.noteMessages.removeAll(toMe(id));
                return StubServer.ok("");
            case "note/search":
                return search(r, id);
            case "note/saveNoteDetail":
                return save(r, me);
            case "lawyer/v2/getLawyerFormalPhoto": {
                JsonObject o = new JsonObject();
                o.addProperty("formalPhoto", photo(r.p("lawyerId").isEmpty() ? id : r.p("lawyerId")));
                return StubServer.ok(o);
            }
            default:
                return null;
        }
    }

    // ---------- lists ----------

    /** pageNo 1: the shared notes (author province/city, class); pageNo 2: mine (class, dates of the last save). */
    private MockResponse notesList(StubServer.Req r, String me) {
        boolean shared = !"2".equals(r.p("pageNo"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : notes) {
            JsonObject author = state.lawyerById(str(n, "authorId"));
            String day = str(n, "updateTime").substring(0, 10);
            if (shared ? shared(n) && (r.p("province").isEmpty() || r.p("province").equals(str(author, "province")))
                    && (r.p("city").isEmpty() || r.p("city").equals(str(author, "city")))
                    : me.equals(str(n, "authorId")) && (r.p("beginTime").isEmpty() || day.compareTo(r.p("beginTime")) >= 0)
                    && (r.p("endTime").isEmpty() || day.compareTo(r.p("endTime")) <= 0)) {
                if (r.p("code").isEmpty() || Arrays.asList(str(n, "noteType").split(",")).contains(r.p("code"))) {
                    found.add(n);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("notes", items(StubServer.page(newestFirst(found, "updateTime"), r)));
        int total = 0;
        int open = 0;
        double award = 0;
        for (JsonObject n : notes) {
            if (me.equals(str(n, "authorId"))) {
                total++;
                open += n.get("notePublic").getAsInt();
                award += awardIncome(n);
            }
        }
        JsonObject mine = new JsonObject();
        mine.addProperty("totalNotes", String.valueOf(total));
        mine.addProperty("publicNotes", String.valueOf(open));
        mine.addProperty("income", String.format(Locale.ROOT, "%.2f", award));
        mine.addProperty("awardIncome", String.format(Locale.ROOT, "%.2f", award));
        o.add("myNotes", mine);
        JsonArray banner = new JsonArray();
        for (JsonObject b : banners) {
            JsonObject copy = b.deepCopy();
            copy.addProperty("image", StubServer.root + str(b, "image"));
            copy.addProperty("link", StubServer.root + str(b, "link"));
            banner.add(copy);
        }
        o.add("banner", banner);
        int unread = 0;
        for (JsonObject m : toMe(me)) {
            unread += "0".equals(str(m, "seeStatus")) ? 1 : 0;
        }
        o.addProperty("messagesCount", String.valueOf(unread));
        return StubServer.ok(o);
    }

    /** Every term of q (split at spaces) in the title, points, answer, laws or class names of a note the lawyer may read. */
    private MockResponse search(StubServer.Req r, String me) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : notes) {
            String text = str(n, "noteTitle") + " " + str(n, "noteMain") + " " + str(n, "noteAnswer") + " "
                    + str(n, "noteNationallaws") + " " + str(n, "noteLocallaws") + " " + typeNames(str(n, "noteType"));
            boolean all = visible(n, me);
            for (String term : r.p("q").trim().split("\\s+")) {
                all &= text.toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT));
            }
            if (all) {
                found.add(n);
            }
        }
        return orNull(items(StubServer.page(newestFirst(found, "updateTime"), r)));
    }

    /** With parentId: that comment and its replies, oldest first; else every comment of the note, newest first. */
    private MockResponse noteComments(StubServer.Req r) {
        JsonObject n = note(r.p("noteId"));
        if (n == null) {
            return StubServer.fail("笔记不存在");
        }
        String parent = r.p("parentId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : comments) {
            if (str(c, "noteId").equals(str(n, "noteId")) && (parent.isEmpty() || parent.equals(str(c, "commentId"))
                    || parent.equals(str(c, "parentId")))) {
                found.add(c);
            }
        }
        found = newestFirst(found, "createTimeStr");
        if (!parent.isEmpty()) {
            Collections.reverse(found);
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : StubServer.page(found, r)) {
            JsonObject o = c.deepCopy();
            String author = str(n, "authorId");
            o.addProperty("fromLname2Show", str(c, "fromLname") + (author.equals(str(c, "fromLid")) ? "（作者）" : ""));
            o.addProperty("toLname2Show", str(c, "toLname") + (author.equals(str(c, "toLid")) ? "（作者）" : ""));
            o.addProperty("fromAvatar", photo(str(c, "fromLid")));
            o.addProperty("formalPhoto", photo(str(c, "fromLid")));
            out.add(o);
        }
        return out.size() == 0 ? StubServer.ok("null") : StubServer.ok(out);
    }

    // ---------- changes ----------

    /** A comment, or with parentId/toLid a reply; the one it goes to (the note's author, or toLid) gets a message. */
    private MockResponse evaluate(StubServer.Req r, JsonObject me) {
        String id = str(me, "id");
        JsonObject n = note(r.p("noteId"));
        if (n == null || !visible(n, id)) {
            return StubServer.fail("笔记不存在");
        }
        if (!certified(me)) {
            return StubServer.fail("未通过平台认证无法评论笔记！");
        }
        if (r.p("comment").trim().isEmpty()) {
            return StubServer.fail("评论内容不能为空！");
        }
        JsonObject c = new JsonObject();
        c.addProperty("commentId", nextId(comments, "commentId", 16100));
        c.addProperty("noteId", str(n, "noteId"));
        c.addProperty("parentId", r.p("parentId"));
        c.addProperty("fromLid", id);
        c.addProperty("fromLname", str(me, "name"));
        c.addProperty("toLid", r.p("toLid"));
        c.addProperty("toLname", r.p("toLname"));
        c.addProperty("comment", r.p("comment"));
        c.addProperty("createTimeStr", now().substring(0, 16));
        comments.add(c);
        String to = r.p("toLid").isEmpty() ? str(n, "authorId") : r.p("toLid");
        if (!to.equals(id)) {
            JsonObject m = c.deepCopy();
            if (r.p("parentId").isEmpty()) {
                m.remove("parentId"); // a message without parentId is a comment on the note
            }
            m.addProperty("authorId", str(n, "authorId"));
            m.addProperty("toLid", to);
            m.addProperty("seeStatus", "0");
            m.addProperty("status", "1");
            state.noteMessages.add(m);
        }
        return StubServer.ok("");
    }

    /**
     * page 0: the whole note (noteId 0 makes a new one, noteStatus as sent); page 1: title, points and
     * answer; page 2: the laws. The class comes as codes ("-1" for a level left open) or, unchanged since
     * the details, as names.
     */
    private MockResponse save(StubServer.Req r, JsonObject me) {
        String id = str(me, "id");
        if (!certified(me)) {
            return StubServer.fail("未通过平台认证无法创建笔记！");
        }
        String page = r.p("page");
        JsonObject n = note(r.p("noteId"));
        if (n == null && !("0".equals(page) && "0".equals(r.p("noteId")))) {
            return StubServer.fail("笔记不存在");
        }
        if (n != null && !id.equals(str(n, "authorId"))) {
            return StubServer.fail("只能编辑自己的笔记");
        }
        if (r.p("noteTitle").length() > 70) {
            return StubServer.fail("问题字数过多，请精简");
        }
        if (r.p("noteMain").length() > 70) {
            return StubServer.fail("要点字数过多，请精简");
        }
        if (r.p("noteAnswer").length() > 2000) {
            return StubServer.fail("回答字数过多，请精简");
        }
        String type = typeCodes(r.p("noteType"));
        if ("0".equals(page) && type.isEmpty()) {
            return StubServer.fail("请设置笔记分类");
        }
        if (n == null) {
            n = new JsonObject();
            n.addProperty("noteId", nextId(notes, "noteId", 16000));
            n.addProperty("authorId", id);
            n.addProperty("noteQuality", "0");
            n.addProperty("description", "");
            n.add("likes", new JsonArray());
            n.add("awards", new JsonArray());
            notes.add(n);
        }
        for (String k : new String[]{"noteTitle", "noteMain", "noteAnswer", "noteNationallaws", "noteLocallaws"}) {
            n.addProperty(k, r.p(k));
        }
        if ("0".equals(page)) {
            n.addProperty("noteType", type);
            n.addProperty("notePublic", "1".equals(r.p("notePublic")) ? 1 : 0);
            n.addProperty("noteStatus", r.p("noteStatus"));
        }
        n.addProperty("updateTime", now());
        return StubServer.ok("");
    }

    // ---------- views ----------

    private JsonArray items(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject n : list) {
            JsonObject author = state.lawyerById(str(n, "authorId"));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"noteId", "noteTitle", "noteMain", "noteQuality", "notePublic"}) {
                o.addProperty(k, str(n, k));
            }
            o.addProperty("noteType", typeNames(str(n, "noteType")));
            o.addProperty("notePrice", "0");
            int count = 0;
            for (JsonObject c : comments) {
                count += str(c, "noteId").equals(str(n, "noteId")) ? 1 : 0;
            }
            o.addProperty("commentCount", String.valueOf(count));
            o.addProperty("likeCount", String.valueOf(n.getAsJsonArray("likes").size()));
            o.addProperty("lawyerName", author == null ? "" : str(author, "name"));
            o.addProperty("formalPhoto", photo(str(n, "authorId")));
            o.addProperty("authorizedTime", author == null ? "" : str(author, "authorizedTime"));
            o.addProperty("updateTimeStr", str(n, "updateTime"));
            o.addProperty("awardIncome", String.format(Locale.ROOT, "%.2f", awardIncome(n)));
            o.addProperty("purchased", true);
            out.add(o);
        }
        return out;
    }

    private JsonObject details(JsonObject n, String me) {
        JsonObject o = items(Collections.singletonList(n)).get(0).getAsJsonObject();
        for (String k : new String[]{"authorId", "noteAnswer", "noteNationallaws", "noteLocallaws", "noteStatus", "description"}) {
            o.addProperty(k, str(n, k));
        }
        o.addProperty("notePublic", n.get("notePublic").getAsInt());
        o.addProperty("author", me.equals(str(n, "authorId")));
        o.addProperty("liked", n.getAsJsonArray("likes").contains(new JsonPrimitive(me)));
        JsonArray awards = new JsonArray();
        for (JsonElement e : n.getAsJsonArray("awards")) {
            JsonObject giver = state.lawyerById(str(e.getAsJsonObject(), "lawyerId"));
            JsonObject a = new JsonObject();
            a.addProperty("lawyerName", str(giver, "name"));
            a.addProperty("formalPhoto", photo(str(giver, "id")));
            a.addProperty("authorizedTime", str(giver, "authorizedTime"));
            a.addProperty("mark", Integer.parseInt(str(giver, "mark")));
            awards.add(a);
        }
        o.add("awardLawyerDetails", awards);
        return o;
    }

    /** Provinces and cities ("all" first) where authors of shared notes work. */
    private JsonObject authorPlaces() {
        Set<String> places = new LinkedHashSet<>();
        for (JsonObject n : notes) {
            JsonObject author = state.lawyerById(str(n, "authorId"));
            if (shared(n) && author != null) {
                places.add(str(author, "province"));
                places.add(str(author, "city"));
            }
        }
        JsonArray provinces = new JsonArray();
        JsonArray cities = new JsonArray();
        provinces.add(place("provinceId", "-1", "全部"));
        cities.add(place("provinceId", "-1", "全部"));
        for (JsonElement p : state.seed.getAsJsonArray("provinces")) {
            if (places.contains(str(p.getAsJsonObject(), "provinceId"))) {
                provinces.add(p);
                for (JsonElement c : state.seed.getAsJsonObject("cities").getAsJsonArray(str(p.getAsJsonObject(), "provinceId"))) {
                    if (places.contains(str(c.getAsJsonObject(), "provinceId"))) {
                        cities.add(c);
                    }
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("province", provinces);
        o.add("city", cities);
        return o;
    }

    // ---------- helpers ----------

    private JsonObject note(String noteId) {
        for (JsonObject n : notes) {
            if (str(n, "noteId").equals(noteId)) {
                return n;
            }
        }
        return null;
    }

    /** In the shared space: public and not closed (noteStatus 2). */
    private static boolean shared(JsonObject n) {
        return n.get("notePublic").getAsInt() == 1 && !"2".equals(str(n, "noteStatus"));
    }

    private static boolean visible(JsonObject n, String me) {
        return shared(n) || me.equals(str(n, "authorId"));
    }

    /** Marks 0, 2 and 4 are certified lawyers: they may comment and write. */
    private static boolean certified(JsonObject me) {
        return Arrays.asList("0", "2", "4").contains(str(me, "mark"));
    }

    private List<JsonObject> toMe(String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : state.noteMessages) {
            if (me.equals(str(m, "toLid"))) {
                out.add(m);
            }
        }
        return out;
    }

    private static double awardIncome(JsonObject n) {
        double sum = 0;
        for (JsonElement e : n.getAsJsonArray("awards")) {
            sum += e.getAsJsonObject().get("amount").getAsDouble();
        }
        return sum;
    }

    private String typeNames(String codes) {
        List<String> names = new ArrayList<>();
        for (String code : codes.split(",")) {
            for (JsonObject t : types) {
                if (str(t, "code").equals(code)) {
                    names.add(str(t, "name"));
                }
            }
        }
        return String.join(",", names);
    }

    private String typeCodes(String sent) {
        List<String> codes = new ArrayList<>();
        for (String part : sent.split(",")) {
            for (JsonObject t : types) {
                if (str(t, "code").equals(part) || str(t, "name").equals(part)) {
                    codes.add(str(t, "code"));
                }
            }
        }
        return String.join(",", codes);
    }

    private static String photo(String lawyerId) {
        return StubServer.root + "images/formal/" + lawyerId + "_formal_thumbnails.png";
    }

    private static JsonObject place(String key, String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty(key, id);
        o.addProperty("name", name);
        return o;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list, String timeKey) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparing((JsonObject o) -> str(o, timeKey)).reversed());
        return out;
    }

    private static MockResponse orNull(Object list) {
        boolean empty = list instanceof JsonArray ? ((JsonArray) list).size() == 0 : ((List<?>) list).isEmpty();
        return StubServer.ok(empty ? "null" : list);
    }

    private static String nextId(List<JsonObject> list, String key, long floor) {
        long max = floor;
        for (JsonObject o : list) {
            max = Math.max(max, Long.parseLong(str(o, key)));
        }
        return String.valueOf(max + 1);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
