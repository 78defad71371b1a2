// Part of the stand-in server (stubs/server): assistive-device (辅具) applications — may the citizen apply,
// the device catalogue, add / update (save a draft or submit), view with its device lines, the paged list of
// the token's applications, and the receipt confirmation of a delivered device.
// Deleting (/t/service/require/auxiliary/delete) is registered by another area.
package stubserver;

import static stubserver.Store.now;
import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class DeviceRoutes {
    private DeviceRoutes() {
    }

    /** Applications: one object per application, in the row shape the list and archive screens read. */
    static final String APPLICATIONS = "deviceApplications";
    /** Device lines of the applications: {id, applicationId, catalogId, name, typeName, typeId, price, limitPrice}. */
    static final String LINES = "deviceApplicationLines";
    /** Catalogue categories {value, label} and items {id, name, idtKind, typeId, fujuType, xianjia, fixedPrice}. */
    static final String TYPES = "deviceCatalogTypes";
    static final String CATALOG = "deviceCatalog";
    /** Shared with the other areas; /t/service/auditrecord/list lists them by relationId. This area's seeded
     *  audit records (seed-device.json key deviceSeedAuditRecords) are appended to it at start. */
    static final String AUDITS = "auditRecords";

    static final String NOT_SUBMITTED = "1";
    static final String SUBMITTED = "2";

    /** The fields of an application the citizen may fill or change (add / update). */
    private static final String[] EDITABLE = {"guarder", "linkTel", "familyAddress", "applyPerson", "medicalSafe",
            "fujuApplyType", "subsidiesPrice", "o4", "o5", "o6", "o7", "g36", "hasAuxiliary"};

    private static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss");

    static void register(StubServer s) {
        final Store st = s.store;
        st.list(AUDITS).addAll(st.list("deviceSeedAuditRecords"));

        // May this citizen start an application: only a person of the registry with a disability kind.
        s.route("/t/service/require/auxiliary/preAdd", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            String refusal = whyCannotApply(st.citizenOf(account));
            return refusal != null ? StubServer.fail(2, refusal) : StubServer.ok("您可以在线申请辅助器具");
        });

        // The catalogue for a disability kind (type "idt_kind", value the kind): categories holding at least one
        // item for that kind, and those items. Without a kind, the whole catalogue.
        s.route("/t/service/require/auxiliary/listAuxDict", req -> {
            if (req.account() == null) return StubServer.tokenInvalid();
            String kind = "idt_kind".equals(req.str("type")) ? kindCode(req.str("value")) : "";
            JsonArray items = new JsonArray();
            List<String> usedTypes = new ArrayList<>();
            for (JsonElement e : st.list(CATALOG)) {
                JsonObject item = e.getAsJsonObject();
                if (!kind.isEmpty() && !forKind(item, kind)) continue;
                items.add(item);
                usedTypes.add(typeKey(item.get("typeId").getAsString()));
            }
            JsonArray types = new JsonArray();
            for (JsonElement e : st.list(TYPES)) {
                if (usedTypes.contains(typeKey(e.getAsJsonObject().get("value").getAsString()))) types.add(e);
            }
            JsonObject d = new JsonObject();
            d.add("fujumulu", types);
            d.add("fujuleibie", items);
            return StubServer.ok("", d);
        });

        s.route("/t/service/require/auxiliary/add", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject citizen = st.citizenOf(account);
            String refusal = whyCannotApply(citizen);
            if (refusal != null) return StubServer.fail(2, refusal);

            String now = now();
            JsonObject app = new JsonObject();
            app.addProperty("id", st.newId());
            app.addProperty("name", str(citizen, "name"));
            app.addProperty("citizenId", account);
            app.addProperty("areaCode", str(citizen, "jiedaoCode").isEmpty() ? str(citizen, "areaCode") : str(citizen, "jiedaoCode"));
            app.addProperty("idtKind", str(citizen, "idtKind"));
            app.addProperty("idtLevel", str(citizen, "idtLevel"));
            app.addProperty("personalFrom", "2");   // 自发需求: the citizen applied himself
            app.addProperty("year", now.substring(0, 4));
            app.addProperty("createDate", now);
            app.addProperty("updateDate", now);
            for (String f : EDITABLE) app.addProperty(f, "");
            app.addProperty("applyDate", "");
            for (String f : new String[]{"issueName", "issueDate", "issueMemo", "confirmName", "confirmDate", "confirmMemo"}) {
                app.addProperty(f, "");
            }
            return save(st, req, app, new ArrayList<JsonObject>(), true);
        });

        // Update of a draft: by the apply screen (edit mode) or by the list's 提交 (the whole row, state "2").
        s.route("/t/service/require/auxiliary/update", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject app = own(st, account, req.str("id"));
            if (app == null) return StubServer.fail(2, "该辅具申请不存在");
            if (SUBMITTED.equals(str(app, "isSubmit"))) return StubServer.fail(2, "该申请已提交，不能再修改");
            return save(st, req, app, linesOf(st, str(app, "id")), false);
        });

        // One application: data the applicant's registry entry, data2 the application, data3 its device lines.
        s.route("/t/service/require/auxiliary/view", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject app = own(st, account, req.str("id"));
            if (app == null) return StubServer.fail(2, "该辅具申请不存在");
            JsonObject citizen = st.citizenOf(account);
            JsonObject r = StubServer.ok("", citizen == null ? new JsonObject() : citizen);
            r.add("data2", app);
            JsonArray lines = new JsonArray();
            for (JsonObject l : linesOf(st, str(app, "id"))) lines.add(lineView(l));
            r.add("data3", lines);
            return r;
        });

        // The token's applications, newest first, paged.
        s.route("/t/service/require/auxiliary/list", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : st.list(APPLICATIONS)) {
                JsonObject a = e.getAsJsonObject();
                if (account.equals(str(a, "citizenId"))) mine.add(a);
            }
            mine.sort((a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
            JsonArray rows = new JsonArray();
            for (JsonObject a : mine) rows.add(a);
            return StubServer.ok("", Store.page(rows, req));
        });

        // The saved receipt confirmation of a delivered application (empty fields while not confirmed).
        s.route("/t/service/require/auxiliary/preConfirm", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject app = own(st, account, req.str("id"));
            if (app == null) return StubServer.fail(2, "该辅具申请不存在");
            if (str(app, "issueName").isEmpty()) return StubServer.fail(2, "该申请的辅具尚未发放，不能确认");
            JsonObject d = new JsonObject();
            d.addProperty("id", str(app, "id"));
            d.addProperty("confirmName", str(app, "confirmName"));
            d.addProperty("confirmDate", str(app, "confirmDate"));
            d.addProperty("confirmMemo", str(app, "confirmMemo"));
            d.addProperty("delFlag", "0");
            return StubServer.ok("", d);
        });

        // The applicant confirms receipt of the delivered device(s): stored on the application, which is then
        // finished (auditState 3 已办结), with an audit record.
        s.route("/t/service/require/auxiliary/confirm", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject app = own(st, account, req.str("id"));
            if (app == null) return StubServer.fail(2, "该辅具申请不存在");
            if (str(app, "issueName").isEmpty()) return StubServer.fail(2, "该申请的辅具尚未发放，不能确认");
            if (!str(app, "confirmName").isEmpty()) return StubServer.fail(2, "该申请已确认，请勿重复确认");
            String name = req.str("confirmName").trim();
            if (name.isEmpty()) return StubServer.fail(2, "请输入确认人姓名");
            if (req.str("confirmDate").trim().isEmpty()) return StubServer.fail(2, "请选择确认时间");
            String date = normDate(req.str("confirmDate"));
            if (date == null) return StubServer.fail(2, "确认时间格式不正确");
            String issued = str(app, "issueDate");
            if (!issued.isEmpty() && date.substring(0, 10).compareTo(issued.substring(0, Math.min(10, issued.length()))) < 0) {
                return StubServer.fail(2, "确认时间不能早于发放时间");
            }
            // issueName of the request is not taken: the issuing unit was set when the device was delivered.
            app.addProperty("confirmName", name);
            app.addProperty("confirmDate", date);
            app.addProperty("confirmMemo", req.str("confirmMemo").trim());
            app.addProperty("auditState", "3");
            app.addProperty("updateDate", now());
            String what = "1".equals(str(app, "fujuApplyType")) ? "辅具适配确认" : "辅具补贴确认";
            st.audit(app, what, name,
                    req.str("confirmMemo").trim().isEmpty() ? "申请人确认已收到辅具" : req.str("confirmMemo").trim(), now());
            return StubServer.ok(what + "成功");
        });
    }

    /**
     * Applies the request to the application (new or a stored draft) and its device lines, checks the
     * result, and stores it; a request with isSubmit "2" submits it. Nothing is changed when a check fails.
     */
    private static JsonObject save(Store st, Req req, JsonObject app, List<JsonObject> lines, boolean isNew) {
        JsonObject next = app.deepCopy();
        for (String f : EDITABLE) {
            String v = req.str(f);
            // The apply screen sends three of the demand keys upper-case (O4, O5, O7).
            if (v.isEmpty() && f.startsWith("o")) v = req.str("O" + f.substring(1));
            if (!v.isEmpty()) next.addProperty(f, v.trim());
        }
        if (!req.str("applyDate").isEmpty()) {
            String d = normDate(req.str("applyDate"));
            if (d == null) return StubServer.fail(2, "申请时间格式不正确");
            next.addProperty("applyDate", d);
        }
        String type = str(next, "fujuApplyType");
        if (!type.isEmpty() && !"1".equals(type) && !"2".equals(type)) return StubServer.fail(2, "辅具申请类型不正确");
        String money = str(next, "subsidiesPrice");
        if (!money.isEmpty()) {
            try {
                if (Double.parseDouble(money) <= 0) return StubServer.fail(2, "补贴金额应大于0");
            } catch (NumberFormatException e) {
                return StubServer.fail(2, "补贴金额格式不正确");
            }
        }

        // Device lines: a line with an id and delFlag "1" is removed, with an id otherwise its price changes,
        // without an id (and not deleted) it is added. Lines of other applications are ignored.
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject l : lines) kept.add(l.deepCopy());
        List<String> removed = new ArrayList<>();
        JsonElement detail = req.params.get("fujuDetailList");
        if (detail != null && detail.isJsonArray()) {
            for (JsonElement e : detail.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                JsonObject in = e.getAsJsonObject();
                String lineId = str(in, "id");
                boolean delete = "1".equals(str(in, "delFlag"));
                if (!lineId.isEmpty()) {
                    JsonObject old = null;
                    for (JsonObject l : kept) if (lineId.equals(str(l, "id"))) old = l;
                    if (old == null) continue;
                    if (delete) {
                        kept.remove(old);
                        removed.add(lineId);
                        continue;
                    }
                    String err = setPrice(old, in);
                    if (err != null) return StubServer.fail(2, err);
                } else if (!delete) {
                    JsonObject item = st.find(CATALOG, "id", str(in, "catalogId"));
                    if (item == null) return StubServer.fail(2, "辅具目录中没有所选器具");
                    JsonObject line = new JsonObject();
                    line.addProperty("id", "");
                    line.addProperty("applicationId", str(next, "id"));
                    line.addProperty("catalogId", str(item, "id"));
                    line.addProperty("name", str(item, "name"));
                    String typeId = typeKey(item.get("typeId").getAsString());
                    JsonObject t = null;
                    for (JsonElement te : st.list(TYPES)) {
                        if (typeKey(te.getAsJsonObject().get("value").getAsString()).equals(typeId)) t = te.getAsJsonObject();
                    }
                    line.addProperty("typeName", t == null ? "" : str(t, "label"));
                    line.addProperty("typeId", typeId);
                    line.addProperty("limitPrice", item.get("fixedPrice").getAsDouble());
                    line.addProperty("price", 0.0);
                    String err = setPrice(line, in);
                    if (err != null) return StubServer.fail(2, err);
                    kept.add(line);
                }
            }
        }

        boolean submit = SUBMITTED.equals(req.str("isSubmit"));
        if (submit) {
            String[][] required = {{"guarder", "未填写监护人姓名"}, {"linkTel", "未填写联系电话"}, {"familyAddress", "未填写家庭住址"},
                    {"applyPerson", "未填写申请人"}, {"applyDate", "未填写申请时间"}, {"medicalSafe", "未填写享受医疗保险情况"},
                    {"fujuApplyType", "未填写辅具申请类型"}};
            for (String[] r : required) if (str(next, r[0]).isEmpty()) return StubServer.fail(2, r[1]);
            if ("2".equals(type) && money.isEmpty()) return StubServer.fail(2, "未填写补贴金额");
            if (kept.isEmpty()) return StubServer.fail(2, "请至少选择一件辅助器具");
        }
        String state = submit ? SUBMITTED : NOT_SUBMITTED;
        next.addProperty("status", state);
        next.addProperty("isSubmit", state);
        next.addProperty("auditState", state);
        String now = now();
        next.addProperty("updateDate", now);

        // All checks passed: store.
        String appId = str(next, "id");
        if (isNew) {
            st.list(APPLICATIONS).add(next);
        } else {
            for (String f : new ArrayList<>(next.keySet())) app.add(f, next.get(f));
        }
        JsonObject stored = isNew ? next : app;
        for (Iterator<JsonElement> it = st.list(LINES).iterator(); it.hasNext(); ) {
            JsonObject l = it.next().getAsJsonObject();
            if (!appId.equals(str(l, "applicationId"))) continue;
            for (JsonObject k : kept) {
                if (str(k, "id").equals(str(l, "id"))) {
                    for (String f : new ArrayList<>(k.keySet())) l.add(f, k.get(f));
                }
            }
            if (removed.contains(str(l, "id"))) it.remove();
        }
        for (JsonObject k : kept) {
            if (str(k, "id").isEmpty()) {
                k.addProperty("id", st.newId());
                st.list(LINES).add(k);
            }
        }
        String kind = "2".equals(type) ? "辅具补贴" : "辅具适配";
        if (submit) {
            st.audit(stored, "已提交未审核", str(stored, "name"), "提交" + kind + "申请，共" + kept.size() + "件辅助器具", now);
            return StubServer.ok(kind + "申请提交成功", stored);
        }
        return StubServer.ok(kind + "申请已保存", stored);
    }

    /** Takes the line's price from the request: a number from 0 to the item's top price. */
    private static String setPrice(JsonObject line, JsonObject in) {
        String p = str(in, "price");
        if (p.isEmpty()) return null;
        double price;
        try {
            price = Double.parseDouble(p);
        } catch (NumberFormatException e) {
            return "请检查" + str(line, "name") + "的单价";
        }
        double top = line.get("limitPrice").getAsDouble();
        if (price < 0) return str(line, "name") + "的单价不能为负数";
        if (price > top) return str(line, "name") + "的单价不能超过最高限价" + money(top) + "元";
        line.addProperty("price", price);
        return null;
    }

    /** An amount without a needless ".0": 2800.0 gives "2800", 12.5 gives "12.5". */
    private static String money(double v) {
        return v == Math.rint(v) ? Long.toString((long) v) : Double.toString(v);
    }

    /** Why the citizen may not apply, or null when he may. */
    private static String whyCannotApply(JsonObject citizen) {
        if (citizen == null) return "未找到您的残疾人档案，不能申请辅助器具";
        if (str(citizen, "idtKind").isEmpty()) return "您的档案中没有残疾类别，不能申请辅助器具";
        return null;
    }

    /** The application of the account with the id, or null. */
    static JsonObject own(Store st, String account, String id) {
        if (id.isEmpty()) return null;
        JsonObject a = st.find(APPLICATIONS, "id", id);
        return a != null && account.equals(str(a, "citizenId")) ? a : null;
    }

    static List<JsonObject> linesOf(Store st, String appId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list(LINES)) {
            if (appId.equals(str(e.getAsJsonObject(), "applicationId"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** A device line as the apply screen reads it (data3). */
    private static JsonObject lineView(JsonObject l) {
        JsonObject v = new JsonObject();
        for (String f : new String[]{"id", "catalogId", "name", "typeName", "typeId"}) v.addProperty(f, str(l, f));
        v.add("price", l.get("price"));
        v.add("limitPrice", l.get("limitPrice"));
        return v;
    }

    private static boolean forKind(JsonObject item, String kind) {
        for (String k : str(item, "idtKind").split(",")) if (kindCode(k).equals(kind)) return true;
        return false;
    }

    /** A disability kind without the dictionary prefix: "O15_4" and "4" both give "4". */
    private static String kindCode(String k) {
        String c = k.trim();
        return c.startsWith("O15_") ? c.substring(4) : c;
    }

    /** A category id as an integer string: 10, "10" and 10.0 all give "10". */
    private static String typeKey(String v) {
        try {
            return Long.toString((long) Double.parseDouble(v.trim()));
        } catch (NumberFormatException e) {
            return v.trim();
        }
    }

    /**
     * A date as the app writes it ("yyyy年MM月dd日 HH:mm:ss", "yyyy-MM-dd HH:mm:ss", a bare day, ...) in the
     * stored form "yyyy-MM-dd HH:mm:ss"; null when it is no date.
     */
    static String normDate(String text) {
        String t = text.trim().replaceAll("\\s+", " ");
        String[] patterns = {"uuuu年MM月dd日 HH:mm:ss", "uuuu-MM-dd HH:mm:ss", "uuuu-MM-dd HH:mm", "uuuu年MM月dd日 HH:mm"};
        for (String p : patterns) {
            try {
                return LocalDateTime.parse(t, DateTimeFormatter.ofPattern(p).withResolverStyle(ResolverStyle.STRICT)).format(OUT);
            } catch (DateTimeParseException ignored) {
            }
        }
        String[] days = {"uuuu年MM月dd日", "uuuu-MM-dd"};
        for (String p : days) {
            try {
                return java.time.LocalDate.parse(t, DateTimeFormatter.ofPattern(p).withResolverStyle(ResolverStyle.STRICT))
                        .atStartOfDay().format(OUT);
            } catch (DateTimeParseException ignored) {
            }
        }
        return null;
    }
}
