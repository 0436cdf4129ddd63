/*
 * StartTrack registers this object with each enabled non-passive provider, posts the newest cached
 * fix at once and arms a 20 s timeout on the main-thread handler. Each fix cancels the timeout and
 * goes to report, either directly or after a Geocoder lookup on a worker thread. Both fail and
 * report check the tracking flag. stopTrack clears that flag, the handler's pending messages and
 * the provider registrations.
 */
package com.renvenix.golo3.six.logic.map.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.renvenix.golo3.tools.PropertyObservable;

import java.util.List;
import java.util.Locale;

/**
 * Locates the phone. Fixes come from the platform's LocationManager (GPS and network providers);
 * each fix is reported as event 1 with a BDLocation (and to the LocationChangedListener), until
 * stopTrack. If no provider is on, location permission is missing, or no fix comes within
 * 20 s, event 2 is fired with a null location (and the listener gets nulls). Events and callbacks run on the main thread.
 */
public class TrackClient extends PropertyObservable implements LocationListener {
    public static final int LOCATION_SUCCESS = 1;
    public static final int LOCATION_FAIL = 2;
    private static final long TIMEOUT = 20000;

    public interface LocationChangedListener {
        void onLocationChanged(GpsInfo gpsInfo, BDLocation location);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationChangedListener listener;
    private boolean tracking, needAddress;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            fail();
        }
    };

    public TrackClient(Context context) {
        // Only the application context is kept, so the client does not hold on to the caller's
        // Activity.
        this.context = context.getApplicationContext();
    }

    public void setListener(LocationChangedListener listener) {
        this.listener = listener;
    }

    /**
     * @param needAddress also look up the street address of each fix (the platform Geocoder), for
     *                    BDLocation.getAddrStr
     */
    public void StartTrack(boolean needAddress) {
        // Clears any earlier registration and timeout first, so calling StartTrack twice does not
        // register twice.
        stopTrack();
        this.needAddress = needAddress;
        tracking = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            List<String> providers = new java.util.ArrayList<>(manager.getProviders(true));
            // The passive provider only passes on fixes requested by others; if it is the only one
            // on, tracking fails at once.
            providers.remove(LocationManager.PASSIVE_PROVIDER);
            if (providers.isEmpty()) {
                // Failure is posted rather than called, so it arrives on the main thread after
                // StartTrack returns, as a success does.
                handler.post(timeout);
                return;
            }
            Location last = null;
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, 1000, 0, this, Looper.getMainLooper());
                Location l = manager.getLastKnownLocation(provider);
                // The newest cached fix across all providers wins, judged by its time.
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
            // The timeout is armed once; the first fix removes it and nothing re-arms it, so later
            // silence reports no failure.
            handler.postDelayed(timeout, TIMEOUT);
            if (last != null) {
                final Location fix = last;
                // A cached fix, possibly old, is reported at once rather than waiting for a fresh
                // one.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLocationChanged(fix);
                    }
                });
            }
        } catch (SecurityException e) {
            // Missing location permission ends up here and is reported as a failure.
            handler.post(timeout);
        }
    }

    public void stopTrack() {
        tracking = false;
        handler.removeCallbacksAndMessages(null);
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    private void fail() {
        if (tracking) {
            fireEvent(LOCATION_FAIL, (Object) null);
            if (listener != null) {
                listener.onLocationChanged(null, null);
            }
        }
    }

    @Override
    public void onLocationChanged(final Location location) {
        if (!tracking) {
            return;
        }
        handler.removeCallbacks(timeout);
        // Only latitude and longitude are copied from the platform fix, without any coordinate
        // conversion.
        final BDLocation bd = new BDLocation();
        bd.setLatitude(location.getLatitude());
        bd.setLongitude(location.getLongitude());
        if (!needAddress || !Geocoder.isPresent()) {
            report(location, bd);
            return;
        }
        // getFromLocation blocks on a lookup, so it runs on its own thread and the result is
        // posted back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> list = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // An address line index of 0 or more means the first result has at least one
                    // line.
                    if (list != null && !list.isEmpty() && list.get(0).getMaxAddressLineIndex() >= 0) {
                        bd.setAddr(new com.baidu.location.Address.Builder().address(list.get(0).getAddressLine(0)).build());
                    }
                } catch (Exception e) {
                    // No address: the fix is reported without one.
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        report(location, bd);
                    }
                });
            }
        }).start();
    }

    private void report(Location location, BDLocation bd) {
        if (tracking) {
            fireEvent(LOCATION_SUCCESS, bd);
            if (listener != null) {
                listener.onLocationChanged(new GpsInfo(location), bd);
            }
        }
    }

    /**
     * Provider state changes are ignored; a provider that goes off just stops sending fixes.
     */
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
