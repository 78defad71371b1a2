// Part of the stand-in server (stubs/server): one request, its JSON or multipart parameters and files.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Req {
    public static class Part {
        public String name;
        public String filename;
        public byte[] bytes;
    }

    public final StubServer server;
    public final String path;
    public final JsonObject params;
    public final List<Part> files = new ArrayList<>();

    private Req(StubServer server, String path, JsonObject params) {
        this.server = server;
        this.path = path;
        this.params = params;
    }

    static Req parse(StubServer server, String path, String contentType, byte[] body) {
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            Req r = new Req(server, path, new JsonObject());
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            r.parseMultipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
            return r;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject p = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        return new Req(server, path, p);
    }

    private void parseMultipart(byte[] body, byte[] delim) {
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headerEnd);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[next - 2 - (headerEnd + 4)];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = attr(headers, "name");
            String filename = attr(headers, "filename");
            if (filename != null) {
                Part part = new Part();
                part.name = name;
                part.filename = filename;
                part.bytes = content;
                files.add(part);
            } else if (name != null) {
                params.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return headers.substring(s, headers.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A parameter as text ("" when absent). */
    public String str(String key) {
        JsonElement e = params.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public int integer(String key, int def) {
        try {
            return Integer.parseInt(str(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The account (login name) of the request's token, or null when it is missing or no longer valid. */
    public String account() {
        return server.store.accountOf(str("token"));
    }
}
