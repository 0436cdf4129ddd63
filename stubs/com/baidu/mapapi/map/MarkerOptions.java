// Stand-in for the Baidu map SDK's MarkerOptions (not served). Dragging is not offered.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorX = 0.5f, anchorY = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * The flag is ignored, whereas in the SDK true lets the user drag the marker.
     */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float x, float y) {
        anchorX = x;
        anchorY = y;
        return this;
    }

    @Override
    Overlay newOverlay() {
        Marker m = new Marker();
        m.position = position;
        m.icon = icon;
        m.anchorX = anchorX;
        m.anchorY = anchorY;
        return m;
    }
}
