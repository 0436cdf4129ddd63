package com.velneria.activity.car;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.velneria.activity.car.CarNotifySettingEntity.CarNotifySettingSubEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A car's alarm settings (the warning items of CarArchivesInterface, whose threshold call is used; its list has
 * no groups and its setter no item list, so the list and the group switches are asked here) and its SMS alerts. Results
 * are fired as (event, code as text, ...): 1 alarm list (list of CarNotifySettingEntity, or the
 * message), 2 alarm switch (message; on success the list is loaded again and fired as 1),
 * 3 threshold (message, updated list), 4 SMS alert list (list of SmsNotifyEntitiy, -9996 when
 * empty), 5 SMS alert switch (message), 6 emergency contact (message).
 */
public class CarNotifySettingLogic extends BaseLogic {
    public static final int GET_ALARM = 1, UPDATE_ALARM = 2, SET_ALARM_VALUE = 3,
            GET_SMS_ALARM = 4, SET_SMS_ALARM = 5, UPDATE_EMERGENCY_CONTACT = 6;

    private List<MultiItemEntity> alarms = new ArrayList<>();
    private Map<String, String> alarmParams;

    public CarNotifySettingLogic(Context context) {
        super(context);
    }

    /** params: mine_car_id, serial_no, language. Reply data: {types: [{typeName, typeId, items: [{item_id, remark, value}]}]}. */
    public void getCarAlarm(final Map<String, String> params) {
        alarmParams = params;
        getServer(InterfaceConfig.WARNING_GET_ITEMS, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                if (code == 0) {
                    alarms = parseAlarms(data == null ? null : data.optJSONArray("types"));
                    fireEvent(GET_ALARM, String.valueOf(code), alarms);
                } else {
                    fireEvent(GET_ALARM, String.valueOf(code), msg);
                }
            }
        });
    }

    private static List<MultiItemEntity> parseAlarms(JSONArray types) {
        List<MultiItemEntity> list = new ArrayList<>();
        for (int i = 0; types != null && i < types.length(); i++) {
            JSONObject type = types.optJSONObject(i);
            CarNotifySettingEntity entity = new CarNotifySettingEntity();
            entity.setTypeName(type.optString("typeName"));
            entity.setTypeId(type.optString("typeId"));
            JSONArray items = type.optJSONArray("items");
            entity.setItems(items == null ? null : FastJsonTools.parseArray(items.toString(), CarNotifySettingSubEntity.class));
            list.add(entity);
        }
        return list;
    }

    /** Sets which items of a group are on. params: mine_car_id, serial_no, typeId, item_ids ("1,3"). */
    public void updateAlarm(Map<String, String> params) {
        postServer(InterfaceConfig.WARNING_PARAM_SET, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                fireEvent(UPDATE_ALARM, String.valueOf(code), msg);
                if (code == 0 && alarmParams != null) {
                    getCarAlarm(alarmParams);
                }
            }
        });
    }

    /** Sets one item's threshold (CarArchivesInterface's call). params: mine_car_id, item_id, param, typeId (the item's group here). */
    public void setAlarmValue(final Map<String, String> params) {
        new CarArchivesInterface(getContext()).WarningSetParam(params.get("mine_car_id"), null, params.get("item_id"),
                params.get("param"), new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                if (code == 0) {
                    CarNotifySettingSubEntity item = getCarNotifySettingSubEntity4ItemId(params.get("typeId"),
                            Integer.parseInt(params.get("item_id")));
                    if (item != null) {
                        item.setValue(params.get("param"));
                    }
                }
                fireEvent(SET_ALARM_VALUE, String.valueOf(code), msg, alarms);
            }
        });
    }

    /** params: mine_car_id, serial_no, user_id. Reply data: [SmsNotifyEntitiy]. */
    public void getSmsAlarm(Map<String, String> params) {
        getServer(InterfaceConfig.WARNING_GET_SMS_ITEMS, params, new BaseInterface.HttpResponseEntityCallBack<List<SmsNotifyEntitiy>>() {
            @Override
            public void onResponse(int code, String msg, List<SmsNotifyEntitiy> data) {
                if (code == 0 && (data == null || data.isEmpty())) {
                    fireEvent(GET_SMS_ALARM, String.valueOf(ServerReturnCode.NO_DATA), msg);
                } else {
                    fireEvent(GET_SMS_ALARM, String.valueOf(code), code == 0 ? data : msg);
                }
            }
        });
    }

    /** params: mine_car_id, serial_no, user_id, sms_data ({"normal":[ids switched on]}). */
    public void setSmsAlarm(Map<String, String> params) {
        postServer(InterfaceConfig.WARNING_SET_SMS_ITEMS, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                fireEvent(SET_SMS_ALARM, String.valueOf(code), msg);
            }
        });
    }

    /** params: item_id, mobile, old_mobile, serial_no. */
    public void updateEmergencyContact(Map<String, String> params) {
        postServer(InterfaceConfig.WARNING_UPDATE_EMERGENCY_CONTACT, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                fireEvent(UPDATE_EMERGENCY_CONTACT, String.valueOf(code), msg);
            }
        });
    }

    /** The group with this typeId in the last loaded list, or null. */
    public CarNotifySettingEntity getCarNotitySettingEntity4TypeId(String typeId) {
        for (MultiItemEntity item : alarms) {
            if (item instanceof CarNotifySettingEntity && ((CarNotifySettingEntity) item).typeId.equals(typeId)) {
                return (CarNotifySettingEntity) item;
            }
        }
        return null;
    }

    /** The item itemId of group parentId in the last loaded list, or null. */
    public CarNotifySettingSubEntity getCarNotifySettingSubEntity4ItemId(String parentId, int itemId) {
        CarNotifySettingEntity entity = getCarNotitySettingEntity4TypeId(parentId);
        if (entity != null && entity.items != null) {
            for (CarNotifySettingSubEntity item : entity.items) {
                if (item.item_id == itemId) {
                    return item;
                }
            }
        }
        return null;
    }
}
