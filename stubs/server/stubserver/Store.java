// Part of the stand-in server (stubs/server): its state in memory, loaded from seed.json at start.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    /** The seed's collections by name (citizens, accounts, policies, ...), changed in place by the routes. */
    private final JsonObject data;
    private final Map<String, String[]> tokens = new HashMap<>();   // token -> {account, expiry millis}
    private final Map<String, String> smsCodes = new HashMap<>();   // phone -> last code sent
    private final Map<String, byte[]> files = new HashMap<>();      // served path -> bytes
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;
    /** How long a token lives. */
    public long tokenTtlMillis = Long.getLong("stub.token.ttl.ms", 3600_000L);

    private Store(JsonObject data) {
        this.data = data;
    }

    /** Loads seed.json and the area seeds beside it (seed-*.json), each adding its own collections. */
    static Store load(File seed) throws IOException {
        JsonObject all = read(seed);
        File[] areas = seed.getParentFile().listFiles((dir, name) -> name.startsWith("seed-") && name.endsWith(".json"));
        if (areas != null) {
            java.util.Arrays.sort(areas);
            for (File f : areas) {
                for (Map.Entry<String, JsonElement> e : read(f).entrySet()) all.add(e.getKey(), e.getValue());
            }
        }
        return new Store(all);
    }

    private static JsonObject read(File f) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A collection of the seed (created empty when the seed has none). */
    public synchronized JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    public synchronized String newId() {
        return Long.toString(++nextId);
    }

    /** The first object of a collection whose field equals the value, or null. */
    public JsonObject find(String collection, String field, String value) {
        for (JsonElement e : list(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    // ---- accounts and tokens ----

    public synchronized String issueToken(String account) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, new String[]{account, Long.toString(System.currentTimeMillis() + tokenTtlMillis)});
        return t;
    }

    public synchronized String accountOf(String token) {
        String[] t = tokens.get(token);
        if (t == null || Long.parseLong(t[1]) < System.currentTimeMillis()) return null;
        return t[0];
    }

    /** Makes every token issued so far invalid (as after the server's session time-out). */
    public synchronized void expireAllTokens() {
        for (String[] t : tokens.values()) t[1] = "0";
    }

    /** The citizen of the registry who owns the account (the account is the ID number). */
    public JsonObject citizenOf(String account) {
        return account == null ? null : find("citizens", "citizenId", account);
    }

    // ---- SMS ----

    public synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        return code;
    }

    public synchronized boolean checkSms(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    // ---- stored files ----

    /** Stores a file to be served at the path, or removes it when bytes is null. */
    public synchronized void putFile(String path, byte[] bytes) {
        if (bytes == null) files.remove(StubServer.normalize(path));
        else files.put(StubServer.normalize(path), bytes);
    }

    public synchronized byte[] readFile(String path) {
        return files.get(StubServer.normalize(path));
    }

    // ---- helpers shared by the areas ----

    /** A field as text ("" when the object or the field is absent; nested JSON as its text). */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The current time as the app writes dates: "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The day at the start of a "yyyy-MM-dd[ HH:mm:ss]" text, or null. */
    public static LocalDate day(String text) {
        if (text == null || text.trim().length() < 10) return null;
        try {
            return LocalDate.parse(text.trim().substring(0, 10));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Newest first by the date field; records of the same time, the later id first. */
    public static JsonArray newestFirst(Iterable<? extends JsonElement> records, String dateField) {
        List<JsonElement> l = new ArrayList<>();
        records.forEach(l::add);
        l.sort(Comparator.comparing((JsonElement e) -> str(e.getAsJsonObject(), dateField))
                .thenComparing(e -> idKey(str(e.getAsJsonObject(), "id"))).reversed());
        return array(l);
    }

    /** A sort key that orders numbers by value and puts them before text: "9" < "10" < "gd1". */
    static String idKey(String v) {
        return v.matches("\\d{1,18}") ? String.format("0%018d", Long.parseLong(v)) : "1" + v;
    }

    /** The rows as a JSON array. */
    public static JsonArray array(List<? extends JsonElement> rows) {
        JsonArray a = new JsonArray();
        for (JsonElement r : rows) a.add(r);
        return a;
    }

    /** A JSON array sent as a structure or as JSON text; null when absent. */
    public static JsonArray array(JsonElement e) {
        try {
            if (e != null && e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
        } catch (RuntimeException ex) {
            return null;
        }
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    /**
     * Appends an audit record {id, relationId, auditStatus, auditName, auditMemo, auditDate, owner} of a record to
     * the collection all areas share (/t/service/auditrecord/list lists them by relationId).
     */
    public synchronized void audit(JsonObject record, String status, String name, String memo, String date) {
        JsonObject a = new JsonObject();
        a.addProperty("id", newId());
        a.addProperty("relationId", str(record, "id"));
        a.addProperty("auditStatus", status);
        a.addProperty("auditName", name);
        a.addProperty("auditMemo", memo);
        a.addProperty("auditDate", date);
        a.addProperty("owner", str(record, "citizenId"));
        list("auditRecords").add(a);
    }

    // ---- paging ----

    /** The app's paged shape: {pageNo, pageSize, count, list}. */
    public static JsonObject page(JsonArray items, int pageNo, int pageSize) {
        if (pageNo < 1) pageNo = 1;
        if (pageSize < 1) pageSize = 20;
        JsonArray slice = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(items.size(), pageNo * pageSize); i++) slice.add(items.get(i));
        JsonObject p = new JsonObject();
        p.addProperty("pageNo", pageNo);
        p.addProperty("pageSize", pageSize);
        p.addProperty("count", items.size());
        p.add("list", slice);
        return p;
    }

    public static JsonObject page(JsonArray items, Req req) {
        return page(items, req.integer("pageNo", 1), req.integer("pageSize", 20));
    }
}
