// Stand-in for the Baidu map SDK's BaiduMap (not served): keeps overlays, map status and
// listeners; its MapView draws the overlays plainly and reports taps.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    final List<Overlay> overlays = new CopyOnWriteArrayList<>();
    private MapStatus status;
    private final UiSettings uiSettings = new UiSettings();
    private OnMapLoadedCallback loadedCallback;
    private boolean loaded;
    OnMarkerClickListener markerClickListener;
    OnMapClickListener mapClickListener;
    MapView view;

    BaiduMap(MapStatus status) {
        this.status = status != null ? status : new MapStatus.Builder().build();
    }

    /** Called by the MapView once it has been laid out; the callback runs once. */
    void onLoaded() {
        if (!loaded) {
            loaded = true;
            if (loadedCallback != null) loadedCallback.onMapLoaded();
        }
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.apply(status, width(), height());
        refresh();
    }

    /** Moves at once: the stand-in does not animate. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        refresh();
        return overlay;
    }

    public void clear() {
        overlays.clear();
        refresh();
    }

    /** No info window is ever shown by the stand-in. */
    public void hideInfoWindow() {
    }

    int width() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : 1080;
    }

    int height() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : 1080;
    }

    void refresh() {
        if (view != null) view.postInvalidate();
    }
}
