/*
 * Turns a shared-trip JSON response into a TrackHistoryInfo. The trip serial number given at
 * construction is kept and attached to the result, while decode fills in start and end time,
 * mileage, status and the track points from the JSON. Call decode before
 * getTrackShareHistoryInfos, which returns null until then.
 */
package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackShareHistoryInfoResp {

    private TrackHistoryInfo shareTrackHistoryInfoList = null;
    private String shareTripSn = null;
    public TrackShareHistoryInfoResp(String tripsn) {
        shareTripSn = tripsn;
    }


    /**
     * Each call replaces the earlier result with a new object, copies only the keys present in the
     * JSON, and always returns 0. A missing key leaves its field unset, but a key holding the
     * wrong type makes getJSONArray throw JSONException.
     */
    public int decode(JSONObject mjsonObject) throws JSONException {

        shareTrackHistoryInfoList = new TrackHistoryInfo();

        String slat = null;
        String slon = null;
        List<LcLatlng> pointlist = new ArrayList<LcLatlng>();
        GoloLog.v("TrackShareHistoryInfoResp", "TrackHistoryInfoResp1111");
        if (mjsonObject.has("stime")) {
            String starttime = mjsonObject.getString("stime");
            shareTrackHistoryInfoList.setStime(starttime);
        }
        if (mjsonObject.has("etime")) {
            String endtime = mjsonObject.getString("etime");
            shareTrackHistoryInfoList.setEtime(endtime);
        }

        if (mjsonObject.has("mileage")) {
            String mileage = mjsonObject.getString("mileage");
            shareTrackHistoryInfoList.setMileagevalue(mileage);
        }

        // A null or empty serial number leaves the trip id unset.
        if (!StringUtils.isEmpty(shareTripSn)) {
            shareTrackHistoryInfoList.setTripid(shareTripSn);
        }

        if (mjsonObject.has("trip_status")) {
            String tripstatus = mjsonObject.getString("trip_status");
            shareTrackHistoryInfoList.setTripstatus(tripstatus);
        }

        if (mjsonObject.has("locus")) {
            JSONArray mArray = mjsonObject.getJSONArray("locus");
            for (int i = 0; i < mArray.length(); i++) {
                // An entry that is not a JSON object, such as a bare number, gives null here and
                // is skipped.
                JSONObject pointObject = mArray.optJSONObject(i);
                if (pointObject == null) {
                    continue;
                }

                if (pointObject.has("Latitude")) {
                    slat = pointObject.getString("Latitude");
                    // getString turns a JSON boolean into "true" or "false", so those and empty
                    // text count as no latitude.
                    if (StringUtils.isEmpty(slat) || slat.equals("true") || slat.equals("false")) {
                        slat = null;
                    }
                }

                if (pointObject.has("Longitude")) {
                    slon = pointObject.getString("Longitude");
                    if (StringUtils.isEmpty(slon) || slon.equals("true") || slon.equals("false")) {
                        slon = null;
                    }
                }

                // A point is added only when both coordinates are set; text such as "abc" makes
                // Double.valueOf throw NumberFormatException, which escapes decode.
                if (slat != null && slon != null) {
                    LcLatlng mLcLatlng = new LcLatlng(Double.valueOf(slat).doubleValue(),
                            Double.valueOf(slon).doubleValue());
                    pointlist.add(mLcLatlng);
                }
            }
            GoloLog.v("TrackShareHistoryInfoResp", "TrackHistoryInfoResp2222");
            // The point list is set only when locus exists, so without it the list stays unset.
            shareTrackHistoryInfoList.setLatlng(pointlist);
        }

        return 0;
    }


    /**
     * @Title: getTrackShareHistoryInfos
     * @Description: 获取服务端参数
     *
     * @return TrackHistoryInfo
     */
    public TrackHistoryInfo getTrackShareHistoryInfos() {
        return shareTrackHistoryInfoList;
    }
}
