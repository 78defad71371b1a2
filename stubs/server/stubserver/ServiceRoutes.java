// Part of the stand-in server (stubs/server): the rehabilitation services of the logged-in citizen — the service list,
// rating a finished service, the request to end a service, daily attendance, monthly and weekly training plans (with
// daily records), effect evaluations and the monthly attendance confirmation, which is signed by hand: the signature
// is an attachment of style "attendanceConfirm" whose relationId is the confirmation's id.
package stubserver;

import static stubserver.Store.array;
import static stubserver.Store.day;
import static stubserver.Store.newestFirst;
import static stubserver.Store.now;
import static stubserver.Store.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ServiceRoutes {
    private ServiceRoutes() {
    }

    /** The day the dates of seed-service.json were written for; at load they move on by whole weeks up to today. */
    static final LocalDate SEED_DATE = LocalDate.of(2026, 12, 16);
    /** Attachment style of the monthly confirmation's handwritten signature. */
    static final String SIGN_STYLE = "attendanceConfirm";
    /** Service states (extend3): 1 not started, 2 in service, 3 finished. */
    static final String NOT_STARTED = "1", IN_SERVICE = "2", FINISHED = "3";
    /** Attendance states: 1 present (signed in), 2 on leave, 3 absent. */
    static final String PRESENT = "1";

    private static final List<String> COLLECTIONS = Arrays.asList("rehabServices", "rehabAttendances", "rehabMonthPlans",
            "rehabWeekPlans", "rehabEvaluates", "rehabServiceStops", "rehabComments", "rehabAttendanceConfirms");
    private static final String[] WEEK_DAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    static void register(StubServer s) {
        final Store st = s.store;
        moveSeedDates(st, LocalDate.now());
        storeSeedSignatures(st);

        // ---- services ----

        s.route("/t/service/list", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            List<String> states = new ArrayList<>();
            for (String v : req.str("extend3").split(",")) if (!v.trim().isEmpty()) states.add(v.trim());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject svc : servicesOf(st, account)) {
                if (states.isEmpty() || states.contains(str(svc, "extend3"))) rows.add(svc.deepCopy());
            }
            return StubServer.ok("", Store.page(newestFirst(rows, "startApplyDate"), req));
        });

        // ---- rating ----

        s.route("/t/service/comment/listRecord", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject svc : servicesOf(st, account)) {
                if (FINISHED.equals(str(svc, "extend3")) && commentOf(st, str(svc, "id")) == null) rows.add(svc.deepCopy());
            }
            return StubServer.ok("", Store.page(newestFirst(rows, "endApplyDate"), req));
        });

        s.route("/t/service/comment/preAddDetail", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject svc = serviceOf(st, account, req.str("service"));
            if (svc == null) return StubServer.fail(2, "服务记录不存在");
            JsonObject out = svc.deepCopy();
            JsonObject c = commentOf(st, str(svc, "id"));
            for (String k : new String[]{"rateName", "rateDate", "serviceAttitude", "environmentFacility", "professionalSkill", "evaluateContent"}) {
                out.addProperty(k, c == null ? "" : str(c, k));
            }
            return StubServer.ok("", out);
        });

        s.route("/t/service/comment/addDetail", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject svc = serviceOf(st, account, req.str("service"));
            if (svc == null) return StubServer.fail(2, "服务记录不存在");
            if (!FINISHED.equals(str(svc, "extend3"))) return StubServer.fail(2, "服务尚未结束，暂不能评价");
            if (commentOf(st, str(svc, "id")) != null) return StubServer.fail(2, "该服务已评价");
            if (req.str("rateName").trim().isEmpty()) return StubServer.fail(2, "请输入评估人");
            LocalDate rateDate = day(req.str("rateDate"));
            if (rateDate == null) return StubServer.fail(2, "请输入评价时间");
            if (req.str("evaluateContent").trim().isEmpty()) return StubServer.fail(2, "请输入评论内容");
            JsonObject c = new JsonObject();
            c.addProperty("id", st.newId());
            c.addProperty("service", str(svc, "id"));
            c.addProperty("rateName", req.str("rateName").trim());
            c.addProperty("rateDate", rateDate + " 00:00:00");
            for (String k : new String[]{"serviceAttitude", "environmentFacility", "professionalSkill"}) {
                int score = req.str(k).isEmpty() ? 0 : req.integer(k, -1);
                if (score < 0 || score > 5) return StubServer.fail(2, "评分须为0到5之间的整数");
                c.addProperty(k, Integer.toString(score));
            }
            c.addProperty("evaluateContent", req.str("evaluateContent"));
            c.addProperty("createDate", now());
            st.list("rehabComments").add(c);
            return StubServer.ok("评价成功");
        });

        // ---- ending a service ----

        s.route("/t/service/viewStop", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject svc = serviceOf(st, account, req.str("service"));
            if (svc == null) return StubServer.fail(2, "服务记录不存在");
            JsonObject stop = stopOf(st, str(svc, "id"));
            JsonObject out = stop != null ? stop.deepCopy() : stopForm(st, svc);
            out.addProperty("service", str(svc, "id"));
            out.addProperty("extend3", str(svc, "extend3"));
            return StubServer.ok("", out);
        });

        s.route("/t/service/addStop", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            String id = req.str("service");
            if (id.isEmpty()) return StubServer.fail(2, "缺少服务编号");
            JsonObject svc = serviceOf(st, account, id);
            if (svc == null) return StubServer.fail(2, "服务记录不存在");
            if (stopOf(st, str(svc, "id")) != null) return StubServer.fail(2, "该服务已提交终止申请");
            String state = str(svc, "extend3");
            if (!NOT_STARTED.equals(state) && !IN_SERVICE.equals(state)) return StubServer.fail(2, "该服务已结束，不能申请终止");
            if (req.str("stopCause").trim().isEmpty()) return StubServer.fail(2, "请输入停止训练原因");
            JsonObject stop = stopForm(st, svc);
            stop.addProperty("id", st.newId());
            stop.addProperty("service", str(svc, "id"));
            // The applicant may correct who applies and how to reach them; the service's data and money are the server's.
            for (String k : new String[]{"applyPerson", "applyPersonPhone", "familyAddress"}) {
                if (!req.str(k).trim().isEmpty()) stop.addProperty(k, req.str(k).trim());
            }
            String total = str(stop, "totalDate");
            stop.addProperty("totalDate", total.endsWith("个月") ? total.substring(0, total.length() - 2) : total);
            stop.addProperty("stopCause", req.str("stopCause").trim());
            stop.addProperty("stopDate", LocalDate.now() + " 00:00:00");
            stop.addProperty("streetAuditStatus", "1");
            st.list("rehabServiceStops").add(stop);
            svc.addProperty("extend3", FINISHED);
            svc.addProperty("endApplyDate", LocalDate.now() + " 00:00:00");
            return StubServer.ok("终止申请提交成功");
        });

        // ---- daily attendance ----

        s.route("/t/service/attendanceJson", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject svc = serviceOf(st, account, req.str("service"));
            if (svc == null) return StubServer.fail(2, "服务记录不存在");
            LocalDate from = day(req.str("beginStartDate")), to = day(req.str("endStartDate"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : of(st, "rehabAttendances", "service", str(svc, "id"))) {
                LocalDate d = day(str(a, "startDate"));
                if (d == null || (from != null && d.isBefore(from)) || (to != null && d.isAfter(to))) continue;
                rows.add(a.deepCopy());
            }
            rows.sort(Comparator.comparing(a -> str(a, "startDate")));
            return StubServer.ok("", array(rows));
        });

        s.route("/t/service/attendanceAdd", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject svc = serviceOf(st, account, req.str("id"));
            if (svc == null) return StubServer.fail(2, "服务记录不存在");
            LocalDate d = day(req.str("startDate"));
            if (d == null) return StubServer.fail(2, "请选择签到日期");
            if (!IN_SERVICE.equals(str(svc, "extend3"))) return StubServer.fail(2, "该服务不在服务中，不能签到");
            if (d.isAfter(LocalDate.now())) return StubServer.fail(2, "不能提前签到");
            LocalDate start = day(str(svc, "startApplyDate")), end = day(str(svc, "endApplyDate"));
            if ((start != null && d.isBefore(start)) || (end != null && d.isAfter(end))) return StubServer.fail(2, "签到日期不在服务期内");
            for (JsonObject a : of(st, "rehabAttendances", "service", str(svc, "id"))) {
                if (d.equals(day(str(a, "startDate")))) {
                    return StubServer.fail(2, PRESENT.equals(str(a, "state")) ? "该日已签到" : "该日已有考勤记录");
                }
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", st.newId());
            a.addProperty("service", str(svc, "id"));
            a.addProperty("startDate", d + " 00:00:00");
            a.addProperty("state", PRESENT);
            a.addProperty("signTime", now());
            st.list("rehabAttendances").add(a);
            return StubServer.ok("签到成功");
        });

        // ---- plans and evaluations of a service ----

        listOf(s, st, "/t/service/listMonthPlan", "rehabMonthPlans", "monthDate");
        viewOf(s, st, "/t/service/viewMonthPlan", "rehabMonthPlans");
        listOf(s, st, "/t/service/listWeekPlan", "rehabWeekPlans", "startDate");
        viewOf(s, st, "/t/service/viewWeekPlan", "rehabWeekPlans");
        listOf(s, st, "/t/service/listEvaluate", "rehabEvaluates", "evaluateDate");
        viewOf(s, st, "/t/service/viewEvaluate", "rehabEvaluates");

        // ---- monthly attendance confirmation ----

        s.route("/t/service/attendance/attendanceConfirm/list", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            String serviceId = req.str("serviceId");
            if (!serviceId.isEmpty() && serviceOf(st, account, serviceId) == null) return StubServer.fail(2, "服务记录不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : st.list("rehabAttendanceConfirms")) {
                JsonObject c = e.getAsJsonObject();
                if (serviceOf(st, account, str(c, "serviceId")) == null) continue;
                if (!serviceId.isEmpty() && !serviceId.equals(str(c, "serviceId"))) continue;
                rows.add(confirmView(st, c));
            }
            rows.sort(Comparator.comparing((JsonObject c) -> monthKey(c)).reversed());
            return StubServer.ok("", array(rows));
        });

        s.route("/t/service/attendance/attendanceConfirm/preAdd", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject c = confirmOf(st, account, req.str("id"));
            if (c == null) return StubServer.fail(2, "考勤确认任务不存在");
            return StubServer.ok("", confirmView(st, c));
        });

        s.route("/t/service/attendance/attendanceConfirm/add", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject c = confirmOf(st, account, req.str("id"));
            if (c == null) return StubServer.fail(2, "考勤确认任务不存在");
            if (!req.str("serviceId").isEmpty() && !req.str("serviceId").equals(str(c, "serviceId"))) {
                return StubServer.fail(2, "考勤确认任务与服务不符");
            }
            if (signed(st, c)) return StubServer.fail(2, "本月考勤已签名确认");
            c.addProperty("confirmDate", now());
            return StubServer.ok("保存成功", confirmView(st, c));
        });
    }

    /** A paged list of a service's records (plans, evaluations), oldest first; week plans without their daily records. */
    private static void listOf(StubServer s, Store st, String path, String collection, String dateField) {
        s.route(path, req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject svc = serviceOf(st, account, req.str("service"));
            if (svc == null) return StubServer.fail(2, "服务记录不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : of(st, collection, "service", str(svc, "id"))) {
                JsonObject row = withService(r, svc);
                row.remove("serviceDayList");
                rows.add(row);
            }
            rows.sort(Comparator.comparing(r -> str(r, dateField)));
            return StubServer.ok("", Store.page(array(rows), req));
        });
    }

    /** One record of a service (plan, evaluation) by its id, with the service's person, class and teacher. */
    private static void viewOf(StubServer s, Store st, String path, String collection) {
        s.route(path, req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject r = st.find(collection, "id", req.str("id"));
            JsonObject svc = r == null ? null : serviceOf(st, account, str(r, "service"));
            if (svc == null) return StubServer.fail(2, "记录不存在");
            return StubServer.ok("", withService(r, svc));
        });
    }

    // ---- records ----

    /** The account's services (a service belongs to the citizen whose ID number is the account). */
    static List<JsonObject> servicesOf(Store st, String account) {
        return of(st, "rehabServices", "citizenId", account);
    }

    /** The account's service with the id, or null. */
    static JsonObject serviceOf(Store st, String account, String id) {
        if (id == null || id.isEmpty()) return null;
        JsonObject svc = st.find("rehabServices", "id", id);
        return svc != null && account.equals(str(svc, "citizenId")) ? svc : null;
    }

    private static JsonObject commentOf(Store st, String serviceId) {
        return st.find("rehabComments", "service", serviceId);
    }

    private static JsonObject stopOf(Store st, String serviceId) {
        return st.find("rehabServiceStops", "service", serviceId);
    }

    private static JsonObject confirmOf(Store st, String account, String id) {
        JsonObject c = id.isEmpty() ? null : st.find("rehabAttendanceConfirms", "id", id);
        return c != null && serviceOf(st, account, str(c, "serviceId")) != null ? c : null;
    }

    /** A record joined with its service: the person, class, teacher and institution; week days named for daily records. */
    private static JsonObject withService(JsonObject r, JsonObject svc) {
        JsonObject out = r.deepCopy();
        for (String k : new String[]{"name", "citizenId", "serviceClass", "serviceName", "orgName"}) {
            if (str(out, k).isEmpty()) out.addProperty(k, str(svc, k));
        }
        if (out.has("serviceDayList") && out.get("serviceDayList").isJsonArray()) {
            for (JsonElement e : out.getAsJsonArray("serviceDayList")) {
                JsonObject d = e.getAsJsonObject();
                for (String k : new String[]{"name", "citizenId", "serviceName"}) {
                    if (str(d, k).isEmpty()) d.addProperty(k, str(out, k));
                }
                LocalDate date = day(str(d, "trainDate"));
                d.addProperty("weekDate", date == null ? "" : WEEK_DAYS[date.getDayOfWeek().getValue() - 1]);
            }
        }
        return out;
    }

    /** The end-request form of a service that has none yet: its person, period, and the money used by the days attended. */
    private static JsonObject stopForm(Store st, JsonObject svc) {
        JsonObject f = new JsonObject();
        JsonObject citizen = st.citizenOf(str(svc, "citizenId"));
        String guardian = citizen == null ? "" : str(citizen, "guardian");
        f.addProperty("name", str(svc, "name"));
        f.addProperty("citizenId", str(svc, "citizenId"));
        f.addProperty("areaCode", str(svc, "areaCode"));
        f.addProperty("applyPerson", !guardian.isEmpty() ? guardian : str(svc, "name"));
        f.addProperty("applyPersonPhone", citizen == null ? "" : first(guardian.isEmpty() ? "" : str(citizen, "guardianPhone"), str(citizen, "phoneNo")));
        f.addProperty("familyAddress", citizen == null ? "" : str(citizen, "nowAdd"));
        f.addProperty("startDate", str(svc, "startApplyDate"));
        f.addProperty("endDate", str(svc, "endApplyDate"));
        LocalDate start = day(str(svc, "startApplyDate")), end = day(str(svc, "endApplyDate"));
        long months = 0;
        if (start != null && end != null && !end.isBefore(start)) {
            Period p = Period.between(start, end.plusDays(1));
            months = p.toTotalMonths() + (p.getDays() >= 15 ? 1 : 0);
        }
        f.addProperty("totalDate", months + "个月");
        double funds = number(str(svc, "funds")), fee = number(str(svc, "dayFee"));
        int days = 0;
        for (JsonObject a : of(st, "rehabAttendances", "service", str(svc, "id"))) if (PRESENT.equals(str(a, "state"))) days++;
        double used = Math.min(funds, fee * days);
        f.addProperty("useFunds", String.format("%.2f", used));
        f.addProperty("remainFunds", String.format("%.2f", funds - used));
        f.addProperty("stopCause", "");
        f.addProperty("streetAuditStatus", "");
        f.addProperty("streetAuditor", "");
        f.addProperty("streetAuditOpinion", "");
        f.addProperty("streetReviewTime", "");
        return f;
    }

    /** A monthly confirmation as the app reads it: state 1 unsigned, 2 signed (its signature is stored). */
    private static JsonObject confirmView(Store st, JsonObject c) {
        JsonObject out = c.deepCopy();
        out.addProperty("state", signed(st, c) ? "2" : "1");
        int days = 0;
        for (JsonObject a : of(st, "rehabAttendances", "service", str(c, "serviceId"))) {
            LocalDate d = day(str(a, "startDate"));
            if (d != null && PRESENT.equals(str(a, "state")) && Integer.toString(d.getYear()).equals(str(c, "year"))
                    && Integer.toString(d.getMonthValue()).equals(str(c, "month"))) days++;
        }
        out.addProperty("attendanceDays", Integer.toString(days));
        return out;
    }

    private static boolean signed(Store st, JsonObject c) {
        return AttachmentRoutes.of(st, str(c, "id"), SIGN_STYLE).size() > 0;
    }

    private static String monthKey(JsonObject c) {
        return String.format("%04d-%02d", (int) number(str(c, "year")), (int) number(str(c, "month")));
    }

    // ---- seed ----

    /**
     * Moves every date of this area's seed on by the whole weeks between SEED_DATE and today, so that the service in
     * progress stays in progress, its attendance reaches up to the current week, and week days stay week days. Month
     * fields (monthDate, the confirmations' year and month) move by the months those weeks span.
     */
    static void moveSeedDates(Store st, LocalDate today) {
        long days = Math.floorDiv(ChronoUnit.DAYS.between(SEED_DATE, today), 7) * 7;
        if (days == 0) return;
        LocalDate moved = SEED_DATE.plusDays(days);
        long months = (moved.getYear() * 12L + moved.getMonthValue()) - (SEED_DATE.getYear() * 12L + SEED_DATE.getMonthValue());
        for (String name : COLLECTIONS) {
            for (JsonElement e : st.list(name)) shift(e.getAsJsonObject(), days, months);
        }
        for (JsonElement e : st.list("rehabAttendanceConfirms")) {
            JsonObject c = e.getAsJsonObject();
            LocalDate m = LocalDate.of((int) number(str(c, "year")), (int) number(str(c, "month")), 1).plusMonths(months);
            c.addProperty("year", Integer.toString(m.getYear()));
            c.addProperty("month", Integer.toString(m.getMonthValue()));
        }
    }

    private static void shift(JsonObject o, long days, long months) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonObject()) {
                shift(v.getAsJsonObject(), days, months);
            } else if (v.isJsonArray()) {
                for (JsonElement x : v.getAsJsonArray()) if (x.isJsonObject()) shift(x.getAsJsonObject(), days, months);
            } else if (v.isJsonPrimitive() && v.getAsString().matches("\\d{4}-\\d{2}-\\d{2}.*")) {
                String text = v.getAsString();
                LocalDate d = day(text);
                if (d == null) continue;
                d = "monthDate".equals(e.getKey()) ? d.plusMonths(months).withDayOfMonth(1) : d.plusDays(days);
                e.setValue(new JsonPrimitive(d + text.substring(10)));
            }
        }
    }

    /** Stores the seeded signatures (rehabSeedSignatures: relationId, fileName, base64) as attachments, once. */
    static void storeSeedSignatures(Store st) {
        for (JsonElement e : st.list("rehabSeedSignatures")) {
            JsonObject sig = e.getAsJsonObject();
            String relationId = str(sig, "relationId");
            if (AttachmentRoutes.of(st, relationId, SIGN_STYLE).size() > 0) continue;
            JsonObject c = st.find("rehabAttendanceConfirms", "id", relationId);
            byte[] bytes = Base64.getDecoder().decode(str(sig, "base64"));
            String id = st.newId();
            String fileName = str(sig, "fileName");
            String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase() : "";
            JsonObject a = new JsonObject();
            a.addProperty("id", id);
            a.addProperty("relationId", relationId);
            a.addProperty("style", SIGN_STYLE);
            a.addProperty("fileName", fileName);
            a.addProperty("fileExt", ext);
            a.addProperty("fileSize", Integer.toString(bytes.length));
            a.addProperty("filePath", "upload/" + relationId + "/");
            a.addProperty("newFileName", id + (ext.isEmpty() ? "" : "." + ext));
            a.addProperty("owner", c == null ? "" : str(c, "citizenId"));
            st.putFile(a.get("filePath").getAsString() + a.get("newFileName").getAsString(), bytes);
            st.list("attachments").add(a);
        }
    }

    // ---- small helpers ----

    private static List<JsonObject> of(Store st, String collection, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(str(o, field))) out.add(o);
        }
        return out;
    }

    private static String first(String... values) {
        for (String v : values) if (v != null && !v.trim().isEmpty()) return v.trim();
        return "";
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
