/*
 * Stand-in for the app's backend (not the real server): the in-memory state of the stub server in
 * stubs/server. It is seeded once from stubs/server/seed.json; every answer of StubServer is computed
 * from it, and the calls change it (passwords, tokens, SMS codes, duty status, ad clicks...).
 */
package com.example.ilaw66lawyer.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class StubState {
    final JsonObject seed;
    final List<JsonObject> lawyers;
    final List<JsonObject> marketCases;
    final List<JsonObject> caseSources;
    final List<JsonObject> caseAccounts;
    final List<JsonObject> clueAccounts;
    final List<JsonObject> clues;
    final List<JsonObject> notices;
    /** service announcements (Notice2Activity); an area's seed adds those that name its screens (intentAndroid) */
    final List<JsonObject> announcements;
    final List<JsonObject> orders;
    final List<JsonObject> noteMessages;

    /** access_token -> lawyer id */
    final Map<String, String> tokens = new HashMap<>();
    /** phone -> last code sent by SMS */
    final Map<String, String> smsCodes = new HashMap<>();
    /** phones whose SMS code was checked and not yet used by a register/reset */
    final Set<String> verifiedPhones = new HashSet<>();
    /** push client id -> lawyer id it was registered with ("" before login) */
    final Map<String, String> pushClients = new HashMap<>();
    /** uploaded files by the path they are served at (cdn/<key>, images/chat/<name>): content type and bytes */
    final Map<String, Object[]> files = new HashMap<>();
    private final Random random = new Random();

    StubState(JsonObject seed) {
        this.seed = seed;
        lawyers = list("lawyers");
        marketCases = list("marketCases");
        caseSources = list("caseSources");
        caseAccounts = list("caseAccounts");
        clueAccounts = list("clueAccounts");
        clues = list("clues");
        notices = list("notices");
        announcements = list("announcements");
        orders = list("orders");
        noteMessages = list("noteMessages");
    }

    /**
     * Reads the seed file (system property ilaw.seed, else stubs/server/seed.json under the working directory)
     * and merges each seed-*.json beside it into it: lists are joined, objects take the other's keys.
     */
    static StubState load() {
        try {
            File file = new File(System.getProperty("ilaw.seed", "stubs/server/seed.json"));
            JsonObject seed = read(file);
            File[] areas = file.getParentFile().listFiles((dir, name) -> name.matches("seed-.*\\.json"));
            if (areas != null) {
                Arrays.sort(areas);
                for (File area : areas) {
                    for (Map.Entry<String, JsonElement> e : read(area).entrySet()) {
                        JsonElement mine = seed.get(e.getKey());
                        if (mine != null && mine.isJsonArray() && e.getValue().isJsonArray()) {
                            mine.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                        } else if (mine != null && mine.isJsonObject() && e.getValue().isJsonObject()) {
                            for (Map.Entry<String, JsonElement> k : e.getValue().getAsJsonObject().entrySet()) {
                                mine.getAsJsonObject().add(k.getKey(), k.getValue());
                            }
                        } else {
                            seed.add(e.getKey(), e.getValue());
                        }
                    }
                }
            }
            return new StubState(seed);
        } catch (Exception e) {
            throw new IllegalStateException("stub server: cannot read the seed files", e);
        }
    }

    private static JsonObject read(File file) throws Exception {
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /** The seed's list of this name (live objects: an area keeps the list as its state). */
    List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray array = seed.getAsJsonArray(name);
        if (array != null) {
            for (JsonElement e : array) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    // ---------- API for tests ----------

    /** The code last "sent" by SMS to this phone, as the phone would read it (null if none). */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The lawyer id that this push client id was last registered with ("" before login), or null if never. */
    public synchronized String pushClient(String cid) {
        return pushClients.get(cid);
    }

    /** Publishes a new installer version (Me/v2/apk then reports it); returns the one it replaces. */
    public synchronized String releaseApk(String version) {
        JsonObject apk = seed.getAsJsonObject("apk");
        String old = str(apk, "version");
        apk.addProperty("version", version);
        return old;
    }

    /** The service announcements that the lawyer with this phone has not opened. */
    public synchronized int unreadAnnouncements(String phone) {
        String id = str(lawyerByPhone(phone), "id");
        int unread = 0;
        for (JsonObject a : announcements) {
            unread += readBy(a, id) ? 0 : 1;
        }
        return unread;
    }

    /** True if the account with this phone exists and its password is {@code plain}. */
    public synchronized boolean checkPassword(String phone, String plain) {
        JsonObject lawyer = lawyerByPhone(phone);
        return lawyer != null && str(lawyer, "password").equals(plain);
    }

    /** Invalidates every issued access token: the next authorised call answers HTTP 401. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    /** Invalidates the tokens of the account with this phone only (tests of other accounts keep theirs). */
    public synchronized void expireTokens(String phone) {
        JsonObject lawyer = lawyerByPhone(phone);
        if (lawyer != null) {
            tokens.values().removeIf(str(lawyer, "id")::equals);
        }
    }

    /** Issues a token for the account with this phone, as a successful login would (null if unknown). */
    public synchronized String tokenFor(String phone) {
        JsonObject lawyer = lawyerByPhone(phone);
        return lawyer == null ? null : issueToken(lawyer);
    }

    /** The account with this phone as stored (a live object: read it inside synchronized(state)), or null. */
    public synchronized JsonObject lawyerByPhone(String phone) {
        for (JsonObject l : lawyers) {
            if (str(l, "phone").equals(phone)) {
                return l;
            }
        }
        return null;
    }

    // ---------- used by StubServer (called with the lock held) ----------

    JsonObject lawyerById(String id) {
        for (JsonObject l : lawyers) {
            if (str(l, "id").equals(id)) {
                return l;
            }
        }
        return null;
    }

    JsonObject lawyerByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : lawyerById(id);
    }

    String issueToken(JsonObject lawyer) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, str(lawyer, "id"));
        return token;
    }

    String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    JsonObject register(String phone, String password) {
        int max = 10000;
        for (JsonObject l : lawyers) {
            max = Math.max(max, Integer.parseInt(str(l, "id")));
        }
        JsonObject lawyer = seed.getAsJsonObject("lawyerTemplate").deepCopy();
        lawyer.addProperty("id", String.valueOf(max + 1));
        lawyer.addProperty("phone", phone);
        lawyer.addProperty("password", password);
        lawyers.add(lawyer);
        return lawyer;
    }

    /** True once the lawyer has opened this announcement (its "readBy" ids). */
    static boolean readBy(JsonObject announcement, String lawyerId) {
        return announcement.has("readBy") && announcement.getAsJsonArray("readBy").contains(new JsonPrimitive(lawyerId));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
