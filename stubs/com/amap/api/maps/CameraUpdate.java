// Stand-in for the Amap SDK's CameraUpdate (not served): a new camera, or a new zoom.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    private final CameraPosition position;
    private final float zoom;

    CameraUpdate(CameraPosition position, float zoom) {
        this.position = position;
        this.zoom = zoom;
    }

    CameraPosition apply(CameraPosition c) {
        return position != null ? position : new CameraPosition(c.target, zoom, c.tilt, c.bearing);
    }
}
