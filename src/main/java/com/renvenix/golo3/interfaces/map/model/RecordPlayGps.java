package com.renvenix.golo3.interfaces.map.model;

/** One GPS point of a replayed track, or one footprint (a trip's end point). */
public class RecordPlayGps {
    private double lat, lon, direction;
    private String time, gps_model, mileID, cityNum, cityName;
    private LcLatlng point;

    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLon() { return lon; }
    public void setLon(double lon) { this.lon = lon; }
    public double getDirection() { return direction; }
    public void setDirection(double direction) { this.direction = direction; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    /** "1" marks a raw GPS fix that still needs converting to map coordinates; "" if unknown. */
    public String getGps_model() { return gps_model == null ? "" : gps_model; }
    public void setGps_model(String gps_model) { this.gps_model = gps_model; }
    public String getMileID() { return mileID; }
    public void setMileID(String mileID) { this.mileID = mileID; }
    public String getCityNum() { return cityNum; }
    public void setCityNum(String cityNum) { this.cityNum = cityNum; }
    public void setCityName(String cityName) { this.cityName = cityName; }

    /** Makes the point from lat and lon as they are now. */
    public void setPoint() { point = new LcLatlng(lat, lon); }
    public LcLatlng getPoint() { return point; }
}
