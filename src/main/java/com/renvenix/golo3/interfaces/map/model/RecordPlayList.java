/*
 * Holds one trip replay as three lists: GPS points as RecordPlayGps, and data samples and alarms,
 * both as RecordPlay. Each setter stores the caller's own list reference, and each getter returns
 * null until its setter runs.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.util.List;

/** A trip replay: its GPS points, its data samples and its alarms. */
public class RecordPlayList {
    private List<RecordPlayGps> routePlayGps;
    private List<RecordPlay> routePlay, alarm;

    public List<RecordPlayGps> getRoutePlayGps() { return routePlayGps; }
    public void setRoutePlayGps(List<RecordPlayGps> routePlayGps) { this.routePlayGps = routePlayGps; }
    public List<RecordPlay> getRoutePlay() { return routePlay; }
    public void setRoutePlay(List<RecordPlay> routePlay) { this.routePlay = routePlay; }
    public List<RecordPlay> getAlarm() { return alarm; }
    public void setAlarm(List<RecordPlay> alarm) { this.alarm = alarm; }
}
