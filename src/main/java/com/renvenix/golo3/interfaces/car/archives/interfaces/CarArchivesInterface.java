/*
 * Builds request parameter maps for a user's car records and alert settings and sends them through
 * the postServer and getServer helpers inherited from GoloInterface, with endpoint addresses taken
 * from InterfaceConfig. Updating a car and setting an alert parameter send POSTs whose response
 * goes straight to the caller's callback. Querying alerts sends a GET and parses its JSON into an
 * AlarmResult of alert items and selected item ids before calling back. Each method only builds
 * and sends, and results reach the caller through the callback it passes.
 */
package com.renvenix.golo3.interfaces.car.archives.interfaces;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.car.archives.model.AlarmResult;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.CarNoticEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <br>类描述: 车辆档案管理接口
 */
public class CarArchivesInterface extends GoloInterface {

    /**
     * Passes the context to GoloInterface, whose postServer and getServer are used by every
     * request method below.
     */
    public CarArchivesInterface(Context context) {
        super(context);
    }

    /**
     * 更新我的车辆档案信息
     */
    public void updateCarArchive(CarCord carcord, BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> params = new ArrayMap<>();

        // mine_car_id is put unconditionally and identifies the car. Each other field below is
        // added only when non-null, so unset CarCord fields are left out of the request instead of
        // being sent.
        params.put("mine_car_id",carcord.getMine_car_id());
        if (carcord.getMine_car_name() != null) {
            params.put("mine_car_name", carcord.getMine_car_name());
        }
        if (carcord.getMine_car_plate_num() != null) {
            params.put("mine_car_plate_num", carcord.getMine_car_plate_num());
        }
        if (carcord.getCar_series_id() != null) {
            params.put("car_series_id", carcord.getCar_series_id());
        }
        if (carcord.getAuto_code() != null) {
            params.put("auto_code", carcord.getAuto_code());
        }
        if (carcord.getCar_series_name() != null) {
            params.put("car_series_name", carcord.getCar_series_name());
        }
        if (carcord.getCar_sub_type_id() != null) {
            params.put("car_sub_type_id", carcord.getCar_sub_type_id());
        }

        if (carcord.getCar_sub_type_name() != null) {
            params.put("car_sub_type_name", carcord.getCar_sub_type_name());
        }
        if (carcord.getCar_type_id() != null) {
            params.put("car_type_id", carcord.getCar_type_id());
        }

        if (carcord.getCar_brand_vin() != null) {
            params.put("car_brand_vin", carcord.getCar_brand_vin());
        }
        if (carcord.getCar_producing_year() != null) {
            params.put("car_producing_year", carcord.getCar_producing_year());
        }
        if (carcord.getCar_displacement() != null) {
            params.put("car_displacement", carcord.getCar_displacement());
        }
        if (carcord.getCar_gearbox_type() != null) {
            params.put("car_gearbox_type", carcord.getCar_gearbox_type());
        }
        if (carcord.getCar_engine_num() != null) {
            params.put("car_engine_num", carcord.getCar_engine_num());
        }
        if (carcord.getSerial_no() != null) {
            params.put("serial_no", carcord.getSerial_no());
        }
        if (carcord.getMaintain_date() != null) {
            params.put("maintain_date", carcord.getMaintain_date());
        }
        if (carcord.getMine_car_image_url() != null) {
            params.put("mine_car_image_url", carcord.getMine_car_image_url());
        }
        if (carcord.getInsurance_date() != null) {
            params.put("insurance_date", carcord.getInsurance_date());
        }
        if (carcord.getYear_examinate_date() != null) {
            params.put("year_examinate_date", carcord.getYear_examinate_date());
        }
        if (carcord.getDrive_license_date() != null) {
            params.put("drive_license_date", carcord.getDrive_license_date());
        }

        if (carcord.getLast_mileage() != null) {
            params.put("last_mileage", carcord.getLast_mileage());
        }

        if (carcord.getCurrent_mileage() != null) {
            params.put("current_mileage", carcord.getCurrent_mileage());
        }

        if (carcord.getMileage_interval() != null) {
            params.put("mileage_interval", carcord.getMileage_interval());
        }

        if (carcord.getBuy_time() != null) {
            params.put("buy_time", carcord.getBuy_time());
        }

        if (carcord.getBuy_amount() != null) {
            params.put("buy_amount", carcord.getBuy_amount());
        }

        if (carcord.getInsurance_id() != null) {
            params.put("insurance_id", carcord.getInsurance_id());
        }
        if (carcord.getBuy_unit() != null) {
            params.put("buy_unit", carcord.getBuy_unit());
        }
        if (carcord.getBuy_unit_phone() != null) {
            params.put("buy_unit_phone", carcord.getBuy_unit_phone());
        }
        // Sends the collected fields as a POST to the car-update endpoint, and the callback
        // receives the raw JSONObject response.
        postServer(InterfaceConfig.MINE_CAR_UPDATE_MINE_CAR, params, callBack);
    }

    /**
     * 获取预警信息接口
     */
    public void queryReminderInfo(String mine_car_id, String serial_no,
                                  String language, String typeId,
                                  final BaseInterface.HttpResponseEntityCallBack<AlarmResult> callBack) {
        Map<String, String> params = new ArrayMap<>();
        // All four values are put without null checks, unlike in updateCarArchive.
        params.put("mine_car_id", mine_car_id);
        params.put("serial_no", serial_no);
        params.put("language", language);
        params.put("typeId", typeId);
        // Wraps the caller's callback so the raw JSONObject response is turned into an AlarmResult
        // before being handed on.
        getServer(InterfaceConfig.WARNING_GET_ITEMS, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, String msg, JSONObject data) {
                // Status 0 is the only success case; any other status forwards the message with
                // null data.
                if (status == 0) {
                    AlarmResult alarm = new AlarmResult();
                    List<Integer> set_item_ids = new ArrayList<>();
                    // When data is null, an AlarmResult with no types or item ids set is still
                    // delivered.
                    if (data != null) {
                        List<CarNoticEntity> cars = new ArrayList<>();
                        JSONArray typesArray = data.optJSONArray("types");
                        // Expects "types" and each type's "items" to be arrays, and flattens every
                        // type into one list. For example, types [{items:[a,b]},{items:[c]}] give
                        // cars [a,b,c], so the type an item belonged to is not kept.
                        for (int i = 0; i < typesArray.length(); i++) {
                            JSONObject typeJson = typesArray.optJSONObject(i);
                            JSONArray itemsArray = typeJson.optJSONArray("items");
                            for (int j = 0; j < itemsArray.length(); j++) {
                                CarNoticEntity carnotic = new CarNoticEntity();
                                JSONObject beanJso = itemsArray.optJSONObject(j);
                                carnotic.setItemName(beanJso.optString("remark"));
                                carnotic.setItemId(beanJso.optString("item_id"));
                                // The value is copied only when the key exists and is non-empty;
                                // otherwise Fvalue keeps whatever CarNoticEntity starts with.
                                if (beanJso.has("value") && !CommonUtils.isEmpty(beanJso.optString("value"))) {
                                    carnotic.setFvalue(beanJso.optString("value"));
                                }
                                cars.add(carnotic);
                            }
                        }

                        // optString first checks that the key holds something non-empty.
                        // optJSONArray then returns null for a non-array value, which leaves the
                        // id list empty.
                        if (!CommonUtils.isEmpty(data.optString("set_item_ids"))) {
                            JSONArray array = data.optJSONArray("set_item_ids");
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    // optInt yields 0 for an element that is not a number.
                                    set_item_ids.add(array.optInt(i));
                                }
                            }
                        }
                        // Both lists are set even when empty, so a non-null data always yields
                        // empty lists rather than unset ones.
                        alarm.setSet_item_ids(set_item_ids);
                        alarm.setTypes(cars);
                    }
                    callBack.onResponse(status, msg, alarm);
                } else {
                    callBack.onResponse(status, msg, null);
                }
            }
        });
    }

    /**
     * 设置预警参数接口
     */
    public void WarningSetParam(String mine_car_id, String serial_no,
                                String item_id, String param, BaseInterface.HttpResponseEntityCallBack callBack) {
        Map<String, String> params = new ArrayMap<>();
        params.put("mine_car_id", mine_car_id);
        // item_id is sent only when non-empty, while mine_car_id and param are always put.
        if (!CommonUtils.isEmpty(item_id)) {
            params.put("item_id", item_id);
        }
        params.put("param", param);
        // POSTs to the warning-parameter endpoint. The callback is a raw type, so the response
        // type it receives is not checked at compile time.
        postServer(InterfaceConfig.WARNING_PARAM_SET, params, callBack);
    }
}
