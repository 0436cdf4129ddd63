package com.renvenix.golo3.six.utils;

import android.util.Log;

import com.renvenix.golo3.six.config.ApplicationConfig;

/**
 * <pre>
 * 输出日志的类
 * 只有在 ApplicationConfig.appInfo.debug 为 true 时才输出日志
 * </pre>
 */

public final class L {

    /**
     * Logging is off while ApplicationConfig.appInfo is null, as well as whenever its debug flag
     * is false.
     */
    private static boolean isDebug() {
        return ApplicationConfig.appInfo == null ? false : ApplicationConfig.appInfo.debug;
    }

    private L() {
        // Throwing here also blocks creating an instance through reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Send a INFO log info. must in debug
     *
     * @param TAG
     * @param methodName
     * @param msg
     */
    public static void i(String TAG, String methodName, String msg) {
        // Output looks like methodName()[msg]: method "load" with msg "ok" logs "load()[ok]".
        // Callers still build msg when logging is off, because Java evaluates arguments before
        // this check.
        if (isDebug())
            Log.i(TAG, methodName + "()[" + msg + "]");
    }

    /**
     * Send a Debug log info. must in debug
     *
     * @param TAG
     * @param methodName
     * @param msg
     */
    public static void d(String TAG, String methodName, String msg) {
        if (isDebug())
            Log.d(TAG, methodName + "()[" + msg + "]");
    }

    /**
     * Send a error log info. must in debug
     *
     * @param TAG
     * @param methodName
     * @param msg
     */
    public static void e(String TAG, String methodName, String msg) {
        if (isDebug())
            Log.e(TAG, methodName + "()[" + msg + "]");
    }

    /**
     * Send a verbose log info. must in debug
     *
     * @param TAG
     * @param methodName
     * @param msg
     */
    public static void v(String TAG, String methodName, String msg) {
        if (isDebug())
            Log.v(TAG, methodName + "()[" + msg + "]");
    }

    /**
     * Send a INFO log info. must in debug
     *
     * @param TAG
     * @param msg
     */
    public static void i(String TAG, String msg) {
        // The two-argument overloads log msg unchanged, without the method name wrapper.
        if (isDebug())
            Log.i(TAG, msg);
    }

    /**
     * Send a debug log info. must in debug
     *
     * @param TAG
     * @param msg
     */
    public static void d(String TAG, String msg) {
        if (isDebug())
            Log.d(TAG, msg);
    }

    /**
     * Send a error log info. must in debug
     *
     * @param TAG
     * @param msg
     */
    public static void e(String TAG, String msg) {
        if (isDebug())
            Log.e(TAG, msg);
    }

    /**
     * Send a verbose log info. must in debug
     *
     * @param TAG
     * @param msg
     */
    public static void v(String TAG, String msg) {
        if (isDebug())
            Log.v(TAG, msg);
    }

}
