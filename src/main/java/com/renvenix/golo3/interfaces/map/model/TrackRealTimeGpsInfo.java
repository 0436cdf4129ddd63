/*
 * Keeps every field of the GPS record as text, including lat, lon and direction, so a caller must
 * parse them before use and handle null for any field never set.
 */
package com.renvenix.golo3.interfaces.map.model;

/** The car's latest GPS record: position, direction (degrees), its time and trip number. */
public class TrackRealTimeGpsInfo {
    private String lat, lon, direction, gps_time, trip_sn;

    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLon() { return lon; }
    public void setLon(String lon) { this.lon = lon; }
    public String getDirection() { return direction; }
    public void setDirection(String direction) { this.direction = direction; }
    public String getGps_time() { return gps_time; }
    public void setGps_time(String gps_time) { this.gps_time = gps_time; }
    public String getTrip_sn() { return trip_sn; }
    public void setTrip_sn(String trip_sn) { this.trip_sn = trip_sn; }
}
