// Stand-in for the 4G connector's own web service (json-rpc, reached on the box's Wi-Fi; ObdApiManage calls it).
// Replies are {code, msg, data}: POST /admin/login (username, password: the box's admin account) gives
// data.apikey, or code 20101; GET /status gives data.ssid and data.sn (the 12-digit serial plus the box's
// hardware suffix); GET /wifi/status?apikey= gives data.ssid and data.password (Base64); POST /wifi/set?apikey=
// (ssid, security, password as Base64) sets them (20202 when the password isn't 8 to 16 letters or digits or
// equals the name); GET /admin/logout&apikey=... ends the session. A call with an unknown apikey gets 10006.
// Start: java -cp <class path> devices.ObdBox <serial> [base URL]   (base: obd_api_path of app_six.properties)
package devices;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ObdBox {
    private static ObdBox running;

    public volatile String serial;
    public volatile String adminPassword = "admin";
    public volatile String ssid = "golo4g_0001";
    public volatile String password = "87654321";
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();

    private ObdBox(String serial) {
        this.serial = serial;
    }

    /** Starts the box at the base URL, or returns the one already running (now with this serial). */
    public static synchronized ObdBox start(String base, String serial) throws IOException {
        if (running == null) {
            URI uri = URI.create(base);
            ObdBox box = new ObdBox(serial);
            HttpServer http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            http.createContext(uri.getPath(), ex -> box.serve(ex, ex.getRequestURI().getPath().substring(uri.getPath().length())));
            http.start();
            running = box;
        }
        running.serial = serial;
        return running;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 1 ? args[1] : "http://127.0.0.1:18081/json-rpc", args[0]);
        System.out.println("4G box stand-in " + args[0]);
    }

    private void serve(HttpExchange ex, String path) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (path.contains("&")) { // logout carries its parameters after "&" in the path
            query = path.substring(path.indexOf('&') + 1);
            path = path.substring(0, path.indexOf('&'));
        }
        parse(query, p);
        parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        JSONObject reply = new JSONObject().fluentPut("code", 0).fluentPut("msg", "OK");
        JSONObject data = new JSONObject();
        switch (path) {
            case "/admin/login":
                if ("admin".equals(p.get("username")) && adminPassword.equals(p.get("password"))) {
                    String key = UUID.randomUUID().toString();
                    sessions.add(key);
                    data.put("apikey", key);
                } else {
                    reply.fluentPut("code", 20101).fluentPut("msg", "login failed");
                }
                break;
            case "/status":
                data.fluentPut("ssid", ssid).fluentPut("sn", serial + "0001");
                break;
            case "/wifi/status":
            case "/wifi/set":
            case "/admin/logout":
                if (!sessions.contains(String.valueOf(p.get("apikey")))) {
                    reply.fluentPut("code", 10006).fluentPut("msg", "apikey error");
                } else if (path.equals("/wifi/status")) {
                    data.fluentPut("ssid", ssid).fluentPut("password",
                            Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8)));
                } else if (path.equals("/admin/logout")) {
                    sessions.remove(p.get("apikey"));
                } else {
                    String name = p.get("ssid");
                    String pwd = new String(Base64.getMimeDecoder().decode(String.valueOf(p.get("password"))), StandardCharsets.UTF_8);
                    if (name == null || name.isEmpty() || !pwd.matches("[0-9A-Za-z]{8,16}") || pwd.equals(name)) {
                        reply.fluentPut("code", 20202).fluentPut("msg", "set wifi failed");
                    } else {
                        ssid = name;
                        password = pwd;
                    }
                }
                break;
            default:
                reply.fluentPut("code", 10002).fluentPut("msg", "unsupported url");
        }
        byte[] body = reply.fluentPut("data", data).toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
