// Part of the API server stand-in (see ApiServer): one request's parameters from the query, a url-encoded
// form or a multipart body, its uploaded files, and the caller's session.
package apiserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class Request {
    private final ApiServer server;
    /** Text parameters; the query's first, then the body's (a body value replaces a query value). */
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final com.sun.net.httpserver.Headers headers;

    Request(ApiServer server, HttpExchange ex) throws IOException {
        this.server = server;
        this.headers = ex.getRequestHeaders();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parse(query, false, params);
        }
        byte[] body = ApiServer.readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""));
        } else if (body.length > 0) {
            parse(new String(body, StandardCharsets.UTF_8), true, params);
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    /** The parameter, or a failure with the app's "missing parameter" answer when it is empty. */
    public String need(String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiServer.Fail(30001, "Missing parameter: " + name);
        }
        return value;
    }

    /** The logged-in caller's user id (its signature was checked against the session's token). */
    public String user() {
        String id = params.get("user_id");
        if (id == null || !server.tokens.containsKey(id)) {
            throw new ApiServer.Fail(-2, "Please log in first");
        }
        return id;
    }

    /** Saves an uploaded file and returns the URL it is served under, or null when there is no such part. */
    public String save(String part) throws IOException {
        byte[] data = files.get(part);
        if (data == null) {
            return null;
        }
        String name = UUID.randomUUID() + ".png";
        Files.write(new File(server.files, name).toPath(), data);
        return server.fileUrl(name);
    }

    /**
     * Gateway calls are signed (SignUtils): MD5 of the values of all parameters but sign, ordered by key and
     * joined by "&", with the session's token under the key "token" for a logged-in caller. A call whose
     * user_id has no session, or whose signature doesn't match, is refused.
     */
    void checkSign() {
        String sign = params.remove("sign");
        String userId = params.get("user_id");
        TreeMap<String, String> signed = new TreeMap<>(params);
        if (userId != null) {
            String token = server.tokens.get(userId);
            if (token == null) {
                throw new ApiServer.Fail(-2, "Please log in first");
            }
            signed.put("token", token);
        }
        String expected = ApiServer.md5(String.join("&", signed.values()));
        if (!expected.equals(sign)) {
            throw new ApiServer.Fail(-1, "Signature mismatch");
        }
    }

    private static void parse(String text, boolean plusIsSpace, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq), plusIsSpace);
            into.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1), plusIsSpace));
        }
    }

    /** Percent-decoding that leaves a stray '%' alone (the app doesn't encode GET values). */
    private static String decode(String s, boolean plusIsSpace) {
        byte[] out = new byte[s.length() * 3];
        int n = 0;
        byte[] raw = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < raw.length; i++) {
            byte b = raw[i];
            if (b == '%' && i + 2 < raw.length && hex(raw[i + 1]) >= 0 && hex(raw[i + 2]) >= 0) {
                out[n++] = (byte) (hex(raw[i + 1]) * 16 + hex(raw[i + 2]));
                i += 2;
            } else {
                out[n++] = plusIsSpace && b == '+' ? (byte) ' ' : b;
            }
        }
        return new String(out, 0, n, StandardCharsets.UTF_8);
    }

    private static int hex(byte b) {
        return Character.digit((char) b, 16);
    }

    private void multipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"?([^\";\r\n]*)\"?").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
