// Stand-in for the Amap navigation SDK's AMapNavi (not served). Aimless mode here only follows the
// device: it passes each GPS fix from the platform LocationManager (on the main looper) to the
// listeners. It has no road or speed-camera data, so it never announces anything.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi implements LocationListener {
    private static AMapNavi instance;
    private final LocationManager locationManager;
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();

    private AMapNavi(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi(context.getApplicationContext());
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** Fails quietly (no fixes) without location permission or a GPS provider. */
    public void startAimlessMode(int mode) {
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this, Looper.getMainLooper());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void stopAimlessMode() {
        locationManager.removeUpdates(this);
    }

    public void destroy() {
        stopAimlessMode();
        listeners.clear();
        synchronized (AMapNavi.class) {
            instance = null;
        }
    }

    @Override
    public void onLocationChanged(Location l) {
        AMapNaviLocation location = new AMapNaviLocation();
        location.setCoord(new NaviLatLng(l.getLatitude(), l.getLongitude()));
        location.setBearing(l.getBearing());
        for (AMapNaviListener listener : listeners) listener.onLocationChange(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
