package com.renvenix.golo3.six.logic.map;

/**
 * A car's position: latitude/longitude, gps_model (2 = already map coordinates, otherwise a raw
 * GPS fix), direction in degrees, its serial number, status (1 online) and trip number.
 */
public class TravelGpsInfo {
    private double latitude, longitude;
    private int gps_model, direction, status, trip_sn;
    private String sn;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public int getGps_model() { return gps_model; }
    public void setGps_model(int gps_model) { this.gps_model = gps_model; }
    public int getDirection() { return direction; }
    public void setDirection(int direction) { this.direction = direction; }
    public void setStatus(int status) { this.status = status; }
    public void setTrip_sn(int trip_sn) { this.trip_sn = trip_sn; }
    public String getSn() { return sn; }
    public void setSn(String sn) { this.sn = sn; }
}
