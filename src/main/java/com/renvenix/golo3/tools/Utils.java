package com.renvenix.golo3.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.android.bht.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.utils.LanguageUtils;

import java.util.List;

import org.json.JSONObject;

public class Utils {

	/** Clicks closer together than this count as one. */
	private static final long CLICK_INTERVAL = 500;
	private static long lastClickTime;

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** The name of the process with this pid, or null when it is not among the running ones. */
	public static String getProcessName(Context context, int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}

	/**
	 * True while the app's main process (named after the package) runs in the foreground; a process
	 * the system started again in the background (e.g. for a job) is not.
	 */
	public static boolean isAPPALive(Context context) {
		if (context == null) {
			return false;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (context.getPackageName().equals(info.processName)) {
					return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	public static boolean isNetworkAccessiable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** A short toast; from a background thread it is posted to the main thread. */
	public static void showToast(final Context context, final String msg) {
		if (context == null || isEmpty(msg)) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	public static void showToast(Context context, int resId) {
		if (context != null) {
			showToast(context, context.getString(resId));
		}
	}

	/**
	 * The text for a failure code, as the loading views show it: -9999 no network, -9998 timeout,
	 * -9997 request error, -9996 no data, anything else a general failure.
	 */
	public static String getMsg(int code) {
		int resId;
		switch (code) {
		case ServerReturnCode.NET_WORK_FAIL:
			resId = R.string.chat_warning;
			break;
		case ServerReturnCode.TIME_OUT:
			resId = R.string.request_time_out;
			break;
		case ServerReturnCode.REQUEST_EXCEPTION:
			resId = R.string.request_exception;
			break;
		case ServerReturnCode.NO_DATA:
			resId = R.string.load_data_null;
			break;
		default:
			resId = R.string.other_fail;
			break;
		}
		return ApplicationConfig.context.getString(resId);
	}

	/**
	 * True when the previous click was less than CLICK_INTERVAL ago; such a click should be
	 * ignored.
	 */
	public static synchronized boolean isTooWorryClick() {
		long now = SystemClock.elapsedRealtime();
		if (lastClickTime != 0 && now - lastClickTime >= 0 && now - lastClickTime < CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/**
	 * The language the server's vehicle and diagnosis calls take: "CN" for Chinese, otherwise the
	 * upper-cased code from LanguageUtils ("EN", "DE", ...).
	 */
	public static String getRequestLanguage() {
		String lan = LanguageUtils.getlanguage();
		return "zh".equals(lan) ? "CN" : lan.toUpperCase();
	}

	/** The object under key, or null when obj is null or has none. */
	public static JSONObject decodeJsonObj(JSONObject obj, String key) {
		return obj == null ? null : obj.optJSONObject(key);
	}

	/** The value under key as text, or "" when obj is null or the value is missing or null. */
	public static String decodeJsonString(JSONObject obj, String key) {
		if (obj == null || !obj.has(key) || obj.isNull(key)) {
			return "";
		}
		return obj.optString(key);
	}

	/** An 11-digit mainland mobile number. */
	public static boolean isMobileNO2Contact(String mobile) {
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	public static boolean checkEmail(String email) {
		return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/**
	 * text with each of highlights coloured. Each highlight is looked for after the end of the
	 * previous one, so a repeated highlight marks the next occurrence: in "7 days for 7" with
	 * ("7", "7") both sevens are coloured. One that is not found is skipped.
	 */
	public static SpannableStringBuilder getColorSpannBuilder(int color, String text, String... highlights) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		int from = 0;
		if (highlights != null) {
			for (String highlight : highlights) {
				if (isEmpty(highlight)) {
					continue;
				}
				int start = text.indexOf(highlight, from);
				if (start != -1) {
					builder.setSpan(new ForegroundColorSpan(color), start, start + highlight.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					from = start + highlight.length();
				}
			}
		}
		return builder;
	}
}
