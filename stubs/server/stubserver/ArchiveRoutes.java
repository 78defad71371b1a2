// Part of the stand-in server (stubs/server): the citizen's rehabilitation archive (我的档案) — the records kept
// for the token's citizen, and the service and effect evaluations given for one of their demands.
// Collections: demands (DemandRoutes), deviceApplications (assistive-device area), subsidyApplications (shared;
// this area's seed rows come from seed-archive.json's archiveSeed* keys and are appended at start, as are its
// seeded audit records), archiveServiceRecords and archiveEvaluations (own, seed-archive.json).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ArchiveRoutes {
    private ArchiveRoutes() {
    }

    static void register(StubServer s) {
        final Store st = s.store;
        st.list("subsidyApplications").addAll(st.list("archiveSeedSubsidyApplications"));
        st.list("auditRecords").addAll(st.list("archiveSeedAuditRecords"));

        // data: the citizen's rehabilitation demands; data2: assistive-device applications; data3: subsidy
        // applications; each newest first, an empty array when there are none.
        s.route("/t/archives/archivesCitizen/archivesDetail", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            if (st.citizenOf(account) == null) return StubServer.fail(2, "未找到档案");
            JsonObject r = StubServer.ok("", of(st, "demands", account));
            r.add("data2", of(st, "deviceApplications", account));
            r.add("data3", of(st, "subsidyApplications", account));
            return r;
        });

        // data: the citizen's base information; data2: the service given for the demand (the latest one started),
        // absent while none is; data3: that service's effect evaluations, oldest first.
        s.route("/t/archives/archivesCitizen/serviceRecord", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject demand = st.find("demands", "id", req.str("id"));
            if (demand == null || !DemandRoutes.owns(demand, account)) return StubServer.fail(2, "未找到该康复服务需求");
            JsonObject citizen = st.citizenOf(account);
            if (citizen == null) return StubServer.fail(2, "未找到档案");
            JsonObject service = null;
            for (JsonElement e : st.list("archiveServiceRecords")) {
                JsonObject sv = e.getAsJsonObject();
                if (!Store.str(sv, "requireId").equals(Store.str(demand, "id"))) continue;
                if (service == null || Store.str(sv, "startApplyDate").compareTo(Store.str(service, "startApplyDate")) > 0) {
                    service = sv;
                }
            }
            JsonArray evaluations = new JsonArray();
            if (service != null) {
                for (JsonElement e : st.list("archiveEvaluations")) {
                    if (Store.str(e.getAsJsonObject(), "serviceId").equals(Store.str(service, "id"))) evaluations.add(e);
                }
            }
            JsonObject r = StubServer.ok("", citizen);
            if (service != null) r.add("data2", service);
            r.add("data3", DemandRoutes.sorted(evaluations, "evaluateDate", false));
            return r;
        });
    }

    private static JsonArray of(Store st, String collection, String account) {
        return Store.newestFirst(DemandRoutes.ownedBy(st.list(collection), account), "applyDate");
    }
}
