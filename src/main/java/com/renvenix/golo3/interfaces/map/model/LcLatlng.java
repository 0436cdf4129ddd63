package com.renvenix.golo3.interfaces.map.model;

/**
 * A map point. type names the coordinate system for navigation (MAP_POINT_BD09), or the alarm id
 * of a replayed track point; carSpeedValue is the speed recorded at a replayed point.
 */
public class LcLatlng {
    public static final String MAP_POINT_BD09 = "bd09ll";
    public double latitude;
    public double longitude;
    private String type;
    private String description;
    private String carSpeedValue;

    public LcLatlng() {
    }

    public LcLatlng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public LcLatlng(String latitude, String longitude) {
        this(Double.parseDouble(latitude), Double.parseDouble(longitude));
    }

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getCarSpeedValue() { return carSpeedValue; }
    public void setCarSpeedValue(String carSpeedValue) { this.carSpeedValue = carSpeedValue; }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
