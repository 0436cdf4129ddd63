// Stand-in for the Baidu map SDK's MapStatusUpdate (not served): a change of centre and/or zoom,
// or a box to fit into the map (or into a given pixel size).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final LatLng target;
    private final Float zoom;
    private final float zoomBy;
    private final LatLngBounds bounds;
    private final int width, height;

    MapStatusUpdate(LatLng target, Float zoom, float zoomBy, LatLngBounds bounds, int width, int height) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
    }

    MapStatus apply(MapStatus current, int viewWidth, int viewHeight) {
        if (bounds != null) {
            return new MapStatus(bounds.getCenter(), Projection.zoomToFit(bounds,
                    width > 0 ? width : viewWidth, height > 0 ? height : viewHeight));
        }
        return new MapStatus(target != null ? target : current.target,
                zoom != null ? zoom : current.zoom + zoomBy);
    }
}
