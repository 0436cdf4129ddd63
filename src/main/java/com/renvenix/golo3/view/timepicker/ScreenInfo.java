/*
 * Reads the activity's default display metrics once, in the constructor; getHeight returns that
 * stored height, so a later rotation is not reflected.
 */
package com.renvenix.golo3.view.timepicker;

import android.app.Activity;
import android.util.DisplayMetrics;

/** Display size of an activity, in pixels. */
public class ScreenInfo {
    private final DisplayMetrics metrics = new DisplayMetrics();

    public ScreenInfo(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public int getHeight() {
        return metrics.heightPixels;
    }
}
