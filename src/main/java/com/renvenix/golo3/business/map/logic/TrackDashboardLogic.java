package com.renvenix.golo3.business.map.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo3.interfaces.map.interfaces.TrackInterfaceManager;
import com.renvenix.golo3.interfaces.map.model.TrackDataInfo;
import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.StringUtils;

/**
 * Follows one car for the dashboards: loads its current trip once, then polls its data stream and
 * GPS every 5 s (TrackInterfaceManager) and reports to the ITrackCallBack on the main thread. A
 * change of the GPS trip number starts a new trip. The car's total mileage is read once from the
 * server (SELLER_SHOP_GET_MILEAGE) as a fallback for a car that reports no odometer.
 */
public class TrackDashboardLogic implements PropertyListener {
    private static TrackDashboardLogic instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TrackInterfaceManager manager;
    private CarmaintenanceLogic mileageLogic;
    private ITrackCallBack callBack;
    private String serialNo, currentTripId, totalMileage, startTime = "0", endTime = "0";

    private TrackDashboardLogic(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TrackDashboardLogic getInstance(Context context) {
        if (instance == null) {
            instance = new TrackDashboardLogic(context);
        }
        return instance;
    }

    public void hasSerialSnDrive(ITrackCallBack callBack) {
        this.callBack = callBack;
    }

    public String getCurrentTripId() {
        return currentTripId;
    }

    public String getTotalMilageFromServer() {
        return totalMileage;
    }

    public void startRealTimeTrack(String serialNo) {
        if (StringUtils.isEmpty(serialNo)) {
            return;
        }
        if (!serialNo.equals(this.serialNo)) {
            this.serialNo = serialNo;
            currentTripId = null;
            totalMileage = null;
            startTime = endTime = "0";
        }
        stopCarTrack();
        manager = new TrackInterfaceManager(context);
        if (mileageLogic == null) {
            mileageLogic = new CarmaintenanceLogic(context);
            mileageLogic.addListener(this, CarmaintenanceLogic.GET_TOTAL_MILEAGE);
        }
        mileageLogic.getTotalMileage(serialNo, null);
        manager.getCarMonitorMapHistoryData(serialNo, new BaseInterface.HttpResponseEntityCallBack<TrackHistoryInfo>() {
            @Override
            public void onResponse(int code, String msg, final TrackHistoryInfo info) {
                final boolean ok = code == 0 && info != null;
                if (ok) {
                    currentTripId = info.getTripid();
                    startTime = or0(info.getStime());
                    endTime = or0(info.getEtime());
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.getHistoryTrack(ok ? TrackConfig.GET_REALTIME_HISTORY_TRACK_DATA_SUCCESS
                                : TrackConfig.GET_REALTIME_HISTORY_TRACK_DATA_FAIL, startTime, endTime, ok ? info : new TrackHistoryInfo());
                    }
                });
            }
        });
        manager.getCarTrackData(serialNo, new BaseInterface.HttpResponseEntityCallBack<TrackDataInfo>() {
            @Override
            public void onResponse(int code, String msg, final TrackDataInfo data) {
                final TrackRealTimeGpsInfo gps = data == null ? null : data.getTrackRealTimeGpsInfo();
                final int tripCode = tripCode(gps);
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.getRealTimeGpsData(gps != null ? TrackConfig.GET_REALTIME_GPS_DATA_SUCESS
                                : TrackConfig.GET_REALTIME_GPS_DATA_FAIL, tripCode, startTime, endTime, gps);
                        callBack.getRealTimeGFData(data != null && data.getTrackStatusInfo() != null
                                        ? TrackConfig.GET_REALTIME_GF_DATA_SUCESS : TrackConfig.GET_REALTIME_GF_DATA_FAIL,
                                tripCode, startTime, endTime, data == null ? null : data.getTrackStatusInfo());
                    }
                });
            }
        });
    }

    /** Compares the GPS record's trip with the current one; a new trip restarts the trip time. */
    private int tripCode(TrackRealTimeGpsInfo gps) {
        if (gps == null) {
            return TrackConfig.GET_REALTIME_HISTORY_TRACK_TRIP_FAIL;
        }
        int code = TrackConfig.GET_REALTIME_GPS_RUNNING_NORMAL;
        String trip = gps.getTrip_sn();
        if (!StringUtils.isEmpty(trip) && !trip.equals("0") && !trip.equals(currentTripId)) {
            if (currentTripId != null) {
                code = TrackConfig.GET_REALTIME_HAVE_TRIP_CHANGED;
                startTime = or0(gps.getGps_time());
            }
            currentTripId = trip;
        }
        if (!StringUtils.isEmpty(gps.getGps_time())) {
            endTime = gps.getGps_time();
        }
        if (StringUtils.isEmpty(gps.getLat()) || StringUtils.isEmpty(gps.getLon())) {
            code = TrackConfig.GET_REALTIME_GPS_RUNNING_NORMAL_LATLON_FAIL;
        }
        return code;
    }

    private static String or0(String time) {
        return StringUtils.isEmpty(time) ? "0" : time;
    }

    private void post(Runnable runnable) {
        if (callBack != null) {
            handler.post(runnable);
        }
    }

    public void stopCarTrack() {
        if (manager != null) {
            manager.destoryThread();
            manager = null;
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        if (eventID == CarmaintenanceLogic.GET_TOTAL_MILEAGE && "0".equals(args[0]) && args.length > 2) {
            totalMileage = (String) args[2];
        }
    }
}
