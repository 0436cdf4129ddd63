package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.six.utils.FastJsonTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes a GPS record. With isGpsRecord the reply is the record itself (GET_MONITOR_NEW_RECORD_WGS);
 * otherwise the record is the reply's "gps" object (DATASTREAM_GETDSANDGPS).
 */
public class TrackRealTimeGpsInfoResp {
    private final boolean isGpsRecord;
    private TrackRealTimeGpsInfo info;

    public TrackRealTimeGpsInfoResp(boolean isGpsRecord) {
        this.isGpsRecord = isGpsRecord;
    }

    public int decode(JSONObject json) throws JSONException {
        JSONObject gps = isGpsRecord ? json : json.getJSONObject("gps");
        info = FastJsonTools.parseObject(gps.toString(), TrackRealTimeGpsInfo.class);
        return 0;
    }

    public TrackRealTimeGpsInfo getTrackRealTimeGpsInfos() {
        return info;
    }
}
