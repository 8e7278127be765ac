package com.valderen.sdk.util;

import android.util.Log;

/**
 * SDK logging. Errors always go to logcat; info and warnings only in debug mode.
 */
public class LogUtils {
    private static final String TAG = "ValdeRen";
    private static boolean debug = false;

    public static void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        if (debug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void logInfo(String msg) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
