// Part of the API server stand-in (see ApiServer): the users' cars and the connectors bound to them.
// The product table holds the connectors "made": serials 96999000000N (Wi-Fi connectors) and
// 97999000000N (4G boxes), N = 1..9, each with the password 12345678.
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class VehicleActions {
    /** mine_car_id → the car's fields (CarCord's names) plus "owner" (user_id). */
    static final Map<String, JSONObject> cars = new ConcurrentHashMap<>();
    /** serial → password of each connector made. */
    static final Map<String, String> products = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(501);

    static {
        for (int i = 1; i <= 9; i++) {
            products.put("96999000000" + i, "12345678");
            products.put("97999000000" + i, "12345678");
        }
    }

    /** The caller's car with this id. */
    static JSONObject car(Request r, String id) {
        JSONObject car = cars.get(id == null ? "" : id);
        if (car == null || !car.getString("owner").equals(r.user())) {
            throw new ApiServer.Fail(30030, "No such car");
        }
        return car;
    }

    /** The caller's car whose connector has this serial. */
    static JSONObject carBySerial(Request r, String serial) {
        for (JSONObject car : cars.values()) {
            if (serial != null && serial.equals(car.getString("serial_no")) && car.getString("owner").equals(r.user())) {
                return car;
            }
        }
        throw new ApiServer.Fail(30031, "No car with this connector");
    }

    static JSONArray carsOf(String user) {
        JSONArray list = new JSONArray();
        cars.values().stream().filter(c -> user.equals(c.getString("owner")))
                .sorted((a, b) -> a.getIntValue("mine_car_id") - b.getIntValue("mine_car_id"))
                .forEach(c -> {
                    JSONObject copy = (JSONObject) c.clone();
                    copy.remove("owner");
                    list.add(copy);
                });
        return list;
    }

    static void register(ApiServer s) {
        s.action("mine_car.get_car_info_list", r -> carsOf(r.user()));
        s.action("mine_car.save_mine_car_info", r -> {
            String user = r.user();
            String plate = r.need("mine_car_plate_num");
            for (JSONObject c : cars.values()) {
                if (plate.equalsIgnoreCase(c.getString("mine_car_plate_num"))) {
                    throw new ApiServer.Fail(-1, "This plate is already registered");
                }
            }
            JSONObject car = new JSONObject();
            car.putAll(r.params);
            for (String key : new String[]{"action", "app_id", "sign", "lan", "ver", "user_id"}) {
                car.remove(key);
            }
            String id = String.valueOf(nextId.getAndIncrement());
            car.put("mine_car_id", id);
            car.put("owner", user);
            car.put("belong", "0");
            car.put("serial_no", "");
            car.put("is_default", carsOf(user).isEmpty() ? "1" : "0");
            car.put("logo_url", "");
            cars.put(id, car);
            return new JSONObject().fluentPut("mine_car_id", id).fluentPut("logo_url", "");
        });
        s.action("product.regist_product_afterConfig", r -> {
            JSONObject car = car(r, r.param("mine_car_id"));
            String serial = r.need("serial_no");
            String password = products.get(serial);
            if (password == null) {
                throw new ApiServer.Fail(30040, "Unknown connector serial number");
            }
            if (!password.equals(r.param("password"))) {
                throw new ApiServer.Fail(30041, "Wrong connector password");
            }
            for (JSONObject c : cars.values()) {
                if (serial.equals(c.getString("serial_no"))) {
                    throw new ApiServer.Fail(30042, "This connector is already bound to a car");
                }
            }
            car.put("serial_no", serial);
            return null;
        });
    }
}
