// Part of the stand-in server (stubs/server): rehabilitation service demands (康复服务需求) — the form's
// dictionaries, add / update / view / list / delete, their audit records, and the service guide (办事指南).
// Collections: demands (own), demandGuides (own), dicts, auditRecords, attachments (shared; this area's seed rows
// come from seed-demand.json's demandSeed* keys and are appended at start, so no seed file overwrites another's).
package stubserver;

import static stubserver.Store.newestFirst;
import static stubserver.Store.now;
import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class DemandRoutes {
    /** A demand saved as draft (暂存); "2" is submitted. The same codes are used for isSubmit and auditState. */
    static final String DRAFT = "1";
    static final String SUBMITTED = "2";
    /** Attachment style of the demand form (NewHYConfig.RECOVER_APPLY_TYPE_STR). */
    static final String APPLY_STYLE = "kfxqApply";

    /** Keys the list screen's Gson dump of its row bean carries that are no part of a demand. */
    private static final List<String> NOT_STORED = Arrays.asList("token", "id", "citizenId", "localId");

    private DemandRoutes() {
    }

    static void register(StubServer s) {
        final Store st = s.store;
        seedShared(st);

        s.route("/t/sys/dict/listData", req -> {
            JsonObject data = new JsonObject();
            for (String type : req.str("type").split(",")) {
                if (!type.trim().isEmpty()) data.add(type.trim(), dict(st, type.trim()));
            }
            return StubServer.ok("", data);
        });

        s.route("/t/service/require/citizenRequire/add", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject citizen = st.citizenOf(account);
            if (citizen == null) return StubServer.fail(2, "未找到您的残疾人档案，不能申请");
            JsonObject d = new JsonObject();
            d.addProperty("id", st.newId());
            d.addProperty("citizenId", account);
            for (String key : new String[]{"name", "areaCode", "idtKind", "idtLevel"}) {
                d.addProperty(key, str(citizen, key));
            }
            d.addProperty("personalFrom", "2"); // 自发需求: filed by the citizen through the app
            d.addProperty("applyDate", now());
            d.addProperty("createDate", now());
            copySent(req, d);
            defaultState(d);
            derive(d);
            String missing = missingForSubmit(d);
            if (missing != null) return StubServer.fail(2, missing);
            st.list("demands").add(d);
            if (SUBMITTED.equals(str(d, "status"))) st.audit(d, "已提交", str(d, "name"), "提交康复服务需求，待社区审核", now());
            JsonObject data = new JsonObject();
            data.addProperty("id", str(d, "id"));
            return StubServer.ok(SUBMITTED.equals(str(d, "status")) ? "提交成功" : "保存成功", data);
        });

        s.route("/t/service/require/citizenRequire/update", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject d = st.find("demands", "id", req.str("id"));
            if (d == null || !owns(d, account)) return StubServer.fail(2, "该康复服务需求不存在");
            if (!DRAFT.equals(str(d, "status"))) return StubServer.fail(2, "该需求已提交，不能再修改");
            JsonObject merged = d.deepCopy();
            copySent(req, merged);
            defaultState(merged);
            derive(merged);
            String missing = missingForSubmit(merged);
            if (missing != null) return StubServer.fail(2, missing);
            merged.addProperty("updateDate", now());
            for (Map.Entry<String, JsonElement> e : merged.entrySet()) d.add(e.getKey(), e.getValue());
            if (SUBMITTED.equals(str(d, "status"))) st.audit(d, "已提交", str(d, "name"), "提交康复服务需求，待社区审核", now());
            JsonObject data = new JsonObject();
            data.addProperty("id", str(d, "id"));
            return StubServer.ok(SUBMITTED.equals(str(d, "status")) ? "提交成功" : "保存成功", data);
        });

        s.route("/t/service/require/citizenRequire/view", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject d = st.find("demands", "id", req.str("id"));
            if (d == null || !owns(d, account)) return StubServer.fail(2, "该康复服务需求不存在");
            return StubServer.ok("", d);
        });

        s.route("/t/service/require/citizenRequire/list", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            return StubServer.ok("", Store.page(newestFirst(ownedBy(st.list("demands"), account), "applyDate"), req));
        });

        // Deletes a draft of the token's citizen: a rehabilitation demand (the demand list calls this too) or an
        // assistive-device application, with the attachments uploaded for it.
        s.route("/t/service/require/auxiliary/delete", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            String id = req.str("id");
            for (String coll : new String[]{"demands", "deviceApplications"}) {
                for (Iterator<JsonElement> it = st.list(coll).iterator(); it.hasNext(); ) {
                    JsonObject r = it.next().getAsJsonObject();
                    if (!str(r, "id").equals(id) || !owns(r, account)) continue;
                    if (!str(r, "status").isEmpty() && !DRAFT.equals(str(r, "status"))) {
                        return StubServer.fail(2, "已提交的申请不能删除");
                    }
                    it.remove();
                    removeAttachments(st, id);
                    return StubServer.ok("删除成功");
                }
            }
            return StubServer.fail(2, "要删除的记录不存在");
        });

        // The audit trail of one application (demand, assistive device, subsidy, cochlear...), oldest first.
        s.route("/t/service/auditrecord/list", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            String relationId = req.str("relationId");
            for (String coll : new String[]{"demands", "deviceApplications", "subsidyApplications"}) {
                JsonObject r = st.find(coll, "id", relationId);
                if (r != null && !owns(r, account)) return StubServer.fail(2, "无权查看该记录");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : st.list("auditRecords")) {
                JsonObject a = e.getAsJsonObject();
                if (!str(a, "relationId").equals(relationId)) continue;
                if (a.has("owner") && !str(a, "owner").equals(account)) continue;
                rows.add(a);
            }
            return StubServer.ok("", Store.page(sorted(rows, "auditDate", false), req));
        });

        // The service guide: items of the request's province/city (area code prefix either way), by their order.
        s.route("/t/KfServiceProject/list", req -> {
            String area = PolicyRoutes.areaPrefix(req.str("areaCode"));
            JsonArray rows = new JsonArray();
            for (JsonElement e : st.list("demandGuides")) {
                JsonObject g = e.getAsJsonObject();
                String code = PolicyRoutes.areaPrefix(str(g, "areaCode"));
                if (!code.startsWith(area) && !area.startsWith(code)) continue;
                if (!str(g, "serviceProject").contains(req.str("serviceProject"))) continue;
                rows.add(g);
            }
            return StubServer.ok("", Store.page(sorted(rows, "sort", false), req));
        });
    }

    // ---- shared with other areas ----

    /** The entries {label, value} of one dictionary type, in their order. */
    static JsonArray dict(Store st, String type) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : st.list("dicts")) {
            if (str(e.getAsJsonObject(), "type").equals(type)) rows.add(e);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : sorted(rows, "sort", false)) {
            JsonObject o = new JsonObject();
            o.addProperty("label", str(e.getAsJsonObject(), "label"));
            o.addProperty("value", str(e.getAsJsonObject(), "value"));
            out.add(o);
        }
        return out;
    }

    /** Whether a record belongs to the account: its citizenId (or owner) is the account's ID number. */
    static boolean owns(JsonObject record, String account) {
        return account != null && (account.equals(str(record, "citizenId")) || account.equals(str(record, "owner")));
    }

    /** The records of a collection that belong to the account. */
    static JsonArray ownedBy(JsonArray records, String account) {
        JsonArray out = new JsonArray();
        for (JsonElement e : records) {
            if (owns(e.getAsJsonObject(), account)) out.add(e);
        }
        return out;
    }

    // ---- demands ----

    /** Copies the sent values into the record: plain values only (the screens send no nested ones for a demand). */
    private static void copySent(Req req, JsonObject d) {
        for (Map.Entry<String, JsonElement> e : req.params.entrySet()) {
            if (NOT_STORED.contains(e.getKey()) || !e.getValue().isJsonPrimitive()) continue;
            d.addProperty(e.getKey(), e.getValue().getAsString());
        }
    }

    /** A demand sent without state is a draft; submitting sets all three codes alike. */
    private static void defaultState(JsonObject d) {
        String status = str(d, "status").isEmpty() ? DRAFT : str(d, "status");
        d.addProperty("status", status);
        if (str(d, "isSubmit").isEmpty()) d.addProperty("isSubmit", status);
        if (str(d, "auditState").isEmpty()) d.addProperty("auditState", status);
    }

    /**
     * The fields worked out from the form: the year of the application, and g36, the kinds of rehabilitation needed
     * (1 手术 from o4, 2 药物治疗 and 5 护理服务 from o7, 3 功能训练 from o5, 4 辅助器具 from o6; G36_6 无需求 when none).
     */
    private static void derive(JsonObject d) {
        String date = str(d, "applyDate");
        if (date.length() >= 4) d.addProperty("year", date.substring(0, 4));
        List<String> kinds = new ArrayList<>();
        if (!str(d, "o4").isEmpty()) kinds.add("1");
        if (Arrays.asList(str(d, "o7").split(",")).contains("O7_1")) kinds.add("2");
        if (!str(d, "o5").isEmpty()) kinds.add("3");
        if (!str(d, "o6").isEmpty()) kinds.add("4");
        if (Arrays.asList(str(d, "o7").split(",")).contains("O7_2")) kinds.add("5");
        d.addProperty("g36", kinds.isEmpty() ? "G36_6" : String.join(",", kinds));
        d.addProperty("hasAuxiliary", str(d, "o6").isEmpty() ? "0" : "1");
    }

    /** What a submitted demand lacks (as the form's own checks word it), or null. Drafts may be incomplete. */
    private static String missingForSubmit(JsonObject d) {
        if (!SUBMITTED.equals(str(d, "status"))) return null;
        if (str(d, "guarder").isEmpty()) return "未填写监护人姓名";
        if (str(d, "linkTel").isEmpty()) return "未填写联系电话";
        if (str(d, "familyAddress").isEmpty()) return "未填写家庭住址";
        if (str(d, "medicalSafe").isEmpty()) return "未填写享受医疗保险情况";
        return null;
    }

    private static void removeAttachments(Store st, String relationId) {
        for (Iterator<JsonElement> it = st.list("attachments").iterator(); it.hasNext(); ) {
            JsonObject a = it.next().getAsJsonObject();
            if (!str(a, "relationId").equals(relationId)) continue;
            it.remove();
            st.putFile(str(a, "filePath") + str(a, "newFileName"), null);
        }
    }

    // ---- helpers ----

    /** Sorted by a field (numbers as numbers), ascending unless descending is asked for. */
    static JsonArray sorted(JsonArray rows, String field, boolean descending) {
        List<JsonElement> l = new ArrayList<>();
        rows.forEach(l::add);
        Comparator<JsonElement> c = Comparator.comparing(e -> Store.idKey(str(e.getAsJsonObject(), field)));
        l.sort(descending ? c.reversed() : c);
        JsonArray out = new JsonArray();
        l.forEach(out::add);
        return out;
    }

    /**
     * Appends this area's seed rows of shared collections (seed-demand.json keys demandSeedDicts,
     * demandSeedAuditRecords, demandSeedAttachments) and stores bytes for the seeded attachments' files.
     */
    private static void seedShared(Store st) {
        st.list("dicts").addAll(st.list("demandSeedDicts"));
        st.list("auditRecords").addAll(st.list("demandSeedAuditRecords"));
        for (JsonElement e : st.list("demandSeedAttachments")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            byte[] bytes = sampleFile(str(a, "fileExt"), str(a, "fileName"));
            a.addProperty("fileSize", Integer.toString(bytes.length));
            st.putFile(str(a, "filePath") + str(a, "newFileName"), bytes);
            st.list("attachments").add(a);
        }
    }

    /** Bytes for a seeded attachment: a small picture for images, a one-page PDF otherwise. */
    private static byte[] sampleFile(String ext, String title) {
        try {
            if ("png".equals(ext) || "jpg".equals(ext)) {
                BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(new Color(0x3F, 0x8C, 0xE0));
                g.fillRect(0, 0, 64, 48);
                g.setColor(Color.WHITE);
                g.fillRect(8, 8, 48, 32);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "jpg".equals(ext) ? "jpg" : "png", out);
                return out.toByteArray();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String pdf = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]>>endobj\n"
                + "% " + title + "\ntrailer<</Root 1 0 R>>\n%%EOF\n";
        return pdf.getBytes(StandardCharsets.UTF_8);
    }
}
