package testsupport;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.interfaces.ServerBean;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

/** Shared steps for the map tests: a connector that uploads a drive, a fence saved for a car. */
public final class MapSteps {
    /** The next screen the activity started, passing over the adverts the main screen opens at its start. */
    public static android.content.Intent next(android.app.Activity a) {
        android.content.Intent i;
        do {
            i = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        } while (i != null && i.getComponent() != null && i.getComponent().getClassName().contains(".Advert"));
        return i;
    }

    /** The connector of the map tests' car (one of the product table's serials). */
    public static final String SERIAL = "979990000007";
    /** Trips of the car, recorded once: last month's first second (A), day 3 at 08:00 with an alarm (B) and 18:00 (C), last month's last second (D), this month's first second (E), and now (F, the live trip). */
    public static String tripA, tripB, tripC, tripD, tripE, tripF;
    private static String phone;

    /**
     * Logs in the map tests' user, who has a car with the connector SERIAL, its trips and a fence
     * "Home" (500 m around the road's start); the first call registers the user, adds the car and
     * records the trips and the fence.
     */
    public static void loginWithDrives() {
        if (phone != null) {
            TestApp.login(phone);
        } else {
            TestApp.newUserWithConnector(SERIAL);
            phone = UserInfoManager.getInstance().getMobile();
            addFence(SERIAL, "Home", 22.54, 114.05, 500);
            long a = DateUtil.getLastMonthMinDate() / 1000, d = DateUtil.getLastMonthMaxDate() / 1000, day3 = a + 2 * 86400;
            tripA = recordDrive(SERIAL, 1, a, 0.2, p(0), p(1), p(2));
            tripB = recordDrive(SERIAL, 2, day3 + 8 * 3600, 0.9, "[{\"alarm_id\":\"1\",\"time\":" + (day3 + 8 * 3600 + 120) + "}]",
                    p(0, 10), p(1, 30), p(2, 70), p(3, 50), p(4, 15), p(5, 0));
            tripC = recordDrive(SERIAL, 3, day3 + 18 * 3600, 0.3, p(5), p(4), p(3));
            tripD = recordDrive(SERIAL, 4, d, 0.1, p(3), p(4));
            tripE = recordDrive(SERIAL, 5, d + 1, 0.1, p(4), p(5));
            tripF = recordDrive(SERIAL, 6, System.currentTimeMillis() / 1000 - 120, 0.1, p(0, 20), p(1, 40), p(2, 50));
            // The car as the server now holds it, as a later login loads it.
            VehicleLogic cars = Singlton.getInstance(VehicleLogic.class);
            cars.queryCarArchive();
            TestApp.waitFor(() -> SERIAL.equals(cars.getSns(null).replace(",", "")));
        }
    }

    /** The n-th point of the test road, heading east from (22.54, 114.05), at a speed. */
    public static double[] p(int n, int speed) {
        return new double[]{22.54, 114.05 + 0.01 * n, speed};
    }

    static double[] p(int n) {
        return p(n, 40);
    }

    /**
     * Uploads a drive as the car's connector would: one point a minute from start (epoch s), each
     * {lat, lon, speed}, with the fuel used; returns the trip id.
     */
    public static String recordDrive(String serial, int tripSn, long start, double oil, double[]... points) {
        return recordDrive(serial, tripSn, start, oil, null, points);
    }

    /** As above, with the trip's alarms ([{alarm_id, time}]) or null; returns the trip id. */
    public static String recordDrive(String serial, int tripSn, long start, double oil, String alarms, double[]... points) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < points.length; i++) {
            json.append(i > 0 ? "," : "").append(String.format(java.util.Locale.US,
                    "{\"lat\":%.6f,\"lon\":%.6f,\"speed\":%d,\"direction\":90,\"time\":%d}",
                    points[i][0], points[i][1], (int) points[i][2], start + 60L * i));
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("serial_no", serial);
        params.put("password", "12345678");
        params.put("trip_sn", String.valueOf(tripSn));
        params.put("points", json + "]");
        params.put("oil", String.valueOf(oil));
        params.put("departure", "Start Street");
        params.put("destination", "End Road");
        if (alarms != null) {
            params.put("alarms", alarms);
        }
        return JSON.parseObject(upload(params)).getJSONObject("data").getString("trip_id");
    }

    /** A connector upload (track.upload) with these parameters; returns the reply. */
    public static String upload(Map<String, String> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.append(body.length() > 0 ? "&" : "").append(e.getKey()).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(TestApp.startServers() + "/gw/?action=track.upload").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
                return s.useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves a fence around a point for the logged-in user's car, as the fence editor does. */
    public static void addFence(String serial, String name, double lat, double lon, int radius) {
        Map<String, String> params = new ArrayMap<>();
        params.put("serial_no", serial);
        params.put("name", name);
        params.put("address", name + " gate");
        params.put("lat", String.valueOf(lat));
        params.put("lon", String.valueOf(lon));
        params.put("radius", String.valueOf(radius));
        ServerBean reply = new GoloInterface(RuntimeEnvironment.getApplication()).postSyncServer("efence.save", params);
        if (reply.code != 0) {
            throw new AssertionError("fence not saved: " + reply.getMsg());
        }
    }
}
