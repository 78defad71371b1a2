// Part of the stand-in server (stubs/server): the cochlear-implant aid (人工耳蜗救助) — eligibility from the
// registry, the four-step application (informed consent, application form, family situation, other content)
// kept on one record, submission with its audit record, the list of the citizen's applications, deletion of
// drafts. District, city and province opinions live on the record (seeded: seed-cochlear.json).
package stubserver;

import static stubserver.Store.array;
import static stubserver.Store.day;
import static stubserver.Store.now;
import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

final class CochlearRoutes {
    /** The applications (one record per application, every step stored on it). */
    static final String APPS = "cochlearApplications";
    /** Shared with the other areas: read by /t/service/auditrecord/list. */
    static final String AUDITS = "auditRecords";

    /** Status of a draft; anything else has been submitted and can no longer be changed. */
    static final String DRAFT = "1";
    static final String SUBMITTED = "2";
    /** Hearing disability (idtKind) and the age limit of the aid (children: under 18 full years). */
    static final String HEARING = "2";
    static final int AGE_LIMIT = 18;

    /** Family step (FragmentFarmlyInfo) keys of cochlearDetails. */
    static final String[] FAMILY_KEYS = {"singleParent", "fatherName", "fatherJob", "fatherEduLevel", "fatherUnits",
            "fatherTel", "fatherHearing", "motherName", "motherJob", "motherEduLevel", "moterUnits", "motherTel",
            "moterHearind", "familyNumber", "yearsCapitaIncome", "familyAbility"};
    /** Other-content step (FragmentOtherApply) keys of cochlearDetails. */
    static final String[] OTHER_KEYS = {"nowServiceFlag", "orgServiceName", "orgServierNumber", "orgServierBegin",
            "orgServiceEnd", "schoolServiceName", "schoolServiceNumber", "schoolServiceBegin", "schoolServiceEnd",
            "parentsEvaluationAbility", "rehabilitationTraining", "parentsRiskKnow", "accompanyRehabilitation",
            "guardianAccompany", "parentsExpect"};
    /** Application-form step (FragmentCochlearApply) fields of the record. */
    static final String[] FORM_KEYS = {"medicalSafe", "registAddress", "familyAddress", "contactAddress", "linkTel", "postCode"};
    static final String[] MEMBER_KEYS = {"name", "sex", "guardianGuanxi", "jobIndustry"};

    private CochlearRoutes() {
    }

    static void register(StubServer s) {
        final Store st = s.store;
        seedAuditTrails(st);

        // Eligibility: the token's citizen must be in the registry, hearing-disabled and a child.
        s.route("/t/artificialcochlear/cochlearDisclaimer", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            String why = ineligible(st.citizenOf(account));
            return why == null ? StubServer.ok("您符合人工耳蜗救助申请条件") : StubServer.fail(2, why);
        });

        // New (no id): a blank application of the token's citizen; edit (id): the stored draft.
        // data = record, data2 = organisations for the picker, data3 = archive.
        s.route("t/artificialcochlear/informedConsent", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject citizen = st.citizenOf(account);
            if (citizen == null) return StubServer.fail(2, "未查询到您的残疾人档案信息");
            JsonObject rec;
            if (req.str("id").isEmpty()) {
                String why = ineligible(citizen);
                if (why != null) return StubServer.fail(2, why);
                rec = blank(citizen);
            } else {
                rec = st.find(APPS, "id", req.str("id"));
                if (rec == null || !account.equals(str(rec, "citizenId"))) return StubServer.fail(2, "该申请不存在");
                if (!DRAFT.equals(str(rec, "status"))) return StubServer.fail(2, "该申请已提交，不能修改");
            }
            JsonObject r = StubServer.ok("", out(st, rec));
            r.add("data2", orgsFor(st, citizen));
            r.add("data3", citizen);
            return r;
        });

        // View: data = record, data2 = archive.
        s.route("t/artificialcochlear/view", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject rec = st.find(APPS, "id", req.str("id"));
            if (rec == null || !account.equals(str(rec, "citizenId"))) return StubServer.fail(2, "该申请不存在");
            JsonObject r = StubServer.ok("", out(st, rec));
            JsonObject citizen = st.citizenOf(str(rec, "citizenId"));
            r.add("data2", citizen == null ? new JsonObject() : citizen);
            return r;
        });

        // Step 1. The app sends no token here: the record is the citizen's of the params (or of the id).
        // The first save creates the record; data = {data: record, data2: archive}.
        s.route("t/artificialcochlear/saveInformedConsent", req -> {
            JsonObject rec;
            if (req.str("id").isEmpty()) {
                if (!req.str("token").isEmpty() && req.account() == null) return StubServer.tokenInvalid();
                String citizenId = req.account() != null ? req.account() : req.str("citizenId");
                if (!req.str("citizenId").isEmpty() && !req.str("citizenId").equals(citizenId)) {
                    return StubServer.fail(2, "无权为他人提交申请");
                }
                JsonObject citizen = st.citizenOf(citizenId);
                if (citizen == null || st.find("accounts", "loginName", citizenId) == null) {
                    return StubServer.fail(2, "未查询到您的残疾人档案信息");
                }
                if (!req.str("name").isEmpty() && !req.str("name").equals(str(citizen, "name"))) {
                    return StubServer.fail(2, "姓名与身份证号不符");
                }
                String why = ineligible(citizen);
                if (why != null) return StubServer.fail(2, why);
                rec = blank(citizen);
                rec.addProperty("id", st.newId());
                rec.getAsJsonObject("cochlearDetails").addProperty("cochlearId", str(rec, "id"));
                rec.addProperty("createDate", now());
            } else {
                Object found = draftOf(st, req, false);
                if (found instanceof String) return StubServer.fail(2, (String) found);
                if (found == null) return StubServer.tokenInvalid();
                rec = (JsonObject) found;
            }
            String rehabOrg = req.str("rehabOrg");
            if (rehabOrg.isEmpty()) return StubServer.fail(2, "请选择康复机构");
            JsonObject org = st.find("orgs", "id", rehabOrg);
            if (org == null) return StubServer.fail(2, "所选康复机构不存在");
            if (req.str("applyPerson").isEmpty()) return StubServer.fail(2, "请输入申请人姓名");
            if (req.str("guarder").isEmpty()) return StubServer.fail(2, "请输入监护人姓名");
            if (req.str("isStandard").isEmpty()) return StubServer.fail(2, "请选择申请人与法定监护人关系");
            if (req.str("applyDate").isEmpty()) return StubServer.fail(2, "请选择签字日期");
            for (String k : new String[]{"applyPerson", "guarder", "applyDate", "isStandard", "rehabOrg"}) {
                rec.addProperty(k, req.str(k));
            }
            rec.addProperty("updateDate", now());
            if (st.find(APPS, "id", str(rec, "id")) == null) st.list(APPS).add(rec);
            return StubServer.ok("知情同意书保存成功", step(st, rec));
        });

        // Step 2 (token sent). data = {data: record, data2: archive}.
        s.route("t/artificialcochlear/saveApplicationForm", req -> {
            Object found = draftOf(st, req, true);
            if (found == null) return StubServer.tokenInvalid();
            if (found instanceof String) return StubServer.fail(2, (String) found);
            JsonObject rec = (JsonObject) found;
            if (req.str("medicalSafe").isEmpty()) return StubServer.fail(2, "请选择享受医疗保险情况");
            if (req.str("registAddress").isEmpty()) return StubServer.fail(2, "请输入户籍所在地");
            if (req.str("familyAddress").isEmpty()) return StubServer.fail(2, "请输入现居住地地址");
            if (req.str("contactAddress").isEmpty()) return StubServer.fail(2, "请选择通讯地址");
            if (req.str("linkTel").isEmpty()) return StubServer.fail(2, "请输入居住地住宅电话");
            if (!req.str("postCode").isEmpty() && !req.str("postCode").matches("\\d{6}")) {
                return StubServer.fail(2, "输入邮编格式错误");
            }
            for (String k : FORM_KEYS) rec.addProperty(k, req.str(k));
            rec.addProperty("updateDate", now());
            return StubServer.ok("申请表保存成功", step(st, rec));
        });

        // Step 3 (no token sent). cochlearDetails' family keys and the other family members.
        s.route("t/artificialcochlear/saveFamilyBasicSituation", req -> {
            if (req.str("id").isEmpty()) return StubServer.fail(2, "请先保存知情同意书");
            Object found = draftOf(st, req, false);
            if (found == null) return StubServer.tokenInvalid();
            if (found instanceof String) return StubServer.fail(2, (String) found);
            JsonObject rec = (JsonObject) found;
            JsonObject sent = object(req.params.get("cochlearDetails"));
            if (str(sent, "singleParent").isEmpty()) return StubServer.fail(2, "请选择是否为单亲");
            JsonObject details = details(st, rec);
            for (String k : FAMILY_KEYS) details.addProperty(k, str(sent, k));
            String bad = mergeMembers(st, rec, req.params.get("cochlearOtherFamilyList"));
            if (bad != null) return StubServer.fail(2, bad);
            rec.addProperty("updateDate", now());
            return StubServer.ok("家庭基本情况保存成功", step(st, rec));
        });

        // Step 4 (token sent): other content; status/isSubmit "2" submits the application.
        // data = the record itself.
        s.route("t/artificialcochlear/saveNowInstitutions", req -> {
            Object found = draftOf(st, req, true);
            if (found == null) return StubServer.tokenInvalid();
            if (found instanceof String) return StubServer.fail(2, (String) found);
            JsonObject rec = (JsonObject) found;
            JsonObject sent = object(req.params.get("cochlearDetails"));
            JsonObject details = details(st, rec);
            String flag = str(sent, "nowServiceFlag");
            for (String k : OTHER_KEYS) details.addProperty(k, str(sent, k));
            if (!"1".equals(flag)) {
                for (String k : new String[]{"orgServiceName", "orgServierNumber", "orgServierBegin", "orgServiceEnd"}) {
                    details.addProperty(k, "");
                }
            }
            if (!"4".equals(flag)) {
                for (String k : new String[]{"schoolServiceName", "schoolServiceNumber", "schoolServiceBegin", "schoolServiceEnd"}) {
                    details.addProperty(k, "");
                }
            }
            if (!"1".equals(str(sent, "accompanyRehabilitation"))) details.addProperty("guardianAccompany", "");
            // The family keys travel along (copied by the app from its record): keep what is sent.
            for (String k : FAMILY_KEYS) {
                if (sent.has(k) && !sent.get(k).isJsonNull()) details.addProperty(k, str(sent, k));
            }
            String bad = mergeMembers(st, rec, req.params.get("cochlearOtherFamilyList"));
            if (bad != null) return StubServer.fail(2, bad);
            rec.addProperty("updateDate", now());
            boolean submit = SUBMITTED.equals(req.str("status")) || SUBMITTED.equals(req.str("isSubmit"));
            if (!submit) return StubServer.ok("保存成功", out(st, rec));

            String missing = incomplete(rec);
            if (missing == null) missing = ineligible(st.citizenOf(str(rec, "citizenId")));
            if (missing != null) return StubServer.fail(2, missing);
            rec.addProperty("status", SUBMITTED);
            rec.addProperty("isSubmit", SUBMITTED);
            rec.addProperty("submitDate", now());
            st.audit(rec, "已提交未审核", who(rec), "提交人工耳蜗救助申请", str(rec, "submitDate"));
            return StubServer.ok("保存并提交成功", out(st, rec));
        });

        // The token's applications, newest first, optionally of one status; paged.
        s.route("t/artificialcochlear/list", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            String status = req.str("status");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : st.list(APPS)) {
                JsonObject rec = e.getAsJsonObject();
                if (!account.equals(str(rec, "citizenId"))) continue;
                if (!status.isEmpty() && !status.equals(str(rec, "status"))) continue;
                mine.add(rec);
            }
            mine.sort((a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
            JsonArray rows = new JsonArray();
            for (JsonObject rec : mine) rows.add(out(st, rec));
            return StubServer.ok("", Store.page(rows, req));
        });

        // Only the owner's drafts can be deleted; their attachments go with them.
        s.route("t/artificialcochlear/delete", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject rec = st.find(APPS, "id", req.str("id"));
            if (rec == null || !account.equals(str(rec, "citizenId"))) return StubServer.fail(2, "该申请不存在");
            if (!DRAFT.equals(str(rec, "status"))) return StubServer.fail(2, "已提交的申请不能删除");
            st.list(APPS).remove(rec);
            for (Iterator<JsonElement> it = st.list("attachments").iterator(); it.hasNext(); ) {
                JsonObject a = it.next().getAsJsonObject();
                if (str(a, "relationId").equals(str(rec, "id"))) {
                    it.remove();
                    st.putFile(str(a, "filePath") + str(a, "newFileName"), null);
                }
            }
            return StubServer.ok("删除成功");
        });
    }

    // ---- eligibility and completeness ----

    /** Why the citizen cannot apply, or null when they can. */
    static String ineligible(JsonObject citizen) {
        if (citizen == null) return "未查询到您的残疾人档案信息";
        boolean hearing = false;
        for (String kind : str(citizen, "idtKind").split(",")) hearing |= HEARING.equals(kind.trim());
        if (!hearing) return "人工耳蜗救助仅限听力残疾人申请，您的残疾类别不符合申请条件";
        Integer age = age(str(citizen, "birthdate"));
        if (age == null) return "您的档案缺少出生日期，无法申请";
        if (age >= AGE_LIMIT) return "人工耳蜗救助仅限未满" + AGE_LIMIT + "周岁的听力残疾儿童申请";
        return null;
    }

    static Integer age(String birthdate) {
        try {
            return Period.between(LocalDate.parse(birthdate.length() > 10 ? birthdate.substring(0, 10) : birthdate),
                    LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The first step left unfilled before submitting, or null. */
    static String incomplete(JsonObject rec) {
        for (String k : new String[]{"rehabOrg", "applyPerson", "guarder", "isStandard", "applyDate"}) {
            if (str(rec, k).isEmpty()) return "请先填写并保存知情同意书";
        }
        for (String k : new String[]{"medicalSafe", "registAddress", "familyAddress", "contactAddress", "linkTel"}) {
            if (str(rec, k).isEmpty()) return "请先填写并保存人工耳蜗救助申请表";
        }
        JsonObject d = rec.getAsJsonObject("cochlearDetails");
        if (str(d, "singleParent").isEmpty()) return "请先填写并保存家庭基本情况";
        String flag = str(d, "nowServiceFlag");
        if ("1".equals(flag) || "4".equals(flag)) {
            String[] keys = "1".equals(flag)
                    ? new String[]{"orgServiceName", "orgServierNumber", "orgServierBegin", "orgServiceEnd"}
                    : new String[]{"schoolServiceName", "schoolServiceNumber", "schoolServiceBegin", "schoolServiceEnd"};
            String what = "1".equals(flag) ? "康复机构的康复情况" : "幼儿园/学校的就读情况";
            for (String k : keys) if (str(d, k).isEmpty()) return "请填写" + what;
            LocalDate begin = day(str(d, keys[2])), end = day(str(d, keys[3]));
            if (begin != null && end != null && end.isBefore(begin)) return "开始时间必须小于结束时间";
        }
        if (str(d, "parentsEvaluationAbility").isEmpty()) return "请选择目前语言能力";
        if (str(d, "rehabilitationTraining").isEmpty()) return "请选择家长是否接受过康复培训";
        if (str(d, "parentsRiskKnow").isEmpty()) return "请选择家长对手术植入风险和术后康复的重要性的认识";
        if (str(d, "accompanyRehabilitation").isEmpty()) return "请选择家庭中是否有专人陪伴康复";
        if ("1".equals(str(d, "accompanyRehabilitation")) && str(d, "guardianAccompany").isEmpty()) return "请选择与儿童的关系";
        if (str(d, "parentsExpect").isEmpty()) return "请选择家长对人工耳蜗植入后的期望值";
        return null;
    }

    // ---- records ----

    /**
     * The draft a save request names by its id, checked against the request's owner: null when the token is
     * bad (or missing while required), a String with the reason when it can't be saved, else the record.
     */
    static Object draftOf(Store st, Req req, boolean tokenRequired) {
        String account = req.account();
        if (account == null && (tokenRequired || !req.str("token").isEmpty())) return null;
        if (req.str("id").isEmpty()) return "请先保存知情同意书";
        JsonObject rec = st.find(APPS, "id", req.str("id"));
        if (rec == null) return "该申请不存在";
        String owner = account != null ? account : req.str("citizenId");
        if (!owner.equals(str(rec, "citizenId"))) return "无权修改该申请";
        if (!DRAFT.equals(str(rec, "status"))) return "该申请已提交，不能修改";
        return rec;
    }

    /** A new, unsaved application of the citizen (id ""), addresses taken from the registry. */
    static JsonObject blank(JsonObject citizen) {
        JsonObject rec = new JsonObject();
        rec.addProperty("id", "");
        rec.addProperty("name", str(citizen, "name"));
        rec.addProperty("citizenId", str(citizen, "citizenId"));
        rec.addProperty("areaCode", str(citizen, "areaCode"));
        rec.addProperty("idtKind", str(citizen, "idtKind"));
        rec.addProperty("idtLevel", str(citizen, "idtLevel"));
        rec.addProperty("catalogId", "");
        rec.addProperty("year", Integer.toString(Calendar.getInstance().get(Calendar.YEAR)));
        rec.addProperty("isSubmit", DRAFT);
        rec.addProperty("status", DRAFT);
        rec.addProperty("afterFlag", "");
        rec.addProperty("applyPerson", "");
        rec.addProperty("guarder", str(citizen, "guardian"));
        rec.addProperty("applyDate", "");
        rec.addProperty("isStandard", "");
        rec.addProperty("rehabOrg", "");
        for (String k : FORM_KEYS) rec.addProperty(k, "");
        rec.addProperty("registAddress", str(citizen, "residentAdd"));
        rec.addProperty("familyAddress", str(citizen, "nowAdd"));
        rec.addProperty("createDate", "");
        rec.addProperty("updateDate", "");
        JsonObject details = new JsonObject();
        details.addProperty("id", "");
        details.addProperty("delFlag", "0");
        details.addProperty("cochlearId", "");
        for (String k : FAMILY_KEYS) details.addProperty(k, "");
        for (String k : OTHER_KEYS) details.addProperty(k, "");
        rec.add("cochlearDetails", details);
        rec.add("cochlearOtherFamilyList", new JsonArray());
        for (String level : new String[]{"district", "city", "province"}) {
            rec.addProperty(level + "AuditStatus", "");
            rec.addProperty(level + "AuditOpinion", "");
            rec.addProperty(level + "Auditor", "");
            rec.addProperty("district".equals(level) ? "districtReviewTime" : level + "AuditDate", "");
        }
        return rec;
    }

    /** The record's cochlearDetails, given its own id the first time it is saved. */
    static JsonObject details(Store st, JsonObject rec) {
        JsonObject d = rec.has("cochlearDetails") && rec.get("cochlearDetails").isJsonObject()
                ? rec.getAsJsonObject("cochlearDetails") : new JsonObject();
        rec.add("cochlearDetails", d);
        if (str(d, "id").isEmpty()) d.addProperty("id", st.newId());
        d.addProperty("cochlearId", str(rec, "id"));
        if (str(d, "delFlag").isEmpty()) d.addProperty("delFlag", "0");
        return d;
    }

    /**
     * Applies the members sent: new ones (no id) are added, known ones updated, those marked delFlag "1" removed.
     * Members not sent are kept. Returns a reason when a member can't be taken, else null.
     */
    static String mergeMembers(Store st, JsonObject rec, JsonElement sent) {
        JsonArray list = array(sent);
        if (list == null) return null;
        JsonArray stored = rec.has("cochlearOtherFamilyList") && rec.get("cochlearOtherFamilyList").isJsonArray()
                ? rec.getAsJsonArray("cochlearOtherFamilyList") : new JsonArray();
        rec.add("cochlearOtherFamilyList", stored);
        for (JsonElement e : list) {
            if (!e.isJsonObject()) continue;
            JsonObject m = e.getAsJsonObject();
            boolean delete = "1".equals(str(m, "delFlag"));
            JsonObject known = null;
            for (JsonElement k : stored) {
                if (!str(m, "id").isEmpty() && str(m, "id").equals(str(k.getAsJsonObject(), "id"))) known = k.getAsJsonObject();
            }
            if (delete) {
                if (known != null) stored.remove(known);
                continue;
            }
            if (str(m, "name").isEmpty()) return "请输入家庭成员姓名";
            if (known == null) {
                if (!str(m, "id").isEmpty()) return "家庭成员不存在";
                known = new JsonObject();
                known.addProperty("id", st.newId());
                known.addProperty("cochlearId", str(rec, "id"));
                known.addProperty("delFlag", "0");
                stored.add(known);
            }
            for (String k : MEMBER_KEYS) known.addProperty(k, str(m, k));
        }
        return null;
    }

    /** The reply data of steps 1-3: {data: record, data2: archive}. */
    static JsonObject step(Store st, JsonObject rec) {
        JsonObject d = new JsonObject();
        d.add("data", out(st, rec));
        JsonObject citizen = st.citizenOf(str(rec, "citizenId"));
        d.add("data2", citizen == null ? new JsonObject() : citizen);
        return d;
    }

    /** A copy of the record as the app reads it, with the chosen organisation's name. */
    static JsonObject out(Store st, JsonObject rec) {
        JsonObject o = rec.deepCopy();
        JsonObject org = str(rec, "rehabOrg").isEmpty() ? null : st.find("orgs", "id", str(rec, "rehabOrg"));
        o.addProperty("rehabOrgName", org == null ? "" : str(org, "orgName"));
        return o;
    }

    /** Rehabilitation service organisations (orgType 1) of the citizen's province, for the consent's picker. */
    static JsonArray orgsFor(Store st, JsonObject citizen) {
        String province = str(citizen, "areaCode").length() >= 2 ? str(citizen, "areaCode").substring(0, 2) : "";
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("orgs")) {
            JsonObject o = e.getAsJsonObject();
            if ("1".equals(str(o, "orgType")) && str(o, "areaCode").startsWith(province)) out.add(o);
        }
        return out;
    }

    static String who(JsonObject rec) {
        return str(rec, "applyPerson").isEmpty() ? str(rec, "name") : str(rec, "applyPerson");
    }

    // ---- audit records ----

    /**
     * At start: the seeded applications that were submitted get their audit trail (submission, then each level
     * that has given its opinion) in the shared collection, unless it already holds records for them.
     */
    static void seedAuditTrails(Store st) {
        for (JsonElement e : st.list(APPS)) {
            JsonObject rec = e.getAsJsonObject();
            String id = str(rec, "id");
            if (DRAFT.equals(str(rec, "status")) || st.find(AUDITS, "relationId", id) != null) continue;
            st.audit(rec, "已提交未审核", who(rec), "提交人工耳蜗救助申请", str(rec, "submitDate"));
            String[][] levels = {
                    {"district", "districtReviewTime", "区县审核通过", "区县审核未通过", "区县备案"},
                    {"city", "cityAuditDate", "市审核通过", "市审核未通过", "市审核退回"},
                    {"province", "provinceAuditDate", "省审核通过", "省审核未通过", ""}};
            for (String[] l : levels) {
                String status = str(rec, l[0] + "AuditStatus");
                if (status.isEmpty() || str(rec, l[1]).isEmpty()) continue;
                String label = "1".equals(status) ? l[2] : "2".equals(status) ? l[3] : "3".equals(status) ? l[4] : "";
                st.audit(rec, label, str(rec, l[0] + "Auditor"), str(rec, l[0] + "AuditOpinion"), str(rec, l[1]));
            }
        }
    }

    // ---- small helpers ----

    /** A JSON object sent as a structure or as JSON text; empty when absent or not an object. */
    static JsonObject object(JsonElement e) {
        try {
            if (e != null && e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
        } catch (RuntimeException ex) {
            return new JsonObject();
        }
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }
}
