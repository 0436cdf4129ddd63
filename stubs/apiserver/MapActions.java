// Part of the API server stand-in (see ApiServer): trips, positions and electronic fences. A connector
// uploads its GPS points trip by trip (track.upload, authenticated by its serial and password); live
// positions, trip lists, month figures, footprints and replays are all computed from those points.
// Fences are saved as the fence editor would (efence.save); the alarm switch is kept per user and group.
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class MapActions {
    /** serial → its trips: {id, trip_sn, points:[{lat, lon, time (epoch s), speed, direction}], oil, departure, destination, alarms:[{alarm_id, time}]}. */
    static final Map<String, List<JSONObject>> trips = new ConcurrentHashMap<>();
    /** serial → its fences (EFence's names but is_open). */
    static final Map<String, List<JSONObject>> fences = new ConcurrentHashMap<>();
    /** user_id → group id ("0" = all cars) → fence alarm on ("1") or off ("0"). */
    static final Map<String, Map<String, String>> fenceAlarm = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(9001);
    /** Speed (km/h) above which a point counts as speeding; a speed change of at least VARY km/h per second is sharp. */
    static final int OVERSPEED = 120, VARY = 8;

    static void register(ApiServer s) {
        s.unsignedAction("track.upload", MapActions::upload);
        s.action("track.get_real", r -> {
            JSONObject trip = latest(r, r.need("serial_no"));
            JSONObject p = last(trip);
            JSONObject gps = position(p).fluentPut("gps_time", format(p.getLongValue("time"), "yyyy-MM-dd HH:mm:ss"))
                    .fluentPut("gps_time_stamp", p.getLongValue("time")).fluentPut("gps_speed", p.getDoubleValue("speed"))
                    .fluentPut("trip_sn", trip.getIntValue("trip_sn"));
            JSONArray ds = new JSONArray();
            ds.add(new JSONObject().fluentPut("id", "0000051B").fluentPut("value", trip.getIntValue("trip_sn")).fluentPut("is_support", "1"));
            ds.add(new JSONObject().fluentPut("id", "0000030B").fluentPut("value", p.getIntValue("speed")).fluentPut("is_support", "1"));
            ds.add(new JSONObject().fluentPut("id", "0000051A").fluentPut("value", round(mileage(trip))).fluentPut("is_support", "1"));
            return new JSONObject().fluentPut("gps", gps).fluentPut("ds", ds);
        });
        s.action("track.get_real_batch", r -> {
            JSONObject out = new JSONObject();
            for (String sn : owned(r, r.need("sns"))) {
                if (!tripsOf(sn).isEmpty()) {
                    out.put(sn, position(last(latest(r, sn))));
                }
            }
            return out;
        });
        s.action("track.get_history", r -> {
            JSONObject trip = latest(r, r.need("serial_no"));
            JSONArray locus = new JSONArray();
            for (Object o : trip.getJSONArray("points")) {
                JSONObject p = (JSONObject) o;
                locus.add(new JSONObject().fluentPut("latitude", p.get("lat")).fluentPut("longitude", p.get("lon"))
                        .fluentPut("gps_model", 1).fluentPut("direction", p.getIntValue("direction")));
            }
            return new JSONObject().fluentPut("trip_id", trip.getString("id")).fluentPut("trip_sn", trip.getIntValue("trip_sn")).fluentPut("locus", locus)
                    .fluentPut("mileage", Math.round(mileage(trip) * 1000)).fluentPut("stime_stamp", start(trip)).fluentPut("etime_stamp", end(trip));
        });
        s.action("trip.month_statistics", r -> {
            String month = r.need("date");
            long from = new SimpleDateFormat("yyyy-MM").parse(month).getTime() / 1000;
            long to = new SimpleDateFormat("yyyy-MM").parse(nextMonth(month)).getTime() / 1000 - 1;
            List<JSONObject> list = between(r, r.need("serial_no"), from, to);
            if (list.isEmpty()) {
                return null;
            }
            double km = 0, hours = 0, oil = 0;
            for (JSONObject t : list) {
                km += mileage(t);
                hours += (end(t) - start(t)) / 3600.0;
                oil += t.getDoubleValue("oil");
            }
            return new JSONObject().fluentPut("trip_count", list.size()).fluentPut("mileage_count", round(km))
                    .fluentPut("time_total", round(hours)).fluentPut("oil_count", round(oil));
        });
        s.action("trip.month_detail", r -> {
            TreeMap<String, JSONArray> days = new TreeMap<>((a, b) -> b.compareTo(a));
            for (JSONObject t : between(r, r.need("serial_no"), Long.parseLong(r.need("start_time")), Long.parseLong(r.need("end_time")))) {
                days.computeIfAbsent(format(start(t), "yyyy-MM-dd"), d -> new JSONArray()).add(summary(t));
            }
            JSONArray out = new JSONArray();
            days.forEach((date, list) -> out.add(new JSONObject().fluentPut("date", date).fluentPut("detail", list)
                    .fluentPut("mileage", round(list.stream().mapToDouble(o -> ((JSONObject) o).getDoubleValue("mileage")).sum()))));
            return out;
        });
        s.action("track.mileage_data", r -> {
            JSONArray out = new JSONArray();
            for (String id : r.need("mileage_ids").split(",")) {
                JSONObject[] found = find(r, id);
                if (found != null) {
                    JSONObject t = found[1], first = (JSONObject) t.getJSONArray("points").get(0), stop = last(t);
                    out.add(summary(t).fluentPut("mileage_date", format(start(t), "yyyy-MM-dd"))
                            .fluentPut("car_num", found[0].getString("mine_car_plate_num")).fluentPut("idling_time", idle(t))
                            .fluentPut("start_coor", new JSONObject().fluentPut("lat", first.get("lat")).fluentPut("lon", first.get("lon")))
                            .fluentPut("stop_coor", new JSONObject().fluentPut("lat", stop.get("lat")).fluentPut("lon", stop.get("lon"))));
                }
            }
            return out;
        });
        s.action("track.get_route_back_play", r -> {
            JSONObject[] found = find(r, r.need("mileage_id"));
            if (found == null || !found[0].getString("serial_no").equals(r.need("serial_no"))) {
                throw new ApiServer.Fail(30061, "No such trip");
            }
            JSONArray gps = new JSONArray(), data = new JSONArray(), alarms = new JSONArray();
            for (Object o : found[1].getJSONArray("points")) {
                JSONObject p = (JSONObject) o;
                gps.add(new JSONObject().fluentPut("lat", p.get("lat")).fluentPut("lon", p.get("lon")).fluentPut("time", p.getString("time"))
                        .fluentPut("gps_model", "1").fluentPut("direction", p.getIntValue("direction")));
                data.add(new JSONObject().fluentPut("0000030B", new JSONObject().fluentPut("value", p.getIntValue("speed")).fluentPut("time", p.getString("time"))));
            }
            for (Object o : found[1].getJSONArray("alarms")) {
                JSONObject a = (JSONObject) o;
                alarms.add(new JSONObject().fluentPut("alarm_id", a.getString("alarm_id")).fluentPut("date", a.getString("time")));
            }
            return new JSONObject().fluentPut("gps_list", gps).fluentPut("data_list", data).fluentPut("alarm_list", alarms);
        });
        s.action("footprint.new", r -> {
            JSONArray wgc = new JSONArray();
            for (JSONObject t : between(r, r.need("serial_no"), Long.parseLong(r.need("start_time")), Long.parseLong(r.need("end_time")))) {
                JSONObject p = last(t);
                wgc.add(new JSONObject().fluentPut("trip_id", t.getString("id")).fluentPut("gps_model", "1")
                        .fluentPut("end_lat", p.getString("lat")).fluentPut("end_lon", p.getString("lon")));
            }
            return new JSONObject().fluentPut("wgc", wgc);
        });
        s.action("track.get_track_user_position", r -> {
            JSONArray out = new JSONArray();
            for (String sn : owned(r, r.need("sns"))) {
                if (!tripsOf(sn).isEmpty()) {
                    JSONObject p = last(latest(r, sn));
                    out.add(new JSONObject().fluentPut("sn", sn).fluentPut("uid", r.user()).fluentPut("lat", p.get("lat")).fluentPut("lon", p.get("lon")));
                }
            }
            return out;
        });
        s.action("track.get_cargroup_gtrack_user_position", r -> {
            JSONObject out = new JSONObject();
            for (String sn : owned(r, r.need("sns"))) {
                if (!tripsOf(sn).isEmpty()) {
                    JSONObject p = last(latest(r, sn));
                    out.put(sn, new JSONObject().fluentPut("lat", p.get("lat")).fluentPut("lon", p.get("lon")));
                }
            }
            return out;
        });
        s.action("track.get_car_average_oil_info", r -> {
            String sn = r.need("sn");
            VehicleActions.carBySerial(r, sn);
            double km = 0, oil = 0;
            for (JSONObject t : tripsOf(sn)) {
                km += mileage(t);
                oil += t.getDoubleValue("oil");
            }
            return new JSONObject().fluentPut("avg_oil", km > 0 ? round(oil / km * 100) : 0);
        });
        s.action("efence.save", r -> {
            String sn = r.need("serial_no");
            VehicleActions.carBySerial(r, sn);
            JSONObject fence = new JSONObject().fluentPut("id", String.valueOf(nextId.getAndIncrement())).fluentPut("name", r.need("name"))
                    .fluentPut("address", r.param("address")).fluentPut("lat", r.need("lat")).fluentPut("lon", r.need("lon"))
                    .fluentPut("radius", r.need("radius"));
            fences.computeIfAbsent(sn, k -> new CopyOnWriteArrayList<>()).add(fence);
            return new JSONObject().fluentPut("id", fence.getString("id"));
        });
        s.action("efence.get_efence_info", r -> {
            String group = r.param("group_id") == null ? "0" : r.param("group_id");
            String open = fenceAlarm.getOrDefault(r.user(), new TreeMap<>()).getOrDefault(group, "0");
            JSONArray out = new JSONArray();
            for (JSONObject car : VehicleActions.carsOf(r.user()).toJavaList(JSONObject.class)) {
                String sn = car.getString("serial_no");
                if (r.param("serial_no") == null || r.param("serial_no").equals(sn)) {
                    fences.getOrDefault(sn, new ArrayList<>()).forEach(f -> out.add(((JSONObject) f.clone()).fluentPut("is_open", open)));
                }
            }
            return out;
        });
        s.action("golo_help.efence_set", r -> {
            String user = r.user();
            for (String item : r.need("setting").split(",")) {
                String[] kv = item.split(":");
                if (kv.length != 2 || !kv[1].matches("[01]")) {
                    throw new ApiServer.Fail(30062, "Bad setting: " + item);
                }
                fenceAlarm.computeIfAbsent(user, k -> new ConcurrentHashMap<>()).put(kv[0], kv[1]);
            }
            return null;
        });
    }

    /** A connector's upload: points of trip trip_sn (JSON array), with fuel used, places and alarms if any. */
    private static Object upload(Request r) {
        String sn = r.need("serial_no");
        if (!r.need("password").equals(VehicleActions.products.get(sn))) {
            throw new ApiServer.Fail(30041, "Wrong connector serial number or password");
        }
        int tripSn = Integer.parseInt(r.need("trip_sn"));
        List<JSONObject> list = trips.computeIfAbsent(sn, k -> new CopyOnWriteArrayList<>());
        JSONObject trip = list.stream().filter(t -> t.getIntValue("trip_sn") == tripSn).findFirst().orElse(null);
        if (trip == null) {
            trip = new JSONObject().fluentPut("id", String.valueOf(nextId.getAndIncrement())).fluentPut("trip_sn", tripSn)
                    .fluentPut("points", new JSONArray()).fluentPut("alarms", new JSONArray()).fluentPut("oil", 0.0);
            list.add(trip);
        }
        synchronized (trip) {
            trip.getJSONArray("points").addAll(JSON.parseArray(r.need("points")));
            trip.getJSONArray("points").sort((a, b) -> Long.compare(((JSONObject) a).getLongValue("time"), ((JSONObject) b).getLongValue("time")));
            if (r.param("alarms") != null) {
                trip.getJSONArray("alarms").addAll(JSON.parseArray(r.param("alarms")));
            }
            trip.put("oil", trip.getDoubleValue("oil") + (r.param("oil") == null ? 0 : Double.parseDouble(r.param("oil"))));
            trip.putIfAbsent("departure", r.param("departure"));
            if (r.param("destination") != null) {
                trip.put("destination", r.param("destination"));
            }
        }
        return new JSONObject().fluentPut("trip_id", trip.getString("id"));
    }

    static List<JSONObject> tripsOf(String sn) {
        return trips.getOrDefault(sn, new ArrayList<>());
    }

    /** The serials in the list (joined by ",") of the caller's cars. */
    private static List<String> owned(Request r, String sns) {
        List<String> out = new ArrayList<>();
        for (String sn : sns.split(",")) {
            if (!sn.isEmpty() && VehicleActions.carsOf(r.user()).stream().anyMatch(c -> sn.equals(((JSONObject) c).getString("serial_no")))) {
                out.add(sn);
            }
        }
        return out;
    }

    /** The caller's car's trip driven last; a connector that has sent nothing has no position. */
    private static JSONObject latest(Request r, String sn) {
        VehicleActions.carBySerial(r, sn);
        return tripsOf(sn).stream().max((a, b) -> Long.compare(end(a), end(b)))
                .orElseThrow(() -> new ApiServer.Fail(30060, "No position from this connector yet"));
    }

    /** The caller's car's trips that started between from and to (epoch s, both included), by start. */
    private static List<JSONObject> between(Request r, String sn, long from, long to) {
        VehicleActions.carBySerial(r, sn);
        List<JSONObject> out = new ArrayList<>();
        tripsOf(sn).stream().filter(t -> start(t) >= from && start(t) <= to).sorted((a, b) -> Long.compare(start(a), start(b))).forEach(out::add);
        return out;
    }

    /** {car, trip} of the caller's trip with this id, or null. */
    private static JSONObject[] find(Request r, String id) {
        for (Object c : VehicleActions.carsOf(r.user())) {
            for (JSONObject t : tripsOf(((JSONObject) c).getString("serial_no"))) {
                if (t.getString("id").equals(id)) {
                    return new JSONObject[]{(JSONObject) c, t};
                }
            }
        }
        return null;
    }

    private static JSONObject summary(JSONObject t) {
        JSONArray points = t.getJSONArray("points");
        int overspeed = 0, vary = 0;
        for (int i = 1; i < points.size(); i++) {
            JSONObject a = points.getJSONObject(i - 1), b = points.getJSONObject(i);
            if (b.getDoubleValue("speed") > OVERSPEED && a.getDoubleValue("speed") <= OVERSPEED) {
                overspeed++;
            }
            long dt = Math.max(1, b.getLongValue("time") - a.getLongValue("time"));
            if (Math.abs(b.getDoubleValue("speed") - a.getDoubleValue("speed")) / dt >= VARY) {
                vary++;
            }
        }
        return new JSONObject().fluentPut("OTripRecordUID", t.getString("id")).fluentPut("start_time", start(t)).fluentPut("end_time", end(t))
                .fluentPut("mileage", round(mileage(t))).fluentPut("drivetime", round((end(t) - start(t)) / 60.0))
                .fluentPut("oil", round(t.getDoubleValue("oil"))).fluentPut("departure", t.getString("departure"))
                .fluentPut("destination", t.getString("destination")).fluentPut("overspeed", overspeed).fluentPut("vary_speed", vary);
    }

    /** Minutes spent standing (speed 0) between points. */
    private static double idle(JSONObject t) {
        JSONArray points = t.getJSONArray("points");
        long s = 0;
        for (int i = 1; i < points.size(); i++) {
            if (points.getJSONObject(i - 1).getDoubleValue("speed") == 0) {
                s += points.getJSONObject(i).getLongValue("time") - points.getJSONObject(i - 1).getLongValue("time");
            }
        }
        return round(s / 60.0);
    }

    /** Kilometres along the points (great-circle distance between neighbours). */
    static double mileage(JSONObject t) {
        JSONArray points = t.getJSONArray("points");
        double km = 0;
        for (int i = 1; i < points.size(); i++) {
            JSONObject a = points.getJSONObject(i - 1), b = points.getJSONObject(i);
            km += km(a.getDoubleValue("lat"), a.getDoubleValue("lon"), b.getDoubleValue("lat"), b.getDoubleValue("lon"));
        }
        return km;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static JSONObject last(JSONObject t) {
        JSONArray points = t.getJSONArray("points");
        return points.getJSONObject(points.size() - 1);
    }

    static long start(JSONObject t) {
        return t.getJSONArray("points").getJSONObject(0).getLongValue("time");
    }

    static long end(JSONObject t) {
        return last(t).getLongValue("time");
    }

    /** A point as the position calls send it; status 1 (online) when it is under 10 minutes old. */
    private static JSONObject position(JSONObject p) {
        return new JSONObject().fluentPut("lat", p.getString("lat")).fluentPut("lon", p.getString("lon")).fluentPut("gps_model", 1)
                .fluentPut("direction", p.getIntValue("direction"))
                .fluentPut("status", System.currentTimeMillis() / 1000 - p.getLongValue("time") < 600 ? 1 : 0);
    }

    private static String nextMonth(String month) {
        int y = Integer.parseInt(month.substring(0, 4)), m = Integer.parseInt(month.substring(5, 7));
        return m == 12 ? (y + 1) + "-01" : y + "-" + (m + 1);
    }

    static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    private static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }
}
