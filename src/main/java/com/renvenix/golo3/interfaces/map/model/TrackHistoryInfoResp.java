/*
 * Turns the current-trip reply into a fresh TrackHistoryInfo: scalar keys become text, and locus
 * becomes a list of points in array order. getTrackHistoryInfos returns null until decode has run,
 * and each decode replaces the previous result.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes the current trip (GET_MILEAGE_RECORD_WGS): {trip_sn, stime, etime, mileage, trip_status,
 * start_oil, locus:[{Latitude, Longitude}]}, the same keys as the shared-trip reply.
 */
public class TrackHistoryInfoResp {
    private TrackHistoryInfo info;

    public int decode(JSONObject json) throws JSONException {
        info = new TrackHistoryInfo();
        // optString with a null default keeps absent keys null rather than empty text, while a
        // numeric value such as 12.5 comes back as "12.5".
        info.setTripid(json.optString("trip_sn", null));
        info.setStime(json.optString("stime", null));
        info.setEtime(json.optString("etime", null));
        info.setMileagevalue(json.optString("mileage", null));
        info.setTripstatus(json.optString("trip_status", null));
        info.setStartOil(json.optString("start_oil", null));
        JSONArray locus = json.optJSONArray("locus");
        List<LcLatlng> points = new ArrayList<>();
        // A missing locus gives an empty track list, never null.
        for (int i = 0; locus != null && i < locus.length(); i++) {
            JSONObject p = locus.getJSONObject(i);
            // getDouble throws if a point lacks Latitude or Longitude, which ends decode with info
            // already replaced but its track never set.
            points.add(new LcLatlng(p.getDouble("Latitude"), p.getDouble("Longitude")));
        }
        info.setLatlng(points);
        // Always returns 0, so failures surface only as JSONException.
        return 0;
    }

    public TrackHistoryInfo getTrackHistoryInfos() {
        return info;
    }
}
