package com.renvenix.golo3.six.logic.map.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo3.interfaces.map.model.LcLatlng;

/**
 * Converts a point between the map SDK's BD-09 coordinates and the GCJ-02 coordinates other map
 * apps use, with the published BD-09 offset formula. The result is delivered on the main thread.
 */
public class LcLatlonTransUtils {
    /** GCJ-02 to BD-09. */
    public static final int GCJ02_TO_BD09 = 1;
    /** BD-09 to GCJ-02. */
    public static final int BD09_TO_GCJ02 = 2;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnTransResult {
        /** @param position the caller's tag (0 start point, 1 end point); latlng null if the type is unknown */
        void OnResult(int position, LcLatlng latlng);
    }

    public LcLatlonTransUtils(Context context) {
    }

    public void transLatlng(int transType, final int position, double lat, double lon, final OnTransResult result) {
        final LcLatlng out;
        if (transType == BD09_TO_GCJ02) {
            double x = lon - 0.0065, y = lat - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
            out = new LcLatlng(z * Math.sin(theta), z * Math.cos(theta));
        } else if (transType == GCJ02_TO_BD09) {
            double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
            double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
            out = new LcLatlng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
            out.setType(LcLatlng.MAP_POINT_BD09);
        } else {
            out = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                result.OnResult(position, out);
            }
        });
    }
}
