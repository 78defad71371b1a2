// Part of the stand-in server (stubs/server): rehabilitation institutions, filtered by type, level, name and area.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class OrgRoutes {
    private OrgRoutes() {
    }

    static void register(StubServer s) {
        final Store st = s.store;
        s.route("/t/org/rehabOrg/orglist", req -> {
            String area = req.params.has("orgOffice") && req.params.get("orgOffice").isJsonObject()
                    ? req.params.getAsJsonObject("orgOffice").get("code").getAsString() : req.str("areaCode");
            String prefix = PolicyRoutes.areaPrefix(area);
            JsonArray rows = new JsonArray();
            for (JsonElement e : st.list("orgs")) {
                JsonObject o = e.getAsJsonObject();
                if (!req.str("orgType").isEmpty() && !o.get("orgType").getAsString().equals(req.str("orgType"))) continue;
                if (!req.str("orgLevel").isEmpty() && !o.get("orgLevel").getAsString().equals(req.str("orgLevel"))) continue;
                if (!o.get("orgName").getAsString().contains(req.str("orgName"))) continue;
                if (!o.get("areaCode").getAsString().startsWith(prefix)) continue;
                rows.add(o);
            }
            return StubServer.ok("", Store.page(rows, req));
        });
    }
}
