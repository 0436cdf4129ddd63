package com.renvenix.golo3.interfaces.map.model;

/**
 * An electronic fence (GET_EFNCE_INFO, parsed by field name): a circle of radius metres around
 * lat/lon; is_open "1" when its alarm is on.
 */
public class EFence {
    private String id, name, address, lat, lon, radius, is_open;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLon() { return lon; }
    public void setLon(String lon) { this.lon = lon; }
    public String getRadius() { return radius; }
    public void setRadius(String radius) { this.radius = radius; }
    public String getIs_open() { return is_open; }
    public void setIs_open(String is_open) { this.is_open = is_open; }
}
