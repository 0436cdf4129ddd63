package com.renvenix.golo3.six.logic.map.utils;

import android.location.Location;

/** The phone's raw fix (position, speed, bearing, time) behind a reported BDLocation. */
public class GpsInfo {
    public final Location location;

    public GpsInfo(Location location) {
        this.location = location;
    }
}
