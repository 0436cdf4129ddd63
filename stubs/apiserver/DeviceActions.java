// Part of the API server stand-in (see ApiServer): the connectors' server side. Each connector (by serial) has
// a record: what its firmware supports (support_list "[1,2]": 1 = Wi-Fi hotspot set through the server, 2 =
// one-key fault clearing; odd serials run the new firmware, even serials the old one, which supports neither),
// its hotspot (on/off, name, password), the fault codes it holds and its examine mode ("2" = the 4G boxes check
// the car themselves, "1" = the app's diagnosis). Commands relayed to the device (golo_device.config type 42:
// "3" clear codes, "1" detect, "0" cancel) run as a job whose progress and result the device reports as
// messages in its owner's helper room (item 120): the server pushes them over XMPP one a second (PACE); the
// job's effect (codes cleared, report listed) happens as its result goes out, and the device is free again.
// Reports (a check's, or one the phone uploads) join the connector's reports (RentActions.reports).
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DeviceActions {
    /** serial → support_list, wifi_status (1 on), wifi_name, wifi_password, codes (JSONArray), examine_mode. */
    public static final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    private static final Map<String, Job> jobs = new ConcurrentHashMap<>();
    /** Milliseconds between a job's messages. */
    private static final long PACE = 1000;
    private static ApiServer server;
    /** World manufacturer identifiers (a VIN's first three characters) of some makers building cars in China. */
    private static final Map<String, String> MAKERS = JSON.parseObject("{LSV:'上汽大众',LFV:'一汽-大众',LHG:'广汽本田',"
            + "LVG:'广汽丰田',LGB:'东风日产',LBV:'华晨宝马'}", new com.alibaba.fastjson.TypeReference<Map<String, String>>() {});

    private static final class Job {
        final String owner;
        final Deque<String> messages = new ArrayDeque<>();
        Runnable done;

        Job(String owner) {
            this.owner = owner;
        }
    }

    /** The device's record, made with its factory settings on first use. */
    public static synchronized JSONObject device(String serial) {
        return devices.computeIfAbsent(serial, s -> new JSONObject()
                .fluentPut("support_list", (s.charAt(s.length() - 1) - '0') % 2 == 1 ? "[1,2]" : "[]")
                .fluentPut("wifi_status", 1)
                .fluentPut("wifi_name", "golo" + s.substring(s.length() - 8))
                .fluentPut("wifi_password", "12345678")
                .fluentPut("codes", JSON.parseArray("['P0300','P0171','U0100']"))
                .fluentPut("examine_mode", s.startsWith("97999") ? "2" : "1"));
    }

    /** Pushes the job's messages to its owner one after another, unless it is cancelled; the last one ends it. */
    private static void run(String serial, Job job) {
        try {
            while (true) {
                Thread.sleep(PACE);
                synchronized (DeviceActions.class) {
                    if (jobs.get(serial) != job) {
                        return;
                    }
                    String message = job.messages.poll();
                    boolean last = job.messages.isEmpty();
                    if (last) {
                        jobs.remove(serial);
                        job.done.run();
                    }
                    MessageActions.push(job.owner, message);
                    if (last) {
                        return;
                    }
                }
            }
        } catch (InterruptedException | RuntimeException e) {
            jobs.remove(serial, job);
            System.err.println("Device job " + serial + ": " + e);
        }
    }

    /** The caller's device with this serial (its car must be the caller's). */
    private static JSONObject own(Request r) {
        return device(VehicleActions.carBySerial(r, r.need("serial_no")).getString("serial_no"));
    }

    private static boolean supports(JSONObject device, String feature) {
        return device.getString("support_list").replaceAll("[\\[\\]]", "").matches("(.*,)?" + feature + "(,.*)?");
    }

    static void register(ApiServer s) {
        server = s;
        s.action("device.support", r -> new JSONObject().fluentPut("support_list", own(r).getString("support_list")));
        s.action("device.wifi_state", r -> {
            JSONObject d = own(r);
            return new JSONObject().fluentPut("wifi_status", d.getIntValue("wifi_status"))
                    .fluentPut("wifi_name", d.getString("wifi_name")).fluentPut("wifi_password", d.getString("wifi_password"));
        });
        s.action("product.get_examine_mode", r -> new JSONObject().fluentPut("examine_mode", own(r).getString("examine_mode")));
        // A report of a diagnosis the phone made (DiagReportUtils): it becomes the connector's latest report.
        s.action("report.upload", r -> {
            String serial = VehicleActions.carBySerial(r, r.need("serial_no")).getString("serial_no");
            long time;
            try {
                time = Long.parseLong(r.need("examination_time"));
            } catch (NumberFormatException e) {
                throw new ApiServer.Fail(30067, "Bad examination time");
            }
            JSONObject report = report(serial, r.need("type"), r.need("theme"), time,
                    "Fault codes: " + r.param("fault_codes") + "<br>Data: " + r.param("data_flow"));
            RentActions.reports.add(report);
            return null;
        });
        // A VIN decoded (VINInterface.queryVIN): the maker from its first three characters, the model year from its
        // tenth (the latest 30-year cycle not after next year), and what the cars on file whose VIN shares the first
        // eight characters (maker, model, engine) hold: displacement and intake, gearbox, series, model.
        s.action("repair_case.get_info_by_vin", r -> {
            String vin = r.need("vin").toUpperCase();
            int code = vin.length() == 17 ? "ABCDEFGHJKLMNPRSTVWXY123456789".indexOf(vin.charAt(9)) : -1;
            if (code < 0 || !vin.matches("[A-HJ-NPR-Z0-9]{17}")) {
                throw new ApiServer.Fail(30100, "Not a VIN: 17 letters and digits (no I, O, Q), a model year code 10th");
            }
            int year = 1980 + code;
            while (year + 30 <= java.time.Year.now().getValue() + 1) {
                year += 30;
            }
            JSONObject info = new JSONObject().fluentPut("SCNF", String.valueOf(year)).fluentPut("NK", year + "款");
            info.put("CJ", MAKERS.get(vin.substring(0, 3)));
            VehicleActions.cars.values().stream()
                    .filter(c -> c.getString("car_displacement") != null && String.valueOf(c.getString("car_brand_vin")).startsWith(vin.substring(0, 8)))
                    .findAny().ifPresent(c -> {
                        String displacement = c.getString("car_displacement");
                        info.fluentPut("PL", displacement.substring(0, displacement.length() - 1))
                                .fluentPut("JQXS", displacement.endsWith("T") ? "涡轮增压" : "自然吸气")
                                .fluentPut("BSQLX", "0".equals(c.getString("car_gearbox_type")) ? "手动" : "自动")
                                .fluentPut("CX", c.getString("car_series_name")).fluentPut("XSMC", c.getString("car_type_id"));
                    });
            return new JSONArray().fluentAdd(info);
        });
        s.action("golo_device.config", r -> {
            JSONObject d = own(r);
            String serial = r.param("serial_no");
            switch (r.need("type")) {
                case "45":
                    hotspot(d, serial, JSON.parseObject(r.need("content")));
                    return null;
                case "42":
                    synchronized (DeviceActions.class) {
                        command(d, serial, r.user(), r.need("content"));
                    }
                    return null;
                default:
                    throw new ApiServer.Fail(30060, "Unknown device command");
            }
        });
    }

    /** Type 45: content type "1" turns the hotspot on or off (state), "3" sets name and password, "2" resets them. */
    private static void hotspot(JSONObject d, String serial, JSONObject content) {
        if (!supports(d, "1")) {
            throw new ApiServer.Fail(30061, "This device's Wi-Fi can't be set remotely");
        }
        switch (content.getString("type")) {
            case "1":
                d.put("wifi_status", "1".equals(content.getString("state")) ? 1 : 0);
                break;
            case "3": {
                String name = content.getString("name"), password = content.getString("password");
                if (name == null || !name.matches("[0-9A-Za-z]{8,16}") || password == null || !password.matches("[0-9A-Za-z]{8,16}")) {
                    throw new ApiServer.Fail(30062, "The name and password must be 8 to 16 letters or digits");
                }
                if (name.equals(password)) {
                    throw new ApiServer.Fail(30063, "The password must not be the name");
                }
                d.put("wifi_name", name);
                d.put("wifi_password", password);
                break;
            }
            case "2":
                d.put("wifi_name", "golo" + serial.substring(serial.length() - 8));
                d.put("wifi_password", "12345678");
                break;
            default:
                throw new ApiServer.Fail(30060, "Unknown device command");
        }
    }

    /** Type 42: "3" clears the fault codes, "1" checks the car, "0" cancels the running job. */
    private static void command(JSONObject d, String serial, String user, String content) throws Exception {
        if ("0".equals(content)) {
            if (jobs.remove(serial) == null) {
                throw new ApiServer.Fail(30064, "Nothing is running on the device");
            }
            return;
        }
        if (jobs.containsKey(serial)) {
            throw new ApiServer.Fail(30065, "The device is busy");
        }
        Job job = new Job(user);
        if ("3".equals(content)) {
            if (!supports(d, "2")) {
                throw new ApiServer.Fail(30066, "This device can't clear fault codes");
            }
            JSONArray codes = d.getJSONArray("codes");
            for (int i = 0; i < codes.size(); i++) {
                job.messages.add(progress("Clearing " + codes.getString(i), i + 1, (i + 1) * 100 / (codes.size() + 1)));
            }
            String text = codes.isEmpty() ? "No fault codes to clear" : "Cleared " + codes.size() + " fault codes: " + String.join(", ", codes.toJavaList(String.class));
            job.messages.add(message("3").fluentPut("report_type", "c").fluentPut("text", text).toJSONString());
            job.done = () -> d.put("codes", new JSONArray());
        } else if ("1".equals(content)) {
            String[] systems = {"Engine", "Transmission", "ABS", "Airbag"};
            for (int i = 0; i < systems.length; i++) {
                job.messages.add(progress("Checking " + systems[i], i + 1, (i + 1) * 100 / (systems.length + 1)));
            }
            JSONArray codes = d.getJSONArray("codes");
            JSONObject report = report(serial, "G", "Basic detection", System.currentTimeMillis() / 1000,
                    "Fault codes: " + (codes.isEmpty() ? "none" : String.join(", ", codes.toJavaList(String.class))));
            job.messages.add(message("3").fluentPut("report_type", "g").fluentPut("report_url", report.getString("report_url")).toJSONString());
            job.done = () -> RentActions.reports.add(report);
        } else {
            throw new ApiServer.Fail(30060, "Unknown device command");
        }
        jobs.put(serial, job);
        Thread thread = new Thread(() -> run(serial, job), "device-job-" + serial);
        thread.setDaemon(true);
        thread.start();
    }

    /** A report of the connector (not yet listed) with its page, served under /files/. */
    private static JSONObject report(String serial, String type, String title, long time, String text) throws java.io.IOException {
        String name = "report-" + serial + "-" + System.nanoTime() + ".html";
        String html = "<html><body><h1>" + title + "</h1><p>" + serial + "</p><p>" + text + "</p></body></html>";
        Files.write(new File(server.files, name).toPath(), html.getBytes(StandardCharsets.UTF_8));
        return new JSONObject().fluentPut("serial_no", serial).fluentPut("type", type).fluentPut("title", title)
                .fluentPut("time", time).fluentPut("report_url", server.fileUrl(name)).fluentPut("logo_url", "");
    }

    private static JSONObject message(String noticeType) {
        return new JSONObject().fluentPut("type", 8).fluentPut("item_id", "120").fluentPut("notice_type", noticeType);
    }

    private static String progress(String content, int index, int percent) {
        JSONObject text = new JSONObject().fluentPut("content", content).fluentPut("index", index)
                .fluentPut("progress", percent).fluentPut("title", content);
        return message("1").fluentPut("text", text.toJSONString()).toJSONString();
    }
}
