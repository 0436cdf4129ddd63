/*
 * Wraps android.util.Log and System.out behind static switches and a minimum level. The
 * two-argument and one-argument methods are gated by logLevel and add the caller's stack frame to
 * the message, while the three-argument methods with a Throwable always log. startCal and Cal form
 * a simple stopwatch through the shared curTime field.
 */
package com.renvenix.golo3.tools;

import android.util.Log;

public class GoloLog {
    public final static String TAG = "golo";
    private static final String LOG_TAG = "Golo3.0Client";
    private static final String LOG_FILE = "Golo3.0Client.log";
    private static final boolean isPrintLog = true;
    private static final boolean print = true;
    private static final boolean Log_IN_FILE = false;
    private static final boolean Log_WITH_POSTION = true;
    private static final int Log_Level_verbose = 0;
    private static final int Log_Level_debug = 1;
    private static final int Log_Level_info = 2;
    private static final int Log_Level_warn = 3;
    private static final int Log_Level_error = 4;
    /**
     * Above every level constant (0 to 4), so at this value every level-gated method prints
     * nothing; lower it to enable them.
     */
    private static int logLevel = 5;
    private static long curTime;


    public static void print(String msg) {
        if (print)
            System.out.print(msg);
    }

    public static void println(String msg) {
        if (print)
            System.out.println(msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void v(String tag, String msg, Throwable tr) {
        Log.v(tag, msg, tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void startCal() {
        curTime = System.currentTimeMillis();
    }

    /**
     * Reports milliseconds since the last startCal or Cal call, then restarts the interval. The
     * output goes through the gated w, so it appears only when logLevel is at most 3.
     */
    public static void Cal(String log) {
        long time = System.currentTimeMillis();
        w(log + " cost: " + (time - curTime));
        curTime = time;
    }

    public static void v(String msg) {
        v(LOG_TAG, msg);
    }

    /**
     * getStackTrace()[1] is the frame that called this method, so when it is reached through
     * v(msg) the location shown is inside v(msg) itself.
     */
    public static void v(String tag, String msg) {
        if (logLevel <= Log_Level_verbose)
            Log.v(tag, msg + "::on--->" + new Throwable().getStackTrace()[1].toString());
    }

    public static void d(String msg) {
        d(LOG_TAG, msg);
    }

    public static void d(String tag, String info) {
        if (logLevel <= Log_Level_debug)
            Log.d(tag, info + "on" + new Throwable().getStackTrace()[1].toString());
    }

    public static void i(String info) {
        i(LOG_TAG, info);
    }

    public static void i(String tag, String info) {
        if (logLevel <= Log_Level_info)
            Log.i(tag, info + "on" + new Throwable().getStackTrace()[1].toString());
    }

    public static void w(String msg) {
        w(LOG_TAG, msg);
    }

    public static void w(String tag, String info) {
        if (logLevel <= Log_Level_warn)
            Log.w(tag, info + "on" + new Throwable().getStackTrace()[1].toString());
    }

    public static void e(String msg) {
        e(LOG_TAG, msg);
    }

    /**
     * This method appends " on " with spaces, while d, i and w append "on" without spaces.
     */
    public static void e(String tag, String info) {
        if (logLevel <= Log_Level_error) {
            info = info + " on " + new Throwable().getStackTrace()[1].toString();
            if (info != null)
                Log.e(tag, info);
            else
                Log.e(LOG_TAG, "info null");
        }
    }

    /**
     * Formats "title: null" for a null exception and "title: <toString>" otherwise, then logs
     * through the gated e under LOG_TAG.
     */
    public static void e(String title, Exception e) {
        String msg = "";
        if (e == null) {
            msg = title + ": null";
        } else {
            msg = title + ": " + e.toString();
        }
        e(msg);
    }

    public static void ii(String tag, String info) {
        i(tag, info);
    }
}
