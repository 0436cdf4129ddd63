// Stand-in for the Amap navigation SDK's AMapNaviLocation (not served): a position and heading.
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private NaviLatLng coord;
    private float bearing;

    public NaviLatLng getCoord() {
        return coord;
    }

    public void setCoord(NaviLatLng coord) {
        this.coord = coord;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }
}
