// Part of the stand-in server (stubs/server): attachments — multipart upload, listing by relation and style,
// deletion; stored files are served back at ROOT + filePath + newFileName.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

final class AttachmentRoutes {
    private AttachmentRoutes() {
    }

    static void register(StubServer s) {
        final Store st = s.store;

        s.route("/t/attachment/addlist", req -> {
            if (req.account() == null) return StubServer.tokenInvalid();
            if (req.str("relationId").isEmpty()) return StubServer.fail(2, "缺少关联记录");
            if (req.files.isEmpty()) return StubServer.fail(2, "未选择附件");
            JsonArray saved = new JsonArray();
            for (Req.Part part : req.files) {
                String id = st.newId();
                String ext = part.filename.contains(".") ? part.filename.substring(part.filename.lastIndexOf('.') + 1).toLowerCase() : "";
                JsonObject a = new JsonObject();
                a.addProperty("id", id);
                a.addProperty("relationId", req.str("relationId"));
                a.addProperty("style", req.str("style"));
                a.addProperty("fileName", part.filename);
                a.addProperty("fileExt", ext);
                a.addProperty("fileSize", Integer.toString(part.bytes.length));
                a.addProperty("filePath", "upload/" + req.str("relationId") + "/");
                a.addProperty("newFileName", id + (ext.isEmpty() ? "" : "." + ext));
                a.addProperty("owner", req.account());
                st.putFile(a.get("filePath").getAsString() + a.get("newFileName").getAsString(), part.bytes);
                st.list("attachments").add(a);
                saved.add(a);
            }
            return StubServer.ok("上传成功", saved);
        });

        s.route("/t/attachment/callback", req -> {
            if (req.account() == null) return StubServer.tokenInvalid();
            return StubServer.ok("", of(st, req.str("relationId"), req.str("style")));
        });

        s.route("/t/attachment/callbacknotoken", req -> StubServer.ok("", of(st, req.str("relationId"), req.str("style"))));

        s.route("/t/attachment/delete", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            for (Iterator<JsonElement> it = st.list("attachments").iterator(); it.hasNext(); ) {
                JsonObject a = it.next().getAsJsonObject();
                if (a.get("id").getAsString().equals(req.str("id"))) {
                    if (a.has("owner") && !a.get("owner").getAsString().equals(account)) return StubServer.fail(2, "无权删除该附件");
                    it.remove();
                    st.putFile(a.get("filePath").getAsString() + a.get("newFileName").getAsString(), null);
                    return StubServer.ok("删除成功");
                }
            }
            return StubServer.fail(2, "附件不存在");
        });
    }

    /** The attachments of a record, of one style when a style is given. */
    static JsonArray of(Store st, String relationId, String style) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("attachments")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("relationId").getAsString().equals(relationId)
                    && (style.isEmpty() || a.get("style").getAsString().equals(style))) {
                out.add(a);
            }
        }
        return out;
    }
}
