/*
 * Declares the marker, polyline and camera operations a map screen needs; the add and draw methods
 * return the created Marker or Polyline so callers can later move, rotate or remove it.
 */
package com.renvenix.golo3.six.logic.map.utils;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.List;

/** Drawing on a map: markers, routes and camera moves. */
public interface MapControl {
    Marker addMark(boolean isGps, LatLng lng, BitmapDescriptor bitmapDescriptor);

    Marker addMark(LatLng lng, BitmapDescriptor bitmapDescriptor);

    Polyline drawRoute(List<LatLng> latlngs);

    Polyline drawRoute(LatLng... latlngs);

    void moveToPoint(boolean anim, LatLng latlng);

    LatLngBounds autoZoom(List<LatLng> latlngs);

    Marker addMarkAndMove(boolean isGps, LatLng lng);
}
