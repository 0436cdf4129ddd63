package com.renvenix.golo3.business.map.logic;

import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;

/**
 * Live data of the car followed by TrackDashboardLogic, on the main thread. code is a
 * TrackConfig GET_REALTIME_* value; tripCode a TrackConfig trip value (110005 when a new trip
 * began); startdate and enddate bound the current trip (epoch s, "0" when unknown).
 */
public interface ITrackCallBack {
    void getHistoryTrack(int code, String startdate, String enddate, TrackHistoryInfo result);

    void getRealTimeGpsData(int code, int tripCode, String startdate, String enddate, TrackRealTimeGpsInfo result);

    void getRealTimeGFData(int code, int tripCode, String startdate, String enddate, TrackStatusInfo result);
}
