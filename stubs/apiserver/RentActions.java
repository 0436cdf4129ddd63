// Part of the API server stand-in (see ApiServer): the car-rental PHP API (shared cars, bookings, ID
// checks) and the gateway's maintenance records, shops, SIM data traffic and reports. Users come from
// AccountActions.users (userOldId = user_id), cars from VehicleActions.cars (carOldId = mine_car_id).
// Shops, insurers, maintenance items and SIM cards are tables a real back end keeps filled; here they
// are seeded once (SIM cards: one per 4G box of the product table; Wi-Fi connectors have none).
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * Serves the rental and gateway actions from in-memory maps that register fills with handlers, so
 * register must run before addReport, which writes report pages into the server's files folder.
 * One counter, nextId, numbers shared cars, bookings, maintenance records and report files alike.
 * A shared car moves through statuses: ShareCar creates it at 0, ReleaseCar lists it at 1 once the
 * owner's identity and details are present, a booking sets 4, the owner's acceptance 3, pickup 2
 * and return 5, and the owner's closing or the renter's cancel puts it back to 1. Status changes
 * run under the class lock.
 */
public final class RentActions {
    /** car_id → a shared car: RentCarInfo's keys plus owner, car_old_id, car_plate_number, car_oil_type,
     *  photo URLs and car_pickup_lng/lat, car_return_lng/lat. */
    static final Map<String, JSONObject> sharedCars = new ConcurrentHashMap<>();
    /** rent_car_id → a booking: car_id, renter (user_id), rent_status, rent_start/rent_end (epoch s),
     *  rent_rental, rent_user_name, rent_user_phone. */
    static final Map<String, JSONObject> bookings = new ConcurrentHashMap<>();
    /** user_id → the identity checked by IdentifyUser. */
    static final Map<String, JSONObject> identities = new ConcurrentHashMap<>();
    /** record id → insurance, inspection, fee and fuel records; each holds mine_car_id. */
    static final Map<String, JSONObject> insurances = new ConcurrentHashMap<>(), inspections = new ConcurrentHashMap<>(),
            fees = new ConcurrentHashMap<>(), fuels = new ConcurrentHashMap<>();
    /** mine_car_id → (maintenance item id → mileage interval set by the user). */
    static final Map<String, Map<String, String>> cycles = new ConcurrentHashMap<>();
    static final List<JSONObject> insurers = new ArrayList<>(), maintainItems = new ArrayList<>(), shops = new ArrayList<>();
    /** connector serial → id of the shop it is bound to (the shop that sold it). */
    static final Map<String, String> shopOfSerial = new ConcurrentHashMap<>();
    /** connector serial → its SIM card: chanel, unlimited, quota/used (bytes), province_quota/province_used
     *  (bytes, -1 = none), start/end days (yyyyMMdd), package, iccid. */
    public static final Map<String, JSONObject> simCards = new ConcurrentHashMap<>();
    /** Reports of the connectors (REPORT_LIST, LAST_REPORT): serial_no, type, title, time (s), report_url,
     *  logo_url. Whoever receives a report adds it with {@link #addReport}. */
    public static final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    private static final AtomicInteger nextId = new AtomicInteger(7001);
    private static ApiServer server;

    static {
        String[][] insurer = {{"1", "Sunrise Insurance", "4008001001"}, {"2", "Harbor Mutual", "4008002002"},
                {"3", "Northstar Insurance", "4008003003"}};
        for (String[] i : insurer) {
            insurers.add(new JSONObject().fluentPut("company_id", i[0]).fluentPut("company_name", i[1]).fluentPut("phone", i[2]));
        }
        String[][] items = {{"Engine", "1", "Engine oil", "5000"}, {"Engine", "2", "Oil filter", "5000"},
                {"Engine", "3", "Air filter", "10000"}, {"Brakes", "4", "Brake fluid", "40000"},
                {"Brakes", "5", "Brake pads", "30000"}, {"Other", "6", "Cabin filter", "20000"}};
        for (String[] i : items) {
            maintainItems.add(new JSONObject().fluentPut("type_name", i[0]).fluentPut("id", i[1])
                    .fluentPut("item_name", i[2]).fluentPut("mileage", i[3]));
        }
        // 45 shops on a spiral round 22.54N 114.05E, each a little farther out than the one before.
        for (int i = 1; i <= 45; i++) {
            double r = 0.004 * i, a = i * 2.4;
            shops.add(new JSONObject().fluentPut("id", String.valueOf(300 + i)).fluentPut("public_id", String.valueOf(900 + i))
                    .fluentPut("pub_name", "Car Care " + i).fluentPut("signature", "Service and repairs")
                    .fluentPut("address", i + " Harbour Road").fluentPut("company_face", "").fluentPut("phone", "0755" + (8000000 + i))
                    .fluentPut("latitude", String.format(Locale.ROOT, "%.6f", 22.54 + r * Math.sin(a)))
                    .fluentPut("longitude", String.format(Locale.ROOT, "%.6f", 114.05 + r * Math.cos(a))));
        }
        // The 4G boxes 97999000000N carry SIM cards of these channels (N = 1..9).
        int[] chanels = {1, 2, 3, 31, 33, 34, 34, 3, 1};
        for (int n = 1; n <= 9; n++) {
            JSONObject sim = new JSONObject().fluentPut("chanel", chanels[n - 1]).fluentPut("unlimited", n == 6 ? 1 : 0)
                    .fluentPut("quota", 1024L << 20).fluentPut("used", (100L * n) << 20)
                    .fluentPut("province_quota", n == 8 ? 512L << 20 : -1).fluentPut("province_used", n == 8 ? 128L << 20 : 0)
                    .fluentPut("start", "20240101").fluentPut("end", "20301231").fluentPut("package", "Data " + n + "G")
                    .fluentPut("iccid", "89860000000000000" + n);
            simCards.put("97999000000" + n, sim);
        }
        for (String serial : VehicleActions.products.keySet()) {
            shopOfSerial.put(serial, shops.get((Integer.parseInt(serial.substring(5)) - 1) % shops.size()).getString("id"));
        }
    }

    static void register(ApiServer s) {
        server = s;
        registerRent(s);
        registerMaintenance(s);
        registerShopsTrafficReports(s);
    }

    // ---- car rental (PHP API) ----

    private static void registerRent(ApiServer s) {
        s.php("ShareCar", r -> {
            String user = userOf(r);
            JSONObject car = VehicleActions.cars.get(String.valueOf(r.param("carOldId")));
            if (car == null || !user.equals(car.getString("owner"))) {
                throw new ApiServer.Fail(-1, "No such car");
            }
            if (byOldId(car.getString("mine_car_id")) != null) {
                throw new ApiServer.Fail(-1, "This car is already shared");
            }
            String id = String.valueOf(nextId.getAndIncrement());
            sharedCars.put(id, new JSONObject().fluentPut("car_id", id).fluentPut("owner", user)
                    .fluentPut("car_old_id", car.getString("mine_car_id")).fluentPut("car_status", 0)
                    .fluentPut("car_plate_number", r.param("carPlateNumber")).fluentPut("car_type", r.param("carType"))
                    .fluentPut("car_brand", r.param("carBrand")).fluentPut("car_gear_box", r.param("carGearBox"))
                    .fluentPut("car_emission", r.param("carEmission")).fluentPut("rent_car_owner_name", r.param("userName"))
                    .fluentPut("rent_car_owner_phone", r.param("userPhone")));
            return null;
        });
        s.php("CarInfoByOldId", r -> {
            JSONObject car = byOldId(r.param("carOldId"));
            if (car == null) {
                throw new ApiServer.Fail(-1, "This car is not shared");
            }
            return view(car);
        });
        s.php("CarInfo", r -> view(shared(r.param("carId"))));
        s.php("MyCarList", r -> {
            String user = userOf(r);
            return list(sharedCars.values().stream().filter(c -> user.equals(c.getString("owner")))
                    .sorted(Comparator.comparing(c -> c.getIntValue("car_id"))).map(RentActions::view));
        });
        s.php("MyRentCarList", r -> {
            String user = userOf(r);
            return list(bookings.values().stream().filter(b -> user.equals(b.getString("renter")))
                    .sorted(Comparator.comparing(b -> -b.getIntValue("rent_car_id")))
                    .map(b -> withBooking(view(sharedCars.get(b.getString("car_id"))), b)));
        });
        s.php("ShareCarList", r -> {
            double lon = Double.parseDouble(r.need("longitude")), lat = Double.parseDouble(r.need("latitude"));
            List<JSONObject> near = new ArrayList<>();
            for (JSONObject c : sharedCars.values()) {
                if (c.getIntValue("car_status") == 1) {
                    double km = MapActions.km(lat, lon, c.getDoubleValue("car_pickup_lat"), c.getDoubleValue("car_pickup_lng"));
                    if (km <= 50) {
                        near.add(view(c).fluentPut("distance", String.format(Locale.ROOT, "%.1f", km)).fluentPut("km", km));
                    }
                }
            }
            near.sort(Comparator.comparing(c -> c.getDoubleValue("km")));
            near.forEach(c -> c.remove("km"));
            return new JSONArray(new ArrayList<>(near));
        });
        s.php("IdentifyUser", r -> {
            String user = userOf(r);
            String photo = r.save("licenseImg");
            if (photo == null) {
                throw new ApiServer.Fail(-1, "Please upload the licence photo");
            }
            identities.put(user, new JSONObject().fluentPut("name", r.need("userName")).fluentPut("id_card", r.need("idCard"))
                    .fluentPut("phone", r.param("userPhone")).fluentPut("license_img", photo));
            return null;
        });
        s.php("EditCar", r -> {
            JSONObject car = shared(r.param("carId"));
            String[][] keys = {{"carRental", "car_rental"}, {"carReatPhone", "car_rent_phone"},
                    {"carPickUpAddress", "car_pickup_address"}, {"carReturnAddress", "car_return_address"},
                    {"carPickUpLng", "car_pickup_lng"}, {"carPickUpLat", "car_pickup_lat"}, {"carReturnLng", "car_return_lng"},
                    {"carReturnLat", "car_return_lat"}, {"carSeat", "car_seat"}, {"carOilType", "car_oil_type"},
                    {"carEmission", "car_emission"}};
            for (String[] k : keys) {
                if (r.param(k[0]) != null) {
                    car.put(k[1], r.param(k[0]));
                }
            }
            for (String[] k : new String[][]{{"drivingLicense1", "driving_license1"}, {"drivingLicense2", "driving_license2"},
                    {"carSurface", "car_surface"}, {"carInterior", "car_interior"}}) {
                String url = r.save(k[0]);
                if (url != null) {
                    car.put(k[1], url);
                }
            }
            return null;
        });
        s.php("ReleaseCar", r -> {
            JSONObject car = shared(r.param("carId"));
            if (!identities.containsKey(car.getString("owner"))) {
                throw new ApiServer.Fail(-2, "Please verify your ID first");
            }
            if (missing(car, "car_seat", "car_oil_type", "driving_license1", "driving_license2", "car_surface", "car_interior")) {
                throw new ApiServer.Fail(-3, "Please complete the car's details first");
            }
            if (missing(car, "car_rental", "car_rent_phone", "car_pickup_address", "car_pickup_lat", "car_pickup_lng",
                    "car_return_address")) {
                throw new ApiServer.Fail(-4, "Please fill in the rental details first");
            }
            if (car.getIntValue("car_status") != 0) {
                throw new ApiServer.Fail(-1, "The car is already published");
            }
            car.put("car_status", 1);
            return null;
        });
        s.php("UserReservedCar", r -> {
            String user = userOf(r);
            JSONObject car = shared(r.param("carId"));
            if (!identities.containsKey(user)) {
                throw new ApiServer.Fail(-2, "Please verify your ID first");
            }
            if (user.equals(car.getString("owner"))) {
                throw new ApiServer.Fail(-1, "You cannot book your own car");
            }
            long start = (long) Double.parseDouble(r.need("rentStartTime")), end = (long) Double.parseDouble(r.need("rentEndTime"));
            if (end <= start) {
                throw new ApiServer.Fail(-1, "The rental must end after it starts");
            }
            synchronized (RentActions.class) {
                if (car.getIntValue("car_status") != 1) {
                    throw new ApiServer.Fail(-1, "This car cannot be booked now");
                }
                String id = String.valueOf(nextId.getAndIncrement());
                bookings.put(id, new JSONObject().fluentPut("rent_car_id", id).fluentPut("car_id", car.getString("car_id"))
                        .fluentPut("renter", user).fluentPut("rent_status", 4).fluentPut("rent_start", start).fluentPut("rent_end", end)
                        .fluentPut("rent_rental", car.getString("car_rental")).fluentPut("rent_user_name", r.param("userName"))
                        .fluentPut("rent_user_phone", r.param("userPhone")));
                car.put("car_status", 4);
            }
            return null;
        });
        // The owner sends the status the row shows: 1 closes the listing, 4 accepts the booking, 2/3/5 end
        // it (the car is back and listed again).
        s.php("OwnerUpdateCarStatus", r -> {
            String user = userOf(r);
            JSONObject car = shared(r.param("carId"));
            if (!user.equals(car.getString("owner"))) {
                throw new ApiServer.Fail(-1, "This is not your car");
            }
            synchronized (RentActions.class) {
                int status = car.getIntValue("car_status");
                if (!String.valueOf(status).equals(r.param("rentStatus"))) {
                    throw new ApiServer.Fail(-1, "The car's status has changed, please refresh");
                }
                JSONObject booking = activeBooking(car.getString("car_id"));
                if (status == 1) {
                    car.put("car_status", 0);
                } else if (status == 4) {
                    car.put("car_status", 3);
                    booking.put("rent_status", 3);
                } else if (status == 2 || status == 3 || status == 5) {
                    car.put("car_status", 1);
                    booking.put("rent_status", 0);
                } else {
                    throw new ApiServer.Fail(-1, "The car is not published");
                }
            }
            return null;
        });
        // The renter: 4 cancels a booking not yet picked up, 3 picks the car up, 2 returns it.
        s.php("UserUpdateCarStatus", r -> {
            String user = userOf(r);
            JSONObject booking = bookings.get(String.valueOf(r.param("carId")));
            if (booking == null || !user.equals(booking.getString("renter"))) {
                throw new ApiServer.Fail(-1, "No such booking");
            }
            synchronized (RentActions.class) {
                JSONObject car = sharedCars.get(booking.getString("car_id"));
                int from = booking.getIntValue("rent_status");
                String to = String.valueOf(r.param("rentStatus"));
                if ("4".equals(to) && (from == 4 || from == 3)) {
                    booking.put("rent_status", 6);
                    car.put("car_status", 1);
                } else if ("3".equals(to) && from == 3) {
                    booking.put("rent_status", 2);
                    car.put("car_status", 2);
                } else if ("2".equals(to) && from == 2) {
                    booking.put("rent_status", 5);
                    car.put("car_status", 5);
                } else {
                    throw new ApiServer.Fail(-1, "This cannot be done at the booking's status");
                }
            }
            return null;
        });
        // Rentals the user took part in (as owner or renter), not cancelled, grouped by month of the start.
        s.php("Rentlist", r -> {
            String user = userOf(r);
            TreeMap<String, JSONArray> months = new TreeMap<>(Comparator.reverseOrder());
            bookings.values().stream().sorted(Comparator.comparing(b -> -b.getLongValue("rent_start"))).forEach(b -> {
                JSONObject car = sharedCars.get(b.getString("car_id"));
                if (b.getIntValue("rent_status") == 6 || !(user.equals(b.getString("renter")) || user.equals(car.getString("owner")))) {
                    return;
                }
                long days = (b.getLongValue("rent_end") - b.getLongValue("rent_start") + 86399) / 86400;
                months.computeIfAbsent(MapActions.format(b.getLongValue("rent_start"), "yyyy-MM"), m -> new JSONArray()).add(new JSONObject()
                        .fluentPut("rent_car_owner_id", car.getString("owner")).fluentPut("car_brand", car.getString("car_brand"))
                        .fluentPut("car_type", car.getString("car_type")).fluentPut("car_user_name", b.getString("rent_user_name"))
                        .fluentPut("car_owner_name", car.getString("rent_car_owner_name")).fluentPut("car_gear_box", car.getString("car_gear_box"))
                        .fluentPut("car_seat", car.getString("car_seat")).fluentPut("car_emission", car.getString("car_emission"))
                        .fluentPut("car_plate_number", car.getString("car_plate_number")).fluentPut("rent_rental", b.getString("rent_rental"))
                        .fluentPut("rent_start_time2", MapActions.format(b.getLongValue("rent_start"), "yyyy-MM-dd HH:mm"))
                        .fluentPut("rent_end_time2", MapActions.format(b.getLongValue("rent_end"), "yyyy-MM-dd HH:mm"))
                        .fluentPut("rent_day", String.valueOf(days)));
            });
            JSONArray data = new JSONArray();
            months.forEach((m, l) -> data.add(new JSONObject().fluentPut("month", m).fluentPut("list", l)));
            return data;
        });
    }

    private static String userOf(Request r) {
        String id = r.param("userOldId");
        if (id == null || !AccountActions.users.containsKey(id)) {
            throw new ApiServer.Fail(-1, "No such user");
        }
        return id;
    }

    private static JSONObject shared(String carId) {
        JSONObject car = sharedCars.get(String.valueOf(carId));
        if (car == null) {
            throw new ApiServer.Fail(-1, "No such shared car");
        }
        return car;
    }

    private static JSONObject byOldId(String oldId) {
        return sharedCars.values().stream().filter(c -> c.getString("car_old_id").equals(oldId)).findFirst().orElse(null);
    }

    /** The car's booking that is not yet over (pending, accepted, in use or returned to confirm). */
    private static JSONObject activeBooking(String carId) {
        return bookings.values().stream().filter(b -> carId.equals(b.getString("car_id")))
                .filter(b -> b.getIntValue("rent_status") >= 2 && b.getIntValue("rent_status") <= 5).findFirst().orElse(null);
    }

    /** The car as the app reads it, with its current booking's renter and times. */
    private static JSONObject view(JSONObject car) {
        JSONObject v = new JSONObject(new TreeMap<>(car));
        JSONObject booking = activeBooking(car.getString("car_id"));
        return booking == null ? v : withBooking(v, booking);
    }

    private static JSONObject withBooking(JSONObject v, JSONObject b) {
        return v.fluentPut("rent_car_id", b.getString("rent_car_id")).fluentPut("rent_status", b.getIntValue("rent_status"))
                .fluentPut("rent_rental", b.getString("rent_rental")).fluentPut("rent_user_name", b.getString("rent_user_name"))
                .fluentPut("rent_user_phone", b.getString("rent_user_phone"))
                .fluentPut("rent_start_time2", MapActions.format(b.getLongValue("rent_start"), "yyyy-MM-dd HH:mm"))
                .fluentPut("rent_end_time2", MapActions.format(b.getLongValue("rent_end"), "yyyy-MM-dd HH:mm"));
    }

    private static boolean missing(JSONObject o, String... keys) {
        for (String k : keys) {
            if (o.getString(k) == null || o.getString(k).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    // ---- maintenance records of a car (gateway) ----

    private static void registerMaintenance(ApiServer s) {
        s.action("mine_car.query_insurance_company_list", r -> list(insurers.stream()));
        s.action("mine_car.query_mine_car_insurance", r -> records(r, insurances, "insurance_date"));
        s.action("mine_car.save_mine_car_insurance", r -> {
            JSONObject insurer = insurers.stream().filter(i -> i.getString("company_id").equals(r.param("insurance_company_id")))
                    .findFirst().orElseThrow(() -> new ApiServer.Fail(-1, "Please choose an insurance company"));
            save(r, insurances, r.param("id"), "insurance_date", "insurance_money", "insurance_no", "insurance_type")
                    .fluentPut("insurance_company_id", insurer.getString("company_id"))
                    .fluentPut("insurance_company", insurer.getString("company_name"))
                    .fluentPut("insurance_company_phone", insurer.getString("phone"));
            return null;
        });
        s.action("mine_car.delete_mine_car_insurance", r -> delete(r, insurances, r.param("id")));
        s.action("mine_car.query_mine_car_year_check_record", r -> records(r, inspections, "current_check_date"));
        s.action("mine_car.save_mine_car_year_check", r -> {
            if (r.need("next_check_date").compareTo(r.need("current_check_date")) <= 0) {
                throw new ApiServer.Fail(-1, "The next inspection must come after this one");
            }
            save(r, inspections, r.param("id"), "current_check_date", "next_check_date", "check_money", "check_unit");
            return null;
        });
        s.action("mine_car.delete_mine_car_year_check_record", r -> delete(r, inspections, r.param("id")));
        s.action("mine_car.save_mine_car_fee", r -> {
            if (r.param("car_stop_fee") == null && r.param("car_cross_fee") == null && r.param("car_bridge_fee") == null
                    && r.param("car_repare_fee") == null) {
                throw new ApiServer.Fail(-1, "Please enter at least one fee");
            }
            JSONObject fee = save(r, fees, r.param("id"), "date_time", "car_stop_fee", "car_cross_fee", "car_bridge_fee", "car_repare_fee");
            fee.put("user_id", r.user());
            return null;
        });
        s.action("mine_car.delete_mine_car_fee", r -> delete(r, fees, r.param("id")));
        s.action("golo_car.new_add_oil_list", r -> {
            String date = r.need("date");
            r.need("total_price");
            save(r, fuels, r.param("id"), "oil_number", "total_price").fluentPut("oil_price", r.param("price")).fluentPut("add_date", date);
            return null;
        });
        s.action("golo_car.new_remove_oil_record", r -> delete(r, fuels, r.param("oil_id")));
        // Fees and fuel, newest first: each entry holds one record, as {fee} or {oil}.
        s.action("mine_car.query_mine_car_fee_oil", r -> {
            String car = VehicleActions.car(r, r.param("mine_car_id")).getString("mine_car_id");
            List<JSONObject> all = new ArrayList<>();
            fees.values().stream().filter(f -> car.equals(f.getString("mine_car_id")))
                    .forEach(f -> all.add(new JSONObject().fluentPut("fee", f).fluentPut("date", f.getString("date_time"))));
            fuels.values().stream().filter(f -> car.equals(f.getString("mine_car_id")))
                    .forEach(f -> all.add(new JSONObject().fluentPut("oil", f).fluentPut("date", f.getString("add_date"))));
            all.sort(Comparator.comparing((JSONObject o) -> o.getString("date")).reversed());
            all.forEach(o -> o.remove("date"));
            return new JSONArray(new ArrayList<>(all));
        });
        s.action("golo_car.get_maintain_list", r -> {
            Map<String, String> set = cycles.getOrDefault(VehicleActions.car(r, r.param("mine_car_id")).getString("mine_car_id"), new TreeMap<>());
            Map<String, JSONArray> groups = new java.util.LinkedHashMap<>();
            for (JSONObject item : maintainItems) {
                groups.computeIfAbsent(item.getString("type_name"), t -> new JSONArray()).add(new JSONObject()
                        .fluentPut("id", item.getString("id")).fluentPut("item_name", item.getString("item_name"))
                        .fluentPut("mileage", set.getOrDefault(item.getString("id"), item.getString("mileage"))));
            }
            JSONArray data = new JSONArray();
            groups.forEach((t, l) -> data.add(new JSONObject().fluentPut("type_name", t).fluentPut("sublist", l)));
            return data;
        });
        s.action("golo_car.save_maintain_setting", r -> {
            String car = VehicleActions.car(r, r.param("mine_car_id")).getString("mine_car_id");
            if (maintainItems.stream().noneMatch(i -> i.getString("id").equals(r.param("item_id")))) {
                throw new ApiServer.Fail(-1, "No such maintenance item");
            }
            if (!r.need("mileage").matches("[1-9][0-9]{0,6}")) {
                throw new ApiServer.Fail(-1, "The mileage must be a positive number");
            }
            cycles.computeIfAbsent(car, c -> new ConcurrentHashMap<>()).put(r.param("item_id"), r.param("mileage"));
            return null;
        });
    }

    /** The records of the caller's car, newest first by the date key. */
    private static JSONArray records(Request r, Map<String, JSONObject> store, String dateKey) {
        String car = VehicleActions.car(r, r.param("mine_car_id")).getString("mine_car_id");
        return list(store.values().stream().filter(o -> car.equals(o.getString("mine_car_id")))
                .sorted(Comparator.comparing((JSONObject o) -> String.valueOf(o.getString(dateKey))).reversed()));
    }

    /** Adds a record to the caller's car, or changes the one with this id; copies the given keys. */
    private static JSONObject save(Request r, Map<String, JSONObject> store, String id, String... keys) {
        String car = VehicleActions.car(r, r.param("mine_car_id")).getString("mine_car_id");
        JSONObject o;
        if (id == null || id.isEmpty()) {
            o = new JSONObject().fluentPut("id", String.valueOf(nextId.getAndIncrement())).fluentPut("mine_car_id", car);
            store.put(o.getString("id"), o);
        } else {
            o = store.get(id);
            if (o == null || !car.equals(o.getString("mine_car_id"))) {
                throw new ApiServer.Fail(-1, "No such record");
            }
        }
        for (String k : keys) {
            o.put(k, r.param(k));
        }
        return o;
    }

    private static Object delete(Request r, Map<String, JSONObject> store, String id) {
        String car = VehicleActions.car(r, r.param("mine_car_id")).getString("mine_car_id");
        JSONObject o = store.get(String.valueOf(id));
        if (o == null || !car.equals(o.getString("mine_car_id"))) {
            throw new ApiServer.Fail(-1, "No such record");
        }
        store.remove(id);
        return null;
    }

    // ---- shops, SIM data traffic, reports (gateway) ----

    private static void registerShopsTrafficReports(ApiServer s) {
        s.action("lbs.get_nearby_public", r -> {
            double lon = Double.parseDouble(r.need("lon")), lat = Double.parseDouble(r.need("lat"));
            int page = Math.max(1, (int) Double.parseDouble(r.need("offset"))), length = (int) Double.parseDouble(r.need("length"));
            return list(shops.stream().sorted(Comparator.comparing(
                    (JSONObject o) -> MapActions.km(lat, lon, o.getDoubleValue("latitude"), o.getDoubleValue("longitude"))))
                    .skip((long) (page - 1) * length).limit(length));
        });
        s.action("shop.info", r -> shop(r.need("pub_id")));
        s.action("mine_car.get_bind_shop", r -> {
            String shop = shopOfSerial.get(VehicleActions.carBySerial(r, r.param("serial_no")).getString("serial_no"));
            if (shop == null) {
                throw new ApiServer.Fail(-1, "The car is not bound to a shop");
            }
            return shop(shop);
        });
        s.action("product.pub_unbind_pub", r -> {
            if (shopOfSerial.remove(VehicleActions.carBySerial(r, r.param("serial_no")).getString("serial_no")) == null) {
                throw new ApiServer.Fail(-1, "The car is not bound to a shop");
            }
            return null;
        });
        s.action("sim_card.get_flow_by_serial", r -> {
            JSONObject sim = simCards.get(VehicleActions.carBySerial(r, r.param("serial_no")).getString("serial_no"));
            return sim == null ? null : flow(sim);
        });
        s.action("report.list", r -> {
            String serial = VehicleActions.carBySerial(r, r.param("serial_no")).getString("serial_no");
            long before = (long) Double.parseDouble(r.param("time") == null ? "0" : r.param("time"));
            String type = r.param("type");
            return list(reports.stream().filter(o -> serial.equals(o.getString("serial_no")))
                    .filter(o -> type == null || "0".equals(type) || type.equals(o.getString("type")))
                    .filter(o -> before == 0 || o.getLongValue("time") < before)
                    .sorted(Comparator.comparing((JSONObject o) -> -o.getLongValue("time")))
                    .limit(r.param("length") == null ? 20 : (long) Double.parseDouble(r.param("length"))));
        });
        s.action("report.last_report", r -> {
            String serial = VehicleActions.carBySerial(r, r.param("serial_no")).getString("serial_no");
            return reports.stream().filter(o -> serial.equals(o.getString("serial_no")))
                    .max(Comparator.comparing(o -> o.getLongValue("time")))
                    .orElseThrow(() -> new ApiServer.Fail(-1, "No report yet"));
        });
    }

    /** Stores a report of the connector and writes its page, served under /files/. */
    public static JSONObject addReport(String serial, String type, String title, long time) throws java.io.IOException {
        String name = "report-" + nextId.getAndIncrement() + ".html";
        String html = "<html><body><h1>" + title + "</h1><p>" + serial + " " + MapActions.format(time, "yyyy-MM-dd HH:mm") + "</p></body></html>";
        Files.write(new File(server.files, name).toPath(), html.getBytes(StandardCharsets.UTF_8));
        JSONObject report = new JSONObject().fluentPut("serial_no", serial).fluentPut("type", type).fluentPut("title", title)
                .fluentPut("time", time).fluentPut("report_url", server.fileUrl(name)).fluentPut("logo_url", "");
        reports.add(report);
        return report;
    }

    private static JSONObject shop(String id) {
        return shops.stream().filter(o -> id.equals(o.getString("id")) || id.equals(o.getString("public_id"))).findFirst()
                .orElseThrow(() -> new ApiServer.Fail(-1, "No such shop"));
    }

    /** The SIM's data left, in the fields of its channel (see TrafficEntity3, TrafficEntity31, TrafficEntity34). */
    private static JSONObject flow(JSONObject sim) {
        int chanel = sim.getIntValue("chanel");
        long left = Math.max(0, sim.getLongValue("quota") - sim.getLongValue("used"));
        JSONObject f = new JSONObject().fluentPut("chanel", chanel).fluentPut("is_unlimited_flow", sim.getIntValue("unlimited"));
        String start = sim.getString("start"), end = sim.getString("end");
        if (chanel == 34) {
            long endSeconds = parse(end) / 1000 + 86399;
            return f.fluentPut("sim", sim.getString("iccid")).fluentPut("simstate", "active").fluentPut("dateactivated", start)
                    .fluentPut("packagename", sim.getString("package")).fluentPut("packageprice", "30")
                    .fluentPut("datausage_curremaining", String.valueOf(left))
                    .fluentPut("datausage_expired_time", String.valueOf(endSeconds))
                    .fluentPut("package_expired_time", String.valueOf(endSeconds))
                    .fluentPut("service_expired_time", String.valueOf(endSeconds));
        }
        // Dates as yyyyMMddHHmmss (the SIM card's end as yyyy-MM-dd HH:mm:ss on channel 31).
        String from = start + "000000", to = end + "235959";
        String day = end.substring(0, 4) + "-" + end.substring(4, 6) + "-" + end.substring(6);
        f.fluentPut("usedFlow", String.valueOf(sim.getLongValue("used"))).fluentPut("flowStartDate", from).fluentPut("flowEndDate", to)
                .fluentPut("simCardStartDate", from).fluentPut("simCardEndDate", chanel == 31 ? day + " 23:59:59" : to)
                .fluentPut("usedStartDate", from).fluentPut("usedEndDate", to).fluentPut("simCardMoney", "30")
                .fluentPut("countryOver", left).fluentPut("provinceOver", sim.getLongValue("province_quota") < 0 ? -1
                        : Math.max(0, sim.getLongValue("province_quota") - sim.getLongValue("province_used")));
        if (chanel == 31) {
            return f.fluentPut("flowOver", String.format(Locale.ROOT, "%.2f", left / 1048576.0)).fluentPut("internetSimCarSate", "active")
                    .fluentPut("pages", "1").fluentPut("tag", "monthly");
        }
        return f.fluentPut("flowOver", String.valueOf(left));
    }

    // ---- helpers ----

    private static JSONArray list(java.util.stream.Stream<JSONObject> items) {
        return new JSONArray(items.collect(Collectors.toList()));
    }

    private static long parse(String yyyyMMdd) {
        try {
            return new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
