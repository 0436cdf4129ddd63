/*
 * Builds a TravelMapLogic with itself as the ITravelView, so getBatchRool starts polling and
 * results come back through updateMark, drawHistory, drawLeader and switchTip, each re-posted to
 * the UI thread. Batch results update the markers map keyed by serial number. Trip results rebuild
 * or extend the shared route list, and redraw replaces the single polyline from it.
 */
package com.renvenix.golo3.six.logic.map;

import android.app.Activity;
import android.widget.Toast;

import com.android.bht.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.renvenix.golo3.six.logic.map.utils.MapControlImp;
import com.renvenix.golo3.six.logic.map.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows cars on a map: getBatchRool polls the positions of several cars every 5 s and keeps one
 * marker per car (turned to its heading); as an ITravelView it also draws one followed car's trip
 * (drawHistory, then drawLeader extends the line). All drawing runs on the UI thread.
 */
public class MapCarSingleRouteControl implements ITravelView {

    /** Progress of the first load, for the host screen. */
    public interface DialogShow {
        void showDialog();

        void dismessDialog();

        /**
         * Receives the share of cars placed so far, from above 0 up to 1.
         */
        void notify(float fraction);
    }

    private final Activity activity;
    private final DialogShow dialogShow;
    private final TravelMapLogic logic;
    private final CoordinateConverter converter = new CoordinateConverter();
    private final BitmapDescriptor carIcon = BitmapDescriptorFactory.fromResource(R.drawable.my_car_online);
    private final Map<String, Marker> markers = new HashMap<>();
    private final ArrayList<LatLng> route = new ArrayList<>();
    /**
     * Stays null if MapControlImp throws; updateMark, drawHistory and drawLeader then return
     * without drawing.
     */
    private MapControlImp mapControl;
    private Polyline line;
    /**
     * Marker of the followed car, kept apart from the batch markers; it is created on the first
     * usable drawLeader and only moved after that.
     */
    private Marker leader;
    /**
     * Set after the first camera fit, so later polls with isZoom do not move the camera again;
     * getBatchRool resets it.
     */
    private boolean zoomed;

    public MapCarSingleRouteControl(BaiduMap map, Activity activity, DialogShow dialogShow) {
        this.activity = activity;
        this.dialogShow = dialogShow;
        logic = new TravelMapLogic(activity, this);
        try {
            mapControl = new MapControlImp(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Polls the cars (serial numbers joined by ","); isZoom fits the camera to them once. */
    public void getBatchRool(String sns, boolean isZoom) {
        logic.stop();
        // Old markers are removed so that cars missing from the new list vanish; updateMark
        // recreates the rest.
        for (Marker marker : markers.values()) {
            marker.remove();
        }
        markers.clear();
        zoomed = false;
        if (dialogShow != null) {
            dialogShow.showDialog();
        }
        logic.getUserLat(sns, isZoom);
    }

    public void stop() {
        logic.stop();
    }

    private LatLng toMap(double lat, double lon, int gpsModel) {
        return MapUtils.converTLatLng(converter, new LatLng(lat, lon), gpsModel);
    }

    @Override
    public void updateMark(final int code, final ArrayList<TravelGpsInfo> gps, ArrayList<String> sns, final boolean isZoom) {
        // Map objects must be changed on the UI thread, so all the work, including the dialog, is
        // posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialogShow != null) {
                    dialogShow.dismessDialog();
                }
                // The dialog is dismissed before this check, so a failed or late reply still
                // closes it.
                if (code != 0 || mapControl == null || activity.isFinishing()) {
                    return;
                }
                ArrayList<LatLng> points = new ArrayList<>();
                for (int i = 0; i < gps.size(); i++) {
                    TravelGpsInfo info = gps.get(i);
                    LatLng point = toMap(info.getLatitude(), info.getLongitude(), info.getGps_model());
                    points.add(point);
                    Marker marker = markers.get(info.getSn());
                    if (marker == null) {
                        marker = mapControl.addMark(point, carIcon);
                        marker.setTitle(info.getSn());
                        markers.put(info.getSn(), marker);
                    } else {
                        marker.setPosition(point);
                    }
                    // The heading is negated for setRotate; a direction of 90 gives a rotation of
                    // -90.
                    marker.setRotate(-info.getDirection());
                    if (dialogShow != null) {
                        // With 4 cars the fractions are 0.25, 0.5, 0.75 and 1.0.
                        dialogShow.notify((i + 1f) / gps.size());
                    }
                }
                if (isZoom && !zoomed && !points.isEmpty()) {
                    zoomed = true;
                    mapControl.moveToPoint(false, points);
                }
            }
        });
    }

    @Override
    public void drawHistory(final int code, final ArrayList<TravelGpsInfo> gps, String sn, int mileage, String stime, String etime) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialogShow != null) {
                    dialogShow.dismessDialog();
                }
                if (code != 0 || gps == null || mapControl == null) {
                    return;
                }
                // The trip track replaces the route; drawLeader then appends live points to it.
                route.clear();
                for (TravelGpsInfo info : gps) {
                    route.add(toMap(info.getLatitude(), info.getLongitude(), info.getGps_model()));
                }
                redraw();
                if (!route.isEmpty()) {
                    mapControl.moveToPoint(false, route);
                }
            }
        });
    }

    @Override
    public void drawLeader(final int code, final TravelRealGps gps, String sn) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A fix at exactly 0,0 is taken as no position and ignored.
                if (code != 0 || gps == null || mapControl == null || (gps.getLat() == 0 && gps.getLon() == 0)) {
                    return;
                }
                LatLng point = toMap(gps.getLat(), gps.getLon(), gps.getGps_model());
                // A point equal to the last one is not appended, so a car standing still does not
                // cause a redraw.
                if (route.isEmpty() || !route.get(route.size() - 1).equals(point)) {
                    route.add(point);
                    redraw();
                }
                if (leader == null) {
                    leader = mapControl.addMark(point, carIcon);
                } else {
                    leader.setPosition(point);
                }
                leader.setRotate(-gps.getDirection());
                // The camera follows the car with an animated move on every accepted fix.
                mapControl.moveToPoint(true, point);
            }
        });
    }

    @Override
    public void switchTip() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing the route removes the old trip's line; the leader marker stays where it
                // is.
                route.clear();
                redraw();
                Toast.makeText(activity, R.string.wd_trip_new, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void redraw() {
        if (line != null) {
            line.remove();
            line = null;
        }
        if (route.size() >= 2) {
            // A copy of route is passed, so later clear or add calls do not change the list given
            // to drawRoute. With fewer than two points no line is drawn and the old one is only
            // removed.
            line = mapControl.drawRoute(new ArrayList<>(route));
        }
    }
}
