// Part of the stand-in server (stubs/server): policies and regulations, adaptation policies, the area tree
// and the registry's person table.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PolicyRoutes {
    private PolicyRoutes() {
    }

    static void register(StubServer s) {
        final Store st = s.store;

        s.route("/t/policyList", req -> StubServer.ok("", Store.page(policies(st, "policies", req), req)));

        // The adaptation policies come as one list (the app shows them all and counts them).
        s.route("/t/adaptationPolicyList", req -> StubServer.ok("", policies(st, "adaptationPolicies", req)));

        s.route("t/office/treeCodeAsyncData", req -> {
            JsonArray children = new JsonArray();
            for (JsonElement e : st.list("areas")) {
                if (e.getAsJsonObject().get("pId").getAsString().equals(req.str("id"))) children.add(e);
            }
            return StubServer.ok("", children);
        });

        s.route("m/worker/getCdpfCitizenList", req -> {
            if (req.account() == null) return StubServer.tokenInvalid();
            JsonArray rows = new JsonArray();
            for (JsonElement e : st.list("citizens")) {
                JsonObject c = e.getAsJsonObject();
                if (coded(c, req, "idtKind", "idtKind", "O15") && coded(c, req, "idtLevel", "idtLevel", "O16")
                        && coded(c, req, "sex", "gender", "O18") && coded(c, req, "hukouKind", "hukouKind", "G3")
                        && matches(c, req, "name") && matches(c, req, "citizenId") && matches(c, req, "cardNum")) {
                    // The table reads its codes as dictionary keys ("O18_2"), as in the app's asset disable_list.
                    JsonObject row = c.deepCopy();
                    for (String[] k : new String[][]{{"gender", "O18"}, {"idtKind", "O15"}, {"idtLevel", "O16"}, {"hukouKind", "G3"}}) {
                        if (row.has(k[0])) row.addProperty(k[0], k[1] + "_" + row.get(k[0]).getAsString());
                    }
                    rows.add(row);
                }
            }
            return StubServer.ok("", Store.page(rows, req));
        });
    }

    private static boolean matches(JsonObject row, Req req, String key) {
        String want = req.str(key);
        return want.isEmpty() || (row.has(key) && row.get(key).getAsString().contains(want));
    }

    /** A dictionary-coded filter: the app sends the dictionary key ("O15_2") or the bare code ("2"). */
    private static boolean coded(JsonObject row, Req req, String key, String field, String part) {
        String want = req.str(key);
        String have = row.has(field) ? row.get(field).getAsString() : "";
        return want.isEmpty() || want.equals(have) || want.equals(part + "_" + have);
    }

    /** The policies of the request's area (by code prefix) whose title holds the request's title, in seed order. */
    static JsonArray policies(Store st, String collection, Req req) {
        String area = areaPrefix(req.str("areaCode"));
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list(collection)) {
            JsonObject p = e.getAsJsonObject();
            String code = p.has("areaCode") ? p.get("areaCode").getAsString() : "";
            if (!areaPrefix(code).startsWith(area) && !area.startsWith(areaPrefix(code))) continue;
            if (!p.get("title").getAsString().contains(req.str("title"))) continue;
            out.add(p);
        }
        return out;
    }

    /** An area code without its trailing zeros: "3700" and "370000000000" both give "37". */
    static String areaPrefix(String code) {
        String c = code;
        while (c.length() > 2 && c.endsWith("00")) c = c.substring(0, c.length() - 2);
        return c;
    }
}
