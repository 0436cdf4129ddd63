// Part of the API server stand-in (see ApiServer): the users' cars, the connectors bound to them, and
// what hangs on a car: the brand and model tables, the diagnostic config packages, alert and SMS
// settings, remote control (bought groups, trial, control password, phone binding) and the car's live
// data. The product table holds the connectors "made": serials 96999NNNNNNN (Wi-Fi connectors) and
// 97999NNNNNNN (4G boxes), NNNNNNN = 0000001..0000999, each with the password 12345678.
// A connector reports its live state with the unsigned action "datastream.upload" (serial_no plus any
// of the LIVE keys); the dashboards read it back through the DATASTREAM_* and track.* actions.
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds vehicle state in static concurrent maps keyed by mine_car_id (cars, carData) or by
 * connector serial (products, devices, live), and register wires the handlers onto ApiServer.
 * Handlers reach a car through car or carBySerial, which also require the caller to own it, while
 * data, device and live create records on first use. carBySerial finds a connector only after
 * regist_product_afterConfig binds it to one of the caller's cars. A car command needs a code from
 * get_validate_code, used up by any attempt, and a group that is free, bought or in its seven-day
 * trial.
 */
final class VehicleActions {
    /** mine_car_id → the car's fields (CarCord's names) plus "owner" (user_id). */
    static final Map<String, JSONObject> cars = new ConcurrentHashMap<>();
    /** serial → password of each connector made. */
    static final Map<String, String> products = new ConcurrentHashMap<>();
    /** mine_car_id → what the car holds besides its archive: alarms, sms, bought, trial_start. */
    static final Map<String, JSONObject> carData = new ConcurrentHashMap<>();
    /** serial → what the connector holds: reg_time, mobile_code, validate code, config, downloads. */
    static final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    /** serial → the connector's live state (keys of LIVE, trip start values, locus). */
    static final Map<String, JSONObject> live = new ConcurrentHashMap<>();
    /** user_id → MD5 of the user's remote-control password. */
    static final Map<String, String> payPasswords = new ConcurrentHashMap<>();
    /** order_id → {user, car_id, goods_id, price, paid}. */
    static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(501);
    private static final Random random = new Random();
    /** Live-state keys → data-stream ids (8 hex digits) as the connector names them. */
    private static final String[] LIVE = {"speed", "0000030B", "rpm", "00000300", "water_temp", "00000305",
            "voltage", "000001F0", "odometer", "00000290", "mileage", "0000051A", "oil_sum", "00000512", "gear", "00000281"};
    private static final String[] GPS = {"lat", "lon", "direction", "gps_time", "trip_sn"};
    /** Brands and their series (MINE_CAR_QUERY_X431_CAR_SERIES). */
    private static final String BRANDS = "[{carSeriesId:'1',carSeriesName:'奥迪',autoCode:'AUDI',detailId:'100',parentId:'',"
            + "subList:[{carSeriesId:'11',carSeriesName:'奥迪A4L',autoCode:'AUDI',detailId:'101',parentId:'1'},"
            + "{carSeriesId:'12',carSeriesName:'奥迪A6L',autoCode:'AUDI',detailId:'102',parentId:'1'}]},"
            + "{carSeriesId:'2',carSeriesName:'宝马',autoCode:'BMW',detailId:'200',parentId:'',"
            + "subList:[{carSeriesId:'21',carSeriesName:'宝马3系',autoCode:'BMW',detailId:'201',parentId:'2'}]},"
            + "{carSeriesId:'3',carSeriesName:'大众',autoCode:'VW',detailId:'300',parentId:'',"
            + "subList:[{carSeriesId:'31',carSeriesName:'朗逸',autoCode:'VW',detailId:'301',parentId:'3'}]},"
            + "{carSeriesId:'4',carSeriesName:'丰田',autoCode:'TOYOTA',detailId:'400',parentId:'',"
            + "subList:[{carSeriesId:'41',carSeriesName:'卡罗拉',autoCode:'TOYOTA',detailId:'401',parentId:'4'},"
            + "{carSeriesId:'42',carSeriesName:'凯美瑞',autoCode:'TOYOTA',detailId:'402',parentId:'4'}]},"
            + "{carSeriesId:'5',carSeriesName:'长安',autoCode:'CHANGAN',detailId:'500',parentId:''}]";
    /** detailId → the market models of that series (MINE_CAR_QUERY_MARKET_CAR_TYPE). */
    private static final String MODELS = "{'101':['A4L 2.0T 自动','A4L 1.4T 手动'],'102':['A6L 2.0T 自动'],"
            + "'201':['320Li 2.0T 自动'],'301':['朗逸 1.5L 手动'],'401':['卡罗拉 1.2T 自动'],'402':['凯美瑞 2.5L 自动']}";
    /** Diagnostic software packages by soft name: the config package of a model, or EOBD2. */
    private static final JSONObject SOFTS = JSON.parseObject("{AUDI:{versionDetailId:7001,versionNo:'10.20',uploadTime:'2019-05-01'},"
            + "TOYOTA:{versionDetailId:7004,versionNo:'10.05',uploadTime:'2019-03-12'},"
            + "EOBD2:{versionDetailId:7100,versionNo:'11.30',uploadTime:'2019-06-20'}}");
    /** Remote-control groups every car supports; goods_id is what an order buys, a price of 0 is free. */
    private static final String CONTROL = "[{group_name:'Find car',flag:0,price:'0.00',goods_id:'3001',mark:'Flash and honk',items:[{id:13,hex_id:'0D',name:'Find car'}]},"
            + "{group_name:'Door',flag:0,price:'10.00',goods_id:'3002',mark:'Doors',items:[{id:2,hex_id:'02',name:'Unlock'},{id:1,hex_id:'01',name:'Lock'}]},"
            + "{group_name:'Window',flag:0,price:'10.00',goods_id:'3003',mark:'Windows',items:[{id:3,hex_id:'03',name:'Close windows'},{id:4,hex_id:'04',name:'Open windows'}]},"
            + "{group_name:'Light',flag:0,price:'10.00',goods_id:'3004',mark:'Lights',items:[{id:17,hex_id:'11',name:'Lights on'},{id:18,hex_id:'12',name:'Lights off'}]},"
            + "{group_name:'Engine',flag:0,price:'20.00',goods_id:'3005',mark:'Engine',items:[{id:19,hex_id:'13',name:'Start'},{id:20,hex_id:'14',name:'Stop'}]},"
            + "{group_name:'Sunroof',flag:0,price:'10.00',goods_id:'3006',mark:'Sunroof',items:[{id:15,hex_id:'0F',name:'Open sunroof'},{id:16,hex_id:'10',name:'Close sunroof'}]}]";
    private static final long TRIAL_MS = 7L * 24 * 3600 * 1000;

    static {
        for (int i = 1; i <= 999; i++) {
            products.put(String.format("96999%07d", i), "12345678");
            products.put(String.format("97999%07d", i), "12345678");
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

    /** The car's own data, made with its defaults on first use. */
    static JSONObject data(String carId) {
        return carData.computeIfAbsent(carId, k -> JSON.parseObject("{alarms:[{typeName:'Vehicle alerts',typeId:'1',items:["
                + "{item_id:1,remark:'Low battery',value:'1'},{item_id:2,remark:'High water temperature',value:'0'}]},"
                + "{typeName:'Anti-theft alerts',typeId:'2',items:[{item_id:15,remark:'Vibration',value:'0'},{item_id:16,remark:'Illegal ignition',value:'1'}]},"
                + "{typeName:'Driving alerts',typeId:'3',items:[{item_id:20,remark:'Speeding',value:'0'},{item_id:21,remark:'Fatigue driving',value:'1'}]}],"
                + "sms:[{item_id:1,remark:'Collision alert',show:1,lang_key:'sms_collision',emergency_contact:[],default_support:1},"
                + "{item_id:2,remark:'Low battery alert',show:0,lang_key:'sms_battery',default_support:1},"
                + "{item_id:100,remark:'Tyre pressure alert',show:0,lang_key:'sms_tyre',emergency_contact:[],default_support:1}],bought:[]}"));
    }

    static JSONObject device(String serial) {
        return devices.computeIfAbsent(serial, k -> new JSONObject());
    }

    static JSONObject live(String serial) {
        return live.computeIfAbsent(serial, k -> new JSONObject());
    }

    private static JSONObject find(JSONArray list, String key, Object value) {
        for (int i = 0; i < list.size(); i++) {
            if (String.valueOf(value).equals(list.getJSONObject(i).getString(key))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** The caller's connector: its car must be the caller's. */
    private static JSONObject ownDevice(Request r) {
        return device(carBySerial(r, r.need("serial_no")).getString("serial_no"));
    }

    static void register(ApiServer s) {
        s.action("mine_car.get_car_info_list", r -> carsOf(r.user()));
        s.action("mine_car.save_mine_car_info", r -> {
            String user = r.user();
            String plate = r.need("mine_car_plate_num");
            checkPlate(plate, null);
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
            devices.put(serial, new JSONObject().fluentPut("reg_time", now()));
            return null;
        });
        s.action("mine_car.query_x431_car_series", r -> JSON.parseArray(BRANDS));
        s.action("mine_car.query_market_car_type", r -> {
            String detailId = r.need("detailId");
            JSONArray list = new JSONArray();
            JSONArray names = JSON.parseObject(MODELS).getJSONArray(detailId);
            for (int i = 0; names != null && i < names.size(); i++) {
                list.add(new JSONObject().fluentPut("id", Integer.parseInt(detailId) * 10 + i).fluentPut("detailId", detailId)
                        .fluentPut("carType", names.getString(i)).fluentPut("carModel", names.getString(i)).fluentPut("lanId", 1));
            }
            return list;
        });
        s.action("mine_car.update_mine_car", r -> {
            JSONObject car = car(r, r.need("mine_car_id"));
            String plate = r.param("mine_car_plate_num");
            String displacement = r.param("car_displacement");
            if (plate == null && displacement == null) {
                throw new ApiServer.Fail(30001, "Missing parameter: mine_car_plate_num or car_displacement");
            }
            if (plate != null) {
                checkPlate(plate, car);
                car.put("mine_car_plate_num", plate);
            }
            if (displacement != null) {
                if (!displacement.matches("\\d+\\.\\d[LT]") || Float.parseFloat(displacement.substring(0, displacement.length() - 1)) > 10) {
                    throw new ApiServer.Fail(30032, "Displacement must be like 1.6L or 2.0T, at most 10");
                }
                car.put("car_displacement", displacement);
            }
            return null;
        });
        s.action("mine_car.set_default_vehicle", r -> {
            JSONObject car = car(r, r.need("mine_car_id"));
            for (JSONObject c : cars.values()) {
                if (c.getString("owner").equals(car.getString("owner"))) {
                    c.put("is_default", c == car ? "1" : "0");
                }
            }
            return null;
        });
        s.action("mine_car.remove_mine_car", r -> {
            JSONObject car = car(r, r.need("mine_car_id"));
            String serial = car.getString("serial_no");
            if ("1".equals(r.param("is_delete"))) {
                if (serial.isEmpty()) {
                    throw new ApiServer.Fail(30033, "This car has no connector");
                }
            } else {
                cars.remove(car.getString("mine_car_id"));
                carData.remove(car.getString("mine_car_id"));
                if ("1".equals(car.getString("is_default"))) {
                    JSONArray rest = carsOf(r.user());
                    if (!rest.isEmpty()) {
                        cars.get(rest.getJSONObject(0).getString("mine_car_id")).put("is_default", "1");
                    }
                }
            }
            car.put("serial_no", "");
            devices.remove(serial);
            return null;
        });
        s.action("mine_car.change_car_serial", r -> {
            JSONObject car = car(r, r.need("mine_car_id"));
            String serial = r.need("serial_no");
            if (!serial.equals(car.getString("serial_no"))) {
                throw new ApiServer.Fail(30034, "This connector is not bound to this car");
            }
            car.put("serial_no", "");
            car.put("old_serial_no", serial);
            devices.remove(serial);
            return null;
        });
        // CarConfigInterface signs in its own way: sign = MD5 of the values (cc, serialNo, token) ordered by
        // key and joined by "&".
        s.unsignedAction("product.query_serial_no_max_version", r -> {
            String cc = r.need("cc");
            TreeMap<String, String> signed = new TreeMap<>();
            for (String key : new String[]{"cc", "serialNo", "token"}) {
                signed.put(key, r.need(key));
            }
            if (!r.need("token").equals(s.tokens.get(cc)) || !ApiServer.md5(String.join("&", signed.values())).equals(r.param("sign"))) {
                throw new ApiServer.Fail(-1, "Signature mismatch");
            }
            r.params.put("user_id", cc);
            JSONObject device = device(carBySerial(r, r.need("serialNo")).getString("serial_no"));
            return new JSONArray().fluentAdd(new JSONObject().fluentPut("regTime", device.getString("reg_time")));
        });
        configActions(s);
        alertActions(s);
        controlActions(s);
        liveActions(s);
    }

    /** A plate is the caller's to use unless another car already has it. */
    private static void checkPlate(String plate, JSONObject self) {
        for (JSONObject c : cars.values()) {
            if (c != self && plate.equalsIgnoreCase(c.getString("mine_car_plate_num"))) {
                throw new ApiServer.Fail(-1, "This plate is already registered");
            }
        }
    }

    private static JSONObject soft(String name) {
        JSONObject soft = SOFTS.getJSONObject(name == null ? "" : name);
        if (soft == null) {
            throw new ApiServer.Fail(405, "No config file for this model");
        }
        return soft;
    }

    private static String ini(String name) {
        return "VERSION=" + soft(name).getString("versionNo") + "\nCAR_NAME=" + name + "\nSEARCH_ID="
                + (name.equals("EOBD2") ? "0x0000" : "0x" + Integer.toHexString(name.hashCode() & 0xffff).toUpperCase());
    }

    /** The diagnostic config of a connector: the model's package once configured, and the downloads. */
    private static void configActions(ApiServer s) {
        s.action("product.check_product_update", r -> {
            JSONObject device = ownDevice(r);
            JSONObject soft = soft(r.need("soft_name"));
            if (soft.getLongValue("versionDetailId") <= device.getLongValue("downloaded_" + r.param("soft_name"))) {
                throw new ApiServer.Fail(30050, "The config file is up to date");
            }
            return new JSONObject().fluentPut("versionNo", soft.getString("versionNo"));
        });
        s.action("one_key_diag.get_car_brand_list_for_dbscar_pro", r -> {
            ownDevice(r);
            String brand = r.need("car_brand");
            return new JSONObject().fluentPut("carBrandName", brand).fluentPut("carBrandId", brand)
                    .fluentPut("isMustVin", SOFTS.containsKey(brand) ? 1 : 0);
        });
        s.action("one_key_diag.begin_one_key_diag_calc_new", r -> {
            JSONObject car = car(r, r.need("mine_car_id"));
            if (!car.getString("serial_no").equals(r.param("serial_no"))) {
                throw new ApiServer.Fail(30031, "No car with this connector");
            }
            String auto = r.need("auto_id");
            int endFlag = 2;
            if (SOFTS.containsKey(auto) && !auto.equals("EOBD2") && r.need("vin").length() == 17) {
                device(car.getString("serial_no")).put("config", auto);
                endFlag = 0;
            }
            return new JSONObject().fluentPut("oneKeyDiag", new JSONObject().fluentPut("endFlag", endFlag));
        });
        s.action("one_key_diag.get_configed_ini_file_info", r -> {
            String config = ownDevice(r).getString("config");
            return config == null ? null : ini(config);
        });
        s.action("one_key_diag.get_obd_ini_file_info", r -> {
            ownDevice(r);
            return ini(r.need("soft_name"));
        });
        s.action("one_key_diag.get_diag_soft_max_version_by_serial_no", r -> {
            String config = ownDevice(r).getString("config");
            if (config == null) {
                throw new ApiServer.Fail(606, "The vehicle is not configured");
            }
            return soft(config);
        });
        s.action("one_key_diag.get_obd_version_detail_id", r -> {
            ownDevice(r);
            return soft(r.need("soft_name"));
        });
        // The download comes as a multipart POST signed in its headers: sign = MD5(cc + productSerialNo +
        // versionDetailId + token). The reply is the zip: CR_VII/VEHICLES/<soft>/V<version>/.
        s.unsignedAction("diagsoft.download", r -> {
            String cc = r.headers.getFirst("cc");
            String token = s.tokens.get(cc == null ? "" : cc);
            String serial = r.need("productSerialNo");
            String detailId = r.need("versionDetailId");
            if (token == null || !ApiServer.md5(cc + serial + detailId + token).equals(r.headers.getFirst("sign"))) {
                throw new ApiServer.Fail(-1, "Signature mismatch");
            }
            r.params.put("user_id", cc);
            JSONObject device = device(carBySerial(r, serial).getString("serial_no"));
            for (String name : SOFTS.keySet()) {
                JSONObject soft = SOFTS.getJSONObject(name);
                if (soft.getString("versionDetailId").equals(detailId)) {
                    device.put("downloaded_" + name, soft.getLongValue("versionDetailId"));
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                        String dir = "CR_VII/VEHICLES/" + name + "/V" + soft.getString("versionNo") + "/";
                        zip.putNextEntry(new ZipEntry(dir + name + ".INI"));
                        zip.write(ini(name).getBytes(StandardCharsets.UTF_8));
                        zip.putNextEntry(new ZipEntry(dir + "DIAG.BIN"));
                        zip.write(name.getBytes(StandardCharsets.UTF_8));
                    }
                    return bytes.toByteArray();
                }
            }
            throw new ApiServer.Fail(405, "No such package version");
        });
    }

    private static JSONArray alarms(Request r) {
        JSONObject car = car(r, r.need("mine_car_id"));
        return data(car.getString("mine_car_id")).getJSONArray("alarms");
    }

    /** Alert groups and items (value "0" = off), SMS alerts and their emergency contacts. */
    private static void alertActions(ApiServer s) {
        s.action("warning.get_items", r -> new JSONObject().fluentPut("types", alarms(r)));
        // Two forms: switching a group's items ({typeId, item_ids}: the listed items on, the others off; the
        // app numbers groups 2 and 3 the other way round here) or one item's threshold ({item_id, param}, of any group).
        s.action("warning.param_set", r -> {
            JSONArray groups = alarms(r);
            if (r.param("item_id") != null) {
                JSONObject item = null;
                for (int i = 0; item == null && i < groups.size(); i++) {
                    item = find(groups.getJSONObject(i).getJSONArray("items"), "item_id", r.param("item_id"));
                }
                if (item == null || "0".equals(item.getString("value"))) {
                    throw new ApiServer.Fail(30060, "This alert is off");
                }
                String param = r.need("param");
                boolean ok = item.getIntValue("item_id") == 2 ? param.matches("1[01]\\d|120")
                        : item.getIntValue("item_id") == 15 && param.matches("\\d+(\\.\\d+)?")
                        && Float.parseFloat(param) >= 0.05f && Float.parseFloat(param) <= 10;
                if (!ok) {
                    throw new ApiServer.Fail(30061, "Threshold out of range");
                }
                item.put("value", param);
                return null;
            }
            String typeId = r.need("typeId");
            JSONObject group = find(groups, "typeId", typeId.equals("2") ? "3" : typeId.equals("3") ? "2" : typeId);
            if (group == null) {
                throw new ApiServer.Fail(30062, "No such alert group");
            }
            java.util.List<String> on = java.util.Arrays.asList(r.param("item_ids") == null ? new String[0] : r.param("item_ids").split(","));
            JSONArray items = group.getJSONArray("items");
            for (String id : on) {
                if (!id.isEmpty() && find(items, "item_id", id) == null) {
                    throw new ApiServer.Fail(30063, "No such alert: " + id);
                }
            }
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                boolean wasOn = !"0".equals(item.getString("value"));
                int id = item.getIntValue("item_id");
                if (!on.contains(String.valueOf(id))) {
                    item.put("value", "0");
                } else if (!wasOn) {
                    item.put("value", id == 2 ? "110" : "1");
                }
            }
            return null;
        });
        s.action("warning.get_sms_items", r -> data(car(r, r.need("mine_car_id")).getString("mine_car_id")).getJSONArray("sms"));
        s.action("warning.set_sms_items", r -> {
            JSONArray sms = data(car(r, r.need("mine_car_id")).getString("mine_car_id")).getJSONArray("sms");
            JSONArray on = JSON.parseObject(r.need("sms_data")).getJSONArray("normal");
            for (Object id : on) {
                if (find(sms, "item_id", id) == null) {
                    throw new ApiServer.Fail(30063, "No such alert: " + id);
                }
            }
            for (int i = 0; i < sms.size(); i++) {
                sms.getJSONObject(i).put("show", on.contains(sms.getJSONObject(i).getInteger("item_id")) ? 1 : 0);
            }
            return null;
        });
        // An empty old_mobile adds a contact (item 1 takes one, item 100 three); otherwise it is replaced.
        s.action("warning.update_emergency_contact", r -> {
            JSONObject car = carBySerial(r, r.need("serial_no"));
            JSONObject item = find(data(car.getString("mine_car_id")).getJSONArray("sms"), "item_id", r.need("item_id"));
            JSONArray contacts = item == null ? null : item.getJSONArray("emergency_contact");
            if (contacts == null) {
                throw new ApiServer.Fail(30064, "This alert has no emergency contacts");
            }
            String mobile = r.need("mobile");
            String old = r.param("old_mobile") == null ? "" : r.param("old_mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiServer.Fail(30065, "Not a mobile number");
            }
            if (contacts.contains(mobile)) {
                throw new ApiServer.Fail(30066, "This contact is already there");
            }
            if (!old.isEmpty() && !contacts.contains(old)) {
                throw new ApiServer.Fail(30067, "No such contact");
            }
            if (old.isEmpty() && contacts.size() >= (item.getIntValue("item_id") == 100 ? 3 : 1)) {
                throw new ApiServer.Fail(30068, "No more contacts can be added");
            }
            if (old.isEmpty()) {
                contacts.add(mobile);
            } else {
                contacts.set(contacts.indexOf(old), mobile);
            }
            return null;
        });
    }

    /** The control groups of the car, with is_buy as the car has them (a free group is always bought). */
    private static JSONArray controlGroups(JSONObject car) {
        JSONArray groups = JSON.parseArray(CONTROL);
        JSONArray bought = data(car.getString("mine_car_id")).getJSONArray("bought");
        for (int i = 0; i < groups.size(); i++) {
            JSONObject g = groups.getJSONObject(i);
            g.put("is_buy", g.getString("price").equals("0.00") || bought.contains(g.getString("goods_id")) ? 1 : 0);
        }
        return groups;
    }

    private static JSONObject controlCar(Request r) {
        JSONObject car = carBySerial(r, r.need("serial_no"));
        String id = r.param("minecar_id") != null ? r.param("minecar_id") : r.need("mine_car_id");
        if (!id.equals(car.getString("mine_car_id"))) {
            throw new ApiServer.Fail(30031, "No car with this connector");
        }
        return car;
    }

    private static boolean inTrial(JSONObject data) {
        return data.containsKey("trial_start") && System.currentTimeMillis() < data.getLongValue("trial_start") + TRIAL_MS;
    }

    /** Decrypts a command as CarControlAuth encrypts it: AES-128/CBC/PKCS5, zero IV, key = SHA-256(key text)[0..16]. */
    static byte[] decrypt(byte[] sealed) throws Exception {
        byte[] key = new byte[16];
        System.arraycopy(MessageDigest.getInstance("SHA-256").digest("CAR_CONTROL_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8)), 0, key, 0, 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher.doFinal(sealed);
    }

    /** Remote control: support items, trial, phone binding, control password, orders and commands. */
    private static void controlActions(ApiServer s) {
        s.action("car_control.get_car_control_support_items", r -> {
            JSONObject car = controlCar(r);
            JSONObject data = data(car.getString("mine_car_id"));
            long left = data.containsKey("trial_start") ? data.getLongValue("trial_start") + TRIAL_MS - System.currentTimeMillis() : TRIAL_MS;
            return new JSONObject().fluentPut("control_items", controlGroups(car)).fluentPut("is_probational", inTrial(data) ? 1 : 0)
                    .fluentPut("probation_day", Math.max(0, (int) Math.ceil(left / 86400000.0)));
        });
        s.action("car_control.probation_car_control", r -> {
            JSONObject data = data(controlCar(r).getString("mine_car_id"));
            if (data.containsKey("trial_start")) {
                throw new ApiServer.Fail(30070, "The trial of this car has been used");
            }
            data.put("trial_start", System.currentTimeMillis());
            return null;
        });
        // The first phone to check a connector is bound to it ("1"); another phone gets "2" and a code by SMS.
        s.action("car_control.validate_mobile_binding", r -> {
            JSONObject device = ownDevice(r);
            String code = r.need("mobile_code");
            if (device.getString("mobile_code") == null) {
                device.put("mobile_code", code);
            }
            if (code.equals(device.getString("mobile_code"))) {
                return "1";
            }
            AccountActions.sendCode(AccountActions.user(r).getString("mobile"));
            return "2";
        });
        s.action("car_control.validate_change_mobile_code", r -> {
            JSONObject device = ownDevice(r);
            AccountActions.useCode(AccountActions.user(r).getString("mobile"), r.param("code"));
            device.put("mobile_code", r.need("mobile_code"));
            return null;
        });
        s.action("ubind.is_payword", r -> payPasswords.containsKey(r.user()) ? "1" : "0");
        s.action("pay.check", r -> {
            if (!r.need("password").equals(payPasswords.get(r.user()))) {
                throw new ApiServer.Fail(30071, "Wrong control password");
            }
            return null;
        });
        ApiServer.Action setPassword = r -> {
            boolean isSet = payPasswords.containsKey(r.user());
            // A change (CarControlMainActivity): the old password, then the new one is kept.
            String old = r.param("old_password");
            if (old != null && "ubind.set_payword".equals(r.param("action"))) {
                if (!old.equals(payPasswords.get(r.user()))) {
                    throw new ApiServer.Fail(30071, "Wrong control password");
                }
                payPasswords.put(r.user(), r.need("password"));
                return null;
            }
            if (isSet == "ubind.set_payword".equals(r.param("action"))) {
                throw new ApiServer.Fail(30072, isSet ? "The control password is already set" : "No control password is set yet");
            }
            String mobile = AccountActions.user(r).getString("mobile");
            if (!r.need("mobile").equals(mobile)) {
                throw new ApiServer.Fail(30073, "Not the account's mobile number");
            }
            AccountActions.useCode(mobile, r.param("code"));
            payPasswords.put(r.user(), r.need("password"));
            return null;
        };
        s.action("ubind.set_payword", setPassword);
        s.action("ubind.find_payword", setPassword);
        s.action("order.create", r -> {
            JSONObject goods = JSON.parseArray(r.need("cart")).getJSONObject(0);
            JSONObject ext = JSON.parseObject(r.need("ext"));
            JSONObject car = car(r, ext.getString("car_id"));
            JSONObject group = find(controlGroups(car), "goods_id", goods.getString("id"));
            if (group == null || group.getIntValue("is_buy") == 1) {
                throw new ApiServer.Fail(30074, group == null ? "No such goods" : "Already bought");
            }
            for (JSONObject o : orders.values()) {
                if (!o.getBooleanValue("paid") && o.getString("car_id").equals(car.getString("mine_car_id"))
                        && o.getString("goods_id").equals(group.getString("goods_id"))) {
                    throw new ApiServer.Fail(500215, "An order for this is waiting to be paid");
                }
            }
            String id = "O" + System.nanoTime();
            orders.put(id, new JSONObject().fluentPut("user", r.user()).fluentPut("car_id", car.getString("mine_car_id"))
                    .fluentPut("goods_id", group.getString("goods_id")).fluentPut("price", group.getString("price")).fluentPut("paid", false));
            return new JSONObject().fluentPut("order_id", id);
        });
        s.action("order.prepare_pay", r -> {
            JSONObject order = orders.get(r.need("order_id"));
            if (order == null || !order.getString("user").equals(r.user()) || order.getBooleanValue("paid")) {
                throw new ApiServer.Fail(30075, "No such order waiting to be paid");
            }
            if (!"7".equals(r.param("pay_type"))) {
                throw new ApiServer.Fail(30076, "Unsupported payment type");
            }
            String nonce = Long.toHexString(random.nextLong());
            return new JSONObject().fluentPut("pay_param", new JSONObject().fluentPut("appid", "WX_APP_ID_PLACEHOLDER")
                    .fluentPut("partnerid", "0").fluentPut("prepayid", "P" + r.param("order_id")).fluentPut("package", "Sign=WXPay")
                    .fluentPut("noncestr", nonce).fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                    .fluentPut("sign", ApiServer.md5(r.param("order_id") + nonce)));
        });
        s.action("car_control.get_validate_code", r -> {
            JSONObject device = ownDevice(r);
            String code = String.format("%06d", random.nextInt(1000000));
            long ts = System.currentTimeMillis() / 1000;
            device.put("validate_code", code);
            device.put("validate_ts", ts);
            return new JSONObject().fluentPut("validate_code", code).fluentPut("timestamp", String.valueOf(ts));
        });
        // content = <4 hex: 4 + bytes> "0001" <encrypted hex>; decrypted it holds 2 random hex digits, the
        // validate timestamp, 4 random, the phone's code as ASCII hex, 6 random, the item's hex_id (4), 8 random.
        s.action("car_control.send_car_control_command", r -> {
            JSONObject car = controlCar(r);
            JSONObject device = device(car.getString("serial_no"));
            String code = (String) device.remove("validate_code");
            if (code == null || !code.equals(r.param("validate_code"))) {
                throw new ApiServer.Fail(30077, "Wrong or used validate code");
            }
            String content = r.need("content");
            String plain;
            try {
                byte[] sealed = new byte[(content.length() - 8) / 2];
                for (int i = 0; i < sealed.length; i++) {
                    sealed[i] = (byte) Integer.parseInt(content.substring(8 + 2 * i, 10 + 2 * i), 16);
                }
                if (Integer.parseInt(content.substring(0, 4), 16) != 4 + sealed.length || !content.startsWith("0001", 4)) {
                    throw new IllegalArgumentException();
                }
                plain = ApiServer.hex(decrypt(sealed));
            } catch (Exception e) {
                throw new ApiServer.Fail(30078, "The command can't be read");
            }
            String time = Long.toHexString(device.getLongValue("validate_ts"));
            String phone = ApiServer.hex(String.valueOf(device.getString("mobile_code")).getBytes(StandardCharsets.US_ASCII));
            int at = 2 + time.length() + 4;
            if (!plain.startsWith(time, 2) || !plain.startsWith(phone, at) || plain.length() != at + phone.length() + 6 + 4 + 8) {
                throw new ApiServer.Fail(30078, "The command can't be read");
            }
            int hexId = Integer.parseInt(plain.substring(at + phone.length() + 6, at + phone.length() + 10), 16);
            JSONObject data = data(car.getString("mine_car_id"));
            for (Object o : controlGroups(car)) {
                JSONObject group = (JSONObject) o;
                for (Object item : group.getJSONArray("items")) {
                    if (Integer.parseInt(((JSONObject) item).getString("hex_id"), 16) == hexId) {
                        if (group.getIntValue("is_buy") != 1 && !inTrial(data)) {
                            throw new ApiServer.Fail(30079, "This control is not bought");
                        }
                        live(car.getString("serial_no")).put("last_command", ((JSONObject) item).getString("name"));
                        return null;
                    }
                }
            }
            throw new ApiServer.Fail(30080, "Unknown control command");
        });
    }

    /** The data stream of a connector as {ds:[{id, value, is_support}]}. */
    private static JSONArray stream(JSONObject state) {
        JSONArray ds = new JSONArray();
        for (int i = 0; i < LIVE.length; i += 2) {
            if (state.containsKey(LIVE[i])) {
                ds.add(new JSONObject().fluentPut("id", LIVE[i + 1]).fluentPut("value", state.getString(LIVE[i])).fluentPut("is_support", "1"));
            }
        }
        return ds;
    }

    /** The live state of a connector on one of the caller's cars. */
    private static JSONObject liveOf(Request r, String serial) {
        JSONObject state = live.get(carBySerial(r, serial).getString("serial_no"));
        if (state == null || state.isEmpty()) {
            throw new ApiServer.Fail(30090, "No data from this connector yet");
        }
        return state;
    }

    private static JSONObject gps(JSONObject state) {
        JSONObject gps = new JSONObject();
        for (String key : GPS) {
            gps.put(key, state.getString(key));
        }
        return gps;
    }

    /** The car's live data (shared with the map screens, which use these rather than their own). */
    private static void liveActions(ApiServer s) {
        // A connector's report; a new trip_sn starts a trip at this report's time, mileage and fuel.
        s.unsignedAction("datastream.upload", r -> {
            String serial = r.need("serial_no");
            if (!products.containsKey(serial)) {
                throw new ApiServer.Fail(30040, "Unknown connector serial number");
            }
            JSONObject state = live(serial);
            String trip = r.param("trip_sn");
            if (trip != null && !trip.equals(state.getString("trip_sn"))) {
                state.put("trip_start_time", r.param("gps_time"));
                state.put("trip_start_mileage", r.param("mileage"));
                state.put("trip_start_oil", r.param("oil_sum"));
                state.put("locus", new JSONArray());
            }
            for (String key : r.params.keySet()) {
                if (java.util.Arrays.asList(LIVE).contains(key) || java.util.Arrays.asList(GPS).contains(key)) {
                    state.put(key, r.param(key));
                }
            }
            if (r.param("lat") != null && state.containsKey("locus")) {
                state.getJSONArray("locus").add(new JSONObject().fluentPut("Latitude", Double.parseDouble(r.param("lat")))
                        .fluentPut("Longitude", Double.parseDouble(r.need("lon"))));
            }
            return null;
        });
        s.action("datastream.get_ds_and_gps", r -> {
            JSONObject state = liveOf(r, r.need("serial_no"));
            return new JSONObject().fluentPut("ds", stream(state)).fluentPut("gps", gps(state));
        });
        s.action("datastream.get_df_data_list", r -> new JSONObject().fluentPut("ds", stream(liveOf(r, r.need("serial_no")))));
        s.action("track.get_monitor_new_record_wgs", r -> gps(liveOf(r, r.need("serial_no"))));
        s.action("track.get_mileage_record_wgs", r -> {
            JSONObject state = liveOf(r, r.need("sn"));
            if (!state.containsKey("trip_sn")) {
                throw new ApiServer.Fail(30091, "No trip yet");
            }
            return new JSONObject().fluentPut("trip_sn", state.getString("trip_sn")).fluentPut("stime", state.getString("trip_start_time"))
                    .fluentPut("etime", state.getString("gps_time")).fluentPut("mileage", state.getString("trip_start_mileage"))
                    .fluentPut("trip_status", "1").fluentPut("start_oil", state.getString("trip_start_oil")).fluentPut("locus", state.get("locus"));
        });
        // The total mileage is the odometer; a "mileage" sent in sets it (the user corrects the odometer).
        s.action("seller_shop.get_mileage", r -> {
            JSONObject state = live(carBySerial(r, r.need("serial_no")).getString("serial_no"));
            if (r.param("mileage") != null) {
                state.put("odometer", r.param("mileage"));
            }
            return new JSONObject().fluentPut("total_mileage", state.containsKey("odometer") ? state.getString("odometer") : "0");
        });
    }
}
