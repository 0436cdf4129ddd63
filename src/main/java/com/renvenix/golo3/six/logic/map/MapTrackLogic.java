/*
 * Fetches three kinds of trip data from the server and turns each JSON reply into model objects:
 * end points of trips within a time range, detailed records for given mileage ids, and a
 * replayable track for one mileage. Each public method builds a map of string parameters and sends
 * it through the inherited goloInterface, using GET for footprint and history and POST for
 * details. The asynchronous callback parses the reply and reports through fireEvent with one of
 * three event ids. The first event argument is always the result code as a string, and parsed data
 * follows it on success. Nothing is kept between calls.
 */
package com.renvenix.golo3.six.logic.map;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.interfaces.map.model.RecordPlay;
import com.renvenix.golo3.interfaces.map.model.RecordPlayGps;
import com.renvenix.golo3.interfaces.map.model.RecordPlayList;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on goloInterface and fireEvent, which are inherited rather than declared here; listeners
 * tell results apart by the event id constants below.
 */
public class MapTrackLogic extends BaseLogic {
    /**
     * Event ids passed as the first argument of fireEvent: 1 for trip detail records, 2 for the
     * history track, 3 for footprint points.
     */
    public static final int TRIP_GET_DAY_RECODR = 1;
    public static final int TRIP_GET_HISTORY_GPS = 2;
    public static final int TRIP_GET_FOOT = 3;
    public MapTrackLogic(Context context) {
        super(context);
    }
    /**
     * 足迹
     */
    public void getFootPoint(String start_tiem, String end_time, String seriNo) {
        // Keys are the server's parameter names, and values are sent exactly as the caller passed
        // them.
        Map<String, String> signMap = new ArrayMap<>();
        signMap.put("start_time", start_tiem);
        signMap.put("end_time", end_time);
        signMap.put("serial_no", seriNo);

        // GET request whose callback runs later; code 0 is treated as success and any other code
        // is forwarded unchanged to listeners.
        goloInterface.getServer(InterfaceConfig.FOOTPRINT_NEW, signMap, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                // Stays null when code is non-zero, so the final event then carries the server
                // code with a null list.
                List<RecordPlayGps> mList = null;
                if (code == 0) {
                    // Only the "wgc" array is read; when it or the whole data object is missing, a
                    // NO_DATA event is fired and the method returns early so the final event is
                    // not sent twice.
                    if (data != null && data.has("wgc")) {
                        JSONArray array = data.optJSONArray("wgc");
                        if (array != null && array.length() > 0) {
                            mList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                RecordPlayGps recordPlay = new RecordPlayGps();
                                JSONObject item = array.optJSONObject(i);

                                recordPlay.setMileID(item.optString("trip_id"));

                                // gps_model is copied only when non-empty, otherwise the model
                                // keeps its own default.
                                if (!StringUtils.isEmpty(item.optString("gps_model"))) {
                                    recordPlay.setGps_model(item.optString("gps_model"));
                                }

                                // Coordinates are set only when both end_lat and end_lon are
                                // non-empty strings; Double.valueOf turns "22.54" into 22.54, and
                                // a non-numeric string would throw NumberFormatException inside
                                // the callback.
                                if (!StringUtils.isEmpty(item.optString("end_lat")) && !StringUtils.isEmpty(item.optString("end_lon"))) {
                                    Double lat = Double.valueOf(item.optString("end_lat"));
                                    Double lon = Double.valueOf(item.optString("end_lon"));

                                    recordPlay.setLat(lat);
                                    recordPlay.setLon(lon);
                                    // Called only after both lat and lon have been set on this
                                    // object.
                                    recordPlay.setPoint();
                                }

                                // Every element is added, even one without coordinates, so the
                                // list length equals the array length.
                                mList.add(recordPlay);
                            }

                            // city_num and city are top-level fields attached only to the first
                            // element; mList.get(0) exists here because the array had at least one
                            // element and each was added.
                            if (data.has("city_num") && !StringUtils.isEmpty(data.optString("city_num"))) {
                                mList.get(0).setCityNum(data.optString("city_num"));
                            }

                            if (data.has("city") && !StringUtils.isEmpty(data.optString("city"))) {
                                mList.get(0).setCityName(data.optString("city"));
                            }
                        } else {
                            // An empty "wgc" array is reported as NO_DATA with no list argument.
                            fireEvent(TRIP_GET_FOOT, new Object[]{String.valueOf(ServerReturnCode.NO_DATA)});
                            return;
                        }
                    } else {
                        fireEvent(TRIP_GET_FOOT, new Object[]{String.valueOf(ServerReturnCode.NO_DATA)});
                        return;
                    }
                }
                // Reached on success with a filled list, or on a non-zero code with a null list.
                fireEvent(TRIP_GET_FOOT, new Object[]{String.valueOf(code), mList});
            }
        });
    }
    /**
     * 根据里程ID获取里程信息
     */
    public void getTripDetail(String mileage_ids) {
        // The ids go to the server as one string, exactly as the caller passed them.
        Map<String, String> params = new ArrayMap<>();
        params.put("mileage_ids", mileage_ids);

        // POST request whose reply body is a JSON array with one object per trip.
        goloInterface.postServer(InterfaceConfig.MILEAGE_DATA, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
                    @Override
                    public void onResponse(int code, String msg, JSONArray jsonArray) {
                        // Logs the whole reply, including the array text, on every response.
                        L.e("mapdev", "根据里程id获取里程信息" + "  code =" + code + " msg=" + msg + " jsonArray=" + (jsonArray == null ? "null" : jsonArray.toString()));
                        if (code == 0) {
                            if (jsonArray != null && jsonArray.length() > 0) {
                                int length = jsonArray.length();
                                ArrayList<RecordInfo> recordinfos = new ArrayList<>();
                                for (int i = 0; i < length; i++) {
                                    RecordInfo result = new RecordInfo();
                                    JSONObject dataSubItem = jsonArray.optJSONObject(i);
                                    // Each array entry describes a single trip, so the count is
                                    // fixed at "1" per record.
                                    result.setTripCount("1");
                                    // Each optional field is copied only when its key is present,
                                    // leaving the model's default otherwise; numeric reads fall
                                    // back to 0 when the value is not a number, so "mileage":"abc"
                                    // gives 0.
                                    if (dataSubItem.has("OTripRecordUID")) {
                                        result.setTripId(dataSubItem.optString("OTripRecordUID"));
                                    }

                                    if (dataSubItem.has("mileage")) {
                                        result.setMileResult(dataSubItem.optDouble("mileage", 0));
                                    }

                                    if (dataSubItem.has("oil")) {
                                        result.setOilResult(dataSubItem.optDouble("oil", 0));
                                    }

                                    if (dataSubItem.has("drivetime")) {
                                        result.setDrivetime(dataSubItem.optDouble("drivetime", 0));
                                    }

                                    if (dataSubItem.has("oil_rank")) {
                                        result.setFuelRank(dataSubItem.optInt("oil_rank", 0));
                                    }

                                    if (dataSubItem.has("oil_price")) {
                                        result.setFuelPrice(dataSubItem.optDouble("oil_price", 0));
                                    }

                                    if (dataSubItem.has("departure")) {
                                        String dep = dataSubItem.optString("departure");
                                        // optString returns the text "null" for a JSON null, so
                                        // both the empty string and "null" are skipped and
                                        // departure stays unset.
                                        if (!dep.equals("") && !dep.equals("null") && dep != null) {
                                            result.setDeparture(dep);
                                        }
                                    }

                                    if (dataSubItem.has("destination")) {
                                        String des = dataSubItem.optString("destination");
                                        // Same filtering as departure: empty or "null"
                                        // destinations are not stored.
                                        if (!des.equals("") && !des.equals("null")) {
                                            result.setDestination(des);
                                        }
                                    }

                                    if (dataSubItem.has("mileage_date")) {
                                        result.setDate(dataSubItem.optString("mileage_date"));
                                    }

                                    if (dataSubItem.has("car_num")) {
                                        result.setCarNum(dataSubItem
                                                .optString("car_num"));
                                    }

                                    if (dataSubItem.has("overspeed")) {
                                        result.setOverSpeed(dataSubItem
                                                .optInt("overspeed", 0));
                                    }

                                    if (dataSubItem.has("vary_speed")) {
                                        result.setVarySpeed(dataSubItem
                                                .optInt("vary_speed", 0));
                                    }

                                    if (dataSubItem.has("idling_time")) {
                                        result.setIdleTime(dataSubItem
                                                .optDouble("idling_time", 0));
                                    }

                                    if (dataSubItem.has("display_url")) {
                                        String time = dataSubItem.optString("display_url");
                                        result.setDisPlayUrl(time);
                                    }
                                    if (dataSubItem.has("share_url")) {
                                        String url = dataSubItem.optString("share_url");
                                        result.setShareUrl(url);
                                    }
                                    if (dataSubItem.has("amount")) {
                                        result.setAmount(dataSubItem.optString("amount"));
                                    }
                                    if (dataSubItem.has("hongbao_id")) {
                                        result.setAmountId(dataSubItem.optString("hongbao_id"));
                                    }

                                    if (dataSubItem.has("hide_mark")) {
                                        result.setIsHide(dataSubItem.optString("hide_mark"));
                                    }

                                    if (dataSubItem.has("co2")) {
                                        result.setCo2(dataSubItem.optString("co2"));
                                    }

                                    if (dataSubItem.has("avg_voltage")) {
                                        result.setAvgVoltage(dataSubItem.optString("avg_voltage"));
                                    }

                                    if (dataSubItem.has("avg_rpm")) {
                                        result.setAvgRotateSpeed(dataSubItem.optString("avg_rpm"));
                                    }

                                    if (dataSubItem.has("avg_water")) {
                                        result.setAvgWaterTemp(dataSubItem.optString("avg_water"));
                                    }

                                    // Unlike the fields above, start and end times are always set,
                                    // defaulting to 0 when the key is missing or not a number.
                                    result.setStartTime(dataSubItem.optLong("start_time", 0));

                                    result.setEndTime(dataSubItem.optLong("end_time", 0));
                                    // Start and stop coordinates come from nested objects; a
                                    // missing object leaves the point unset, while a missing lat
                                    // or lon inside it becomes 0.
                                    JSONObject startTime = dataSubItem.optJSONObject("start_coor");
                                    if (startTime != null) {
                                        result.setStartPoint_Lat(startTime.optDouble("lat", 0));
                                        result.setStartPoint_Long(startTime.optDouble("lon", 0));
                                    }
                                    JSONObject endTime = dataSubItem.optJSONObject("stop_coor");
                                    if (endTime != null) {
                                        result.setEndPoint_Lat(endTime.optDouble("lat", 0));
                                        result.setEndPoint_Long(endTime.optDouble("lon", 0));
                                    }
                                    recordinfos.add(result);
                                }
                                if (recordinfos != null) {
                                    fireEvent(TRIP_GET_DAY_RECODR, new Object[]{String.valueOf(code), recordinfos});
                                } else {
                                    fireEvent(TRIP_GET_DAY_RECODR, new Object[]{String.valueOf(ServerReturnCode.NO_DATA)});
                                }
                            } else {
                                // A null or empty array is reported as NO_DATA without records.
                                fireEvent(TRIP_GET_DAY_RECODR, new Object[]{String.valueOf(ServerReturnCode.NO_DATA)});
                            }
                        } else {
                            // A non-zero server code is forwarded alone, with no record list.
                            fireEvent(TRIP_GET_DAY_RECODR, new Object[]{String.valueOf(code)});
                        }
                    }
                });
    }
    /**
     * 获取历史轨迹
     */
    public void getHistory(String serial_no, String mileage_id) {
        // Both the device serial and the mileage id select the track that is fetched.
        Map<String, String> params = new ArrayMap<>();
        params.put("serial_no", serial_no);
        params.put("mileage_id", mileage_id);
        goloInterface.getServer(InterfaceConfig.GET_ROUTE_BLACK_PLAY, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            if (data != null) {
                                RecordPlayList infos = new RecordPlayList();

                                // The three arrays are read independently; any that are missing
                                // leave the matching list on infos unset.
                                JSONArray gps_list = data.optJSONArray("gps_list");
                                JSONArray data_list = data.optJSONArray("data_list");
                                JSONArray alarm_list = data.optJSONArray("alarm_list");

                                if (gps_list != null && gps_list.length() != 0) {
                                    List<RecordPlayGps> listGps = new ArrayList<>();
                                    for (int i = 0; i < gps_list.length(); i++) {
                                        JSONObject object = gps_list.optJSONObject(i);
                                        RecordPlayGps gps = new RecordPlayGps();
                                        //只保留经纬度都不为0的点
                                        if (object.optDouble("lat", 0) != 0 && object.optDouble("lon", 0) != 0) {

                                            gps.setLat(object.optDouble("lat", 0));
                                            gps.setLon(object.optDouble("lon", 0));
                                            gps.setTime(object.optString("time"));

                                            gps.setGps_model(object.optString("gps_model"));
                                            // optDouble without a default yields NaN when
                                            // "direction" is missing or not numeric.
                                            gps.setDirection(object.optDouble("direction"));
                                            gps.setPoint();
                                            listGps.add(gps);
                                        }
                                    }
                                    // Set even when filtering removed every point, in which case
                                    // the list is empty.
                                    infos.setRoutePlayGps(listGps);
                                }

                                if (data_list != null && data_list.length() != 0) {

                                    List<RecordPlay> list = new ArrayList<>();
                                    for (int i = 0; i < data_list.length(); i++) {
                                        RecordPlay object = new RecordPlay();
                                        JSONObject sonObject = data_list.optJSONObject(i);
                                        // Each data entry may hold up to three keyed sub-objects,
                                        // giving water, car speed and rotate speed values. All
                                        // three write the same time field, so the last present
                                        // block wins: a time under "00000300" overrides the
                                        // earlier ones.
                                        if (sonObject.has("00000305")) {
                                            JSONObject mapInfo = sonObject.optJSONObject("00000305");
                                            if (mapInfo.has("value")) {
                                                object.setWaterValue(mapInfo.optString("value"));
                                                GoloLog.v("getSingleData", "getHistoryPlayInfo000:" + mapInfo.optString("value"));
                                            }
                                            if (mapInfo.has("time")) {
                                                GoloLog.v("getSingleData", "getHistoryPlayInfo111:" + mapInfo.optString("time"));
                                                object.setTime(mapInfo.optString("time"));
                                            }
                                        }
                                        if (sonObject.has("0000030B")) {
                                            JSONObject mapInfo = sonObject.optJSONObject("0000030B");
                                            if (mapInfo.has("value")) {
                                                GoloLog.v("getSingleData", "getHistoryPlayInfo222:" + mapInfo.optString("value"));
                                                object.setCarSpeedValue(mapInfo.optString("value"));
                                            }
                                            if (mapInfo.has("time")) {
                                                GoloLog.v("getSingleData", "getHistoryPlayInfo333:" + mapInfo.optString("value"));
                                                object.setTime(mapInfo.optString("time"));
                                            }
                                        }
                                        if (sonObject.has("00000300")) {
                                            JSONObject mapInfo = sonObject.optJSONObject("00000300");
                                            if (mapInfo.has("value")) {
                                                object.setRoateSpeedValue(mapInfo.optString("value"));
                                            }
                                            if (mapInfo.has("time")) {
                                                object.setTime(mapInfo.optString("time"));
                                            }
                                        }

                                        // Only entries with a non-empty car speed value are kept,
                                        // so an entry carrying just water or rotate speed data is
                                        // discarded.
                                        if (!StringUtils.isEmpty(object.getCarSpeedValue())) {
                                            list.add(object);
                                        }
                                    }
                                    infos.setRoutePlay(list);

                                    // Alarms are parsed only inside the data_list branch, so when
                                    // data_list is missing or empty the alarm list is never set,
                                    // even if the reply contains alarms.
                                    if (alarm_list != null
                                            && alarm_list.length() != 0) {
                                        List<RecordPlay> arlarList = new ArrayList<>();
                                        for (int a = 0; a < alarm_list.length(); a++) {
                                            JSONObject sonObject = alarm_list.optJSONObject(a);
                                            RecordPlay play = new RecordPlay();
                                            // The alarm id is stored as the play's name.
                                            play.setName(sonObject.optString("alarm_id"));
                                            // A date containing "-" is parsed with the "yyyy-MM-dd
                                            // HH:mm:ss" pattern by DateUtil.getSecondByTimeStr and
                                            // stored as the decimal text of its result; any other
                                            // date text is stored unchanged.
                                            if (sonObject.optString("date").contains("-")) {
                                                play.setTime(DateUtil.getSecondByTimeStr(sonObject.optString("date"), "yyyy-MM-dd HH:mm:ss") + "");
                                            } else {
                                                play.setTime(sonObject.optString("date"));
                                            }
                                            arlarList.add(play);
                                        }
                                        infos.setAlarm(arlarList);
                                    }
                                }
                                // Sent on every successful reply with a data object, even when all
                                // three lists turned out empty or unset.
                                fireEvent(TRIP_GET_HISTORY_GPS, new Object[]{String.valueOf(code), infos});
                            } else {
                                // A success code with no data object is reported as NO_DATA
                                // without a payload.
                                fireEvent(TRIP_GET_HISTORY_GPS, new Object[]{String.valueOf(ServerReturnCode.NO_DATA)});
                            }
                        } else {
                            // A non-zero server code is forwarded alone, with no track data.
                            fireEvent(TRIP_GET_HISTORY_GPS, new Object[]{String.valueOf(code)});
                        }
                    }
                });
    }
}
