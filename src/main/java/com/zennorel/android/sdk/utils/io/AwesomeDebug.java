/*
 * Logging gate for adapters: one static flag, off by default, decides whether D and i reach Log.
 */
package com.zennorel.android.sdk.utils.io;

import android.util.Log;

/**
 * Adapter log, written only in debug mode (AwDebug).
 */
public final class AwesomeDebug {
    /**
     * Static, so one switch covers every caller in the process.
     */
    private static boolean isDebug = false;

    private AwesomeDebug() {
    }

    public static void setIsdebug(boolean debug) {
        isDebug = debug;
    }

    public static void D(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }
}
