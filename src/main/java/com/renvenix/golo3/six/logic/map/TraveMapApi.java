package com.renvenix.golo3.six.logic.map;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;

import org.json.JSONObject;

import java.util.Map;

/**
 * Live car positions. getReal: {gps:{lat, lon, direction, gps_model, trip_sn, ...}, ds:[{id, value,
 * is_support}]}; getRealBatch: {<sn>:{lat, lon, gps_model, direction, status}}; getHistory: the
 * current trip, {trip_id, trip_sn, locus:[{latitude, longitude, gps_model, direction}], mileage (m),
 * stime_stamp, etime_stamp}. Callbacks run on a network thread.
 */
public class TraveMapApi extends BaseLogic {

    public TraveMapApi(Context context) {
        super(context);
    }

    public void getReal(String sn, BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack) {
        getServer(InterfaceConfig.TRAVEL_GET_REAL, param("serial_no", sn), callBack);
    }

    /** @param sns serial numbers joined by "," */
    public void getRealBatch(String sns, BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack) {
        getServer(InterfaceConfig.TRAVEL_GET_REAL_BATCH, param("sns", sns), callBack);
    }

    public void getHistory(String sn, BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack) {
        getServer(InterfaceConfig.TRAVEL_GET_HISTORY, param("serial_no", sn), callBack);
    }

    private static Map<String, String> param(String key, String value) {
        Map<String, String> params = new ArrayMap<>();
        params.put(key, value);
        return params;
    }
}
