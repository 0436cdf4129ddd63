package com.renvenix.golo3.interfaces.map.model;

/** One poll of the car: its data-stream condition and its GPS record. */
public class TrackDataInfo {
    private TrackStatusInfo trackStatusInfo;
    private TrackRealTimeGpsInfo trackRealTimeGpsInfo;

    public TrackStatusInfo getTrackStatusInfo() { return trackStatusInfo; }
    public void setTrackStatusInfo(TrackStatusInfo info) { trackStatusInfo = info; }
    public TrackRealTimeGpsInfo getTrackRealTimeGpsInfo() { return trackRealTimeGpsInfo; }
    public void setTrackRealTimeGpsInfo(TrackRealTimeGpsInfo info) { trackRealTimeGpsInfo = info; }
}
