// Stand-in for the Baidu map SDK's Projection (not served): a simple linear mapping around the
// map's centre, 256 * 2^zoom pixels per 360 degrees on both axes.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    private static double scale(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    public LatLng fromScreenLocation(Point p) {
        MapStatus s = map.getMapStatus();
        double k = scale(s.zoom);
        return new LatLng(s.target.latitude - (p.y - map.height() / 2.0) / k,
                s.target.longitude + (p.x - map.width() / 2.0) / k);
    }

    public Point toScreenLocation(LatLng ll) {
        MapStatus s = map.getMapStatus();
        double k = scale(s.zoom);
        return new Point((int) Math.round(map.width() / 2.0 + (ll.longitude - s.target.longitude) * k),
                (int) Math.round(map.height() / 2.0 - (ll.latitude - s.target.latitude) * k));
    }

    /** The zoom at which the box fills 90% of a width x height area. */
    static float zoomToFit(LatLngBounds b, int width, int height) {
        double k = 0.9 * Math.min(width / Math.max(b.northeast.longitude - b.southwest.longitude, 1e-6),
                height / Math.max(b.northeast.latitude - b.southwest.latitude, 1e-6));
        return (float) (Math.log(k * 360 / 256) / Math.log(2));
    }
}
