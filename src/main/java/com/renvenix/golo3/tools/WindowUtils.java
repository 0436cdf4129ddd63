package com.renvenix.golo3.tools;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.renvenix.golo3.six.config.ApplicationConfig;

/**
 * Screen sizes and unit conversion, read from the application context that
 * ApplicationConfig.setAppInfo keeps (the system resources before that).
 */
public class WindowUtils {

	private static DisplayMetrics metrics() {
		Resources resources = ApplicationConfig.context != null ? ApplicationConfig.context.getResources()
				: Resources.getSystem();
		return resources.getDisplayMetrics();
	}

	public static int dip2px(float dp) {
		return (int) (dp * metrics().density + 0.5f);
	}

	public static int sp2px(float sp) {
		return (int) (sp * metrics().scaledDensity + 0.5f);
	}

	/** {width, height} of the screen in pixels. */
	public static int[] getScreenWidthAndHeight() {
		DisplayMetrics dm = metrics();
		return new int[]{dm.widthPixels, dm.heightPixels};
	}
}
