package com.renvenix.golo3.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in a named preferences file. Writes are applied at once with commit(), like
 * SharePreferenceUtils.
 */
public class PreferenceHelper {

	private static SharedPreferences sp(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static void write(Context context, String file, String key, String value) {
		sp(context, file).edit().putString(key, value).commit();
	}

	public static void write(Context context, String file, String key, boolean value) {
		sp(context, file).edit().putBoolean(key, value).commit();
	}

	/** null when nothing is stored. */
	public static String readString(Context context, String file, String key) {
		return readString(context, file, key, null);
	}

	public static String readString(Context context, String file, String key, String defValue) {
		return sp(context, file).getString(key, defValue);
	}

	/** false when nothing is stored. */
	public static boolean readBoolean(Context context, String file, String key) {
		return readBoolean(context, file, key, false);
	}

	public static boolean readBoolean(Context context, String file, String key, boolean defValue) {
		return sp(context, file).getBoolean(key, defValue);
	}
}
