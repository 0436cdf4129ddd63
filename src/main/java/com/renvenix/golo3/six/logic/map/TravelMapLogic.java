/*
 * Polls a tracking API for one lead device's live reading and for a batch of devices' positions,
 * parses the JSON replies and passes the results to an ITravelView for drawing. getLeadeLat and
 * getUserLat each start a fixed-rate schedule that calls getRealGps or getBatchGps every five
 * seconds, and stop cancels the API's requests and shuts both schedules down. trip_sn is shared
 * state: getHistory sets it from the history reply, and each live reading passes its trip number
 * through isSameTrip, which tells the view to switch when the number changes. The two live calls
 * report status 0 with data, or -1 with nulls when the request fails.
 */
package com.renvenix.golo3.six.logic.map;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class TravelMapLogic {

    public int SERVER_ERRO = -1;

    /**
     * Issues every HTTP request made here; stop cancels them through cannelRequest.
     */
    TraveMapApi api;

    Context context;

    ITravelView mITravelView;

    /**
     * Last trip number seen, written by getHistory and isSameTrip and compared in isSameTrip.
     */
    int trip_sn;

    LatLng lastlng;

    /**
     * Each pool is created by its start method only when null and set back to null by stop, so a
     * start after stop builds a fresh pool.
     */
    ScheduledExecutorService ScheduledLeaderService, ScheduledSUserervice;

    public TravelMapLogic(Context context, ITravelView pITravelView) {
        this.context = context;
        mITravelView = pITravelView;
        api = new TraveMapApi(context);
    }

    /**
     * The "gps" object becomes a TravelRealGps, then the "ds" list of id/value entries fills in
     * trip number, speed and mileage before the view is told.
     */
    public void getRealGps(final String sn) {
        api.getReal(sn, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int errorcode, String msg, JSONObject result) {
                if (errorcode == 0) {
                    if (result != null) {
                        JSONObject gpsObject = result.optJSONObject("gps");
                        JSONArray dfArray = result.optJSONArray("ds");
                        TravelRealGps gps = FastJsonTools.parseObject(gpsObject.toString(), TravelRealGps.class);
                        // Each ds entry is matched by its id; entries with any other id are
                        // ignored.
                        for (int i = 0; i < dfArray.length(); i++) {
                            JSONObject dfChild = dfArray.optJSONObject(i);
                            String key = dfChild.optString("id");
                            if (key.equals("0000051B")) {
                                gps.setTrip_sn(dfChild.optInt("value"));
                            } else if (key.equals("0000030B")) {
                                // An is_support of "0" replaces the value with the string "-1", so
                                // {is_support "0", value "42"} yields speed "-1"; without the flag
                                // the value text is stored as given.
                                if (dfChild.has("is_support")) {
                                    if (dfChild.optString("is_support").equals("0")) {
                                        gps.setSpeed("-1");
                                    } else {
                                        gps.setSpeed(dfChild.optString("value"));
                                    }
                                } else {
                                    gps.setSpeed(dfChild.optString("value"));
                                }

                            } else if (key.equals("0000051A")) {
                                // Mileage follows the same rule as speed: "-1" when is_support is
                                // "0", otherwise the raw value text.
                                if (dfChild.has("is_support")) {
                                    if (dfChild.optString("is_support").equals("0")) {
                                        gps.setMile("-1");
                                    } else {
                                        gps.setMile(dfChild.optString("value"));
                                    }
                                } else {
                                    gps.setMile(dfChild.optString("value"));
                                }
                            }
                        }
                        if (mITravelView != null) {
                            mITravelView.drawLeader(0, gps, sn);
                        }
                        if (mITravelView != null) {
                            mITravelView.drawLeader(0, gps, sn);
                        }
                        // Without a ds entry for the trip id, this is whatever parsing of the gps
                        // object set, or 0.
                        int tripSn = gps.getTrip_sn();
                        isSameTrip(tripSn);
                    }
                } else {
                    // Any non-zero error code reaches the view as -1 with no reading.
                    if (mITravelView != null) {
                        mITravelView.drawLeader(-1, null, sn);
                    }
                }

            }
        });
    }

    /**
     * The reply is an object keyed by device serial number, each value holding lat, lon,
     * gps_model, direction and status.
     */
    public void getBatchGps(final String sns, final boolean iszoom) {
        api.getRealBatch(sns, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int errorcode, String msg, JSONObject result) {
                if (errorcode == 0) {
                    // An empty reply ends here without calling the view.
                    if (result == null || StringUtils.isEmpty(result.toString())) {
                        return;
                    }
                    Iterator<String> inter = result.keys();
                    String key;
                    String lat;
                    String lng;
                    ArrayList<TravelGpsInfo> gpsinfo = new ArrayList<>();
                    ArrayList<String> sns = new ArrayList<>();
                    while (inter.hasNext()) {
                        key = inter.next();
                        JSONObject json = result.optJSONObject(key);
                        if (json == null) {
                            continue;
                        }
                        lat = json.optString("lat");
                        lng = json.optString("lon");
                        if (StringUtils.isEmpty(lat) || StringUtils.isEmpty(lng)) {
                            continue;
                        }
                        TravelGpsInfo gps = new TravelGpsInfo();
                        gps.setLatitude(Double.valueOf(lat));
                        gps.setLongitude(Double.valueOf(lng));
                        gps.setGps_model(json.optInt("gps_model"));
                        gps.setDirection(json.optInt("direction"));
                        gps.setSn(key);
                        // status defaults to 0 when the entry has none.
                        gps.setStatus(json.optInt("status", 0));

                        // A zero in either coordinate counts as no fix, so lat 0 with lon 113.9 is
                        // dropped; gpsinfo and sns are added together and stay index-aligned.
                        if (gps.getLatitude() != 0 && gps.getLongitude() != 0) {
                            gpsinfo.add(gps);
                            sns.add(key);
                        }
                    }
                    if (mITravelView != null) {
                        // Success may carry empty lists when no device had a usable position.
                        mITravelView.updateMark(0, gpsinfo, sns, iszoom);
                    }
                } else {
                    if (mITravelView != null) {
                        mITravelView.updateMark(-1, null, null, iszoom);
                    }
                }

            }
        });
    }

    /**
     * Loads a device's recorded track: trip number, the locus points, total mileage and start and
     * end timestamps.
     */
    public void getHistory(final String sn) {
        api.getHistory(sn, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int error, String errorcontent, JSONObject result) {
                if (error == 0 && result != null) {
                    int tripSn = result.optInt("trip_sn");
                    // Storing the history's trip number gives the first live reading something to
                    // compare against in isSameTrip.
                    trip_sn = tripSn;
                    JSONArray jsonNarray = result.optJSONArray("locus");
                    ArrayList<TravelGpsInfo> gpsInfo = null;
                    // gpsInfo stays null when locus is absent or empty, so the view receives null
                    // rather than an empty list.
                    if (jsonNarray != null && jsonNarray.length() > 0) {
                        gpsInfo = new ArrayList<TravelGpsInfo>();
                        TravelGpsInfo gps;
                        for (int i = 0; i < jsonNarray.length(); i++) {
                            // Entries that parse to null are skipped; each kept point is stamped
                            // with the history's trip number.
                            gps = FastJsonTools.parseObject(jsonNarray.optString(i), TravelGpsInfo.class);
                            if (null != gps) {
                                gps.setTrip_sn(tripSn);
                                gpsInfo.add(gps);
                            }
                        }
                    }
                    if (mITravelView != null) {
                        // Missing mileage becomes 0 and missing timestamps the string "0"; on an
                        // error or null result the view is not called at all.
                        mITravelView.drawHistory(0, gpsInfo, sn, result.optInt("mileage", 0), result.optString("stime_stamp", "0"), result.optString("etime_stamp", "0"));
                    }

                }
            }
        });
    }

    /**
     * First poll after one second, then every five; each call schedules another task on the same
     * pool, so two calls without stop poll twice per period.
     */
    public void getLeadeLat(final String sn) {
        if (ScheduledLeaderService == null) {
            ScheduledLeaderService = Executors.newScheduledThreadPool(5);
        }
        ScheduledLeaderService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                getRealGps(sn);
            }
        }, 1, 5, TimeUnit.SECONDS);
    }

    /**
     * Same schedule for the batch positions; isZoom stays fixed for every poll of this task.
     */
    public void getUserLat(final String sns, final boolean isZoom) {
        if (ScheduledSUserervice == null) {
            ScheduledSUserervice = Executors.newScheduledThreadPool(5);
        }
        ScheduledSUserervice.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                getBatchGps(sns, isZoom);
            }
        }, 1, 5, TimeUnit.SECONDS);
    }

    /**
     * shutdownNow interrupts both pools; nulling them lets the start methods build new ones later.
     */
    public void stop() {
        api.cannelRequest();
        if (ScheduledLeaderService != null) {
            ScheduledLeaderService.shutdownNow();
            ScheduledLeaderService = null;
        }
        if (ScheduledSUserervice != null) {
            ScheduledSUserervice.shutdownNow();
            ScheduledSUserervice = null;
        }


    }

    /**
     * With 12 stored, a reading of 13 calls switchTip and stores 13, and a following 13 does
     * nothing.
     */
    public void isSameTrip(int tripSn) {
        if (tripSn != trip_sn) {
            mITravelView.switchTip();
        }
        trip_sn = tripSn;
    }
}
