/*
 * Every level method funnels into log, which writes through Log.println only when show is true, so
 * each call site decides visibility itself. Some names share one Android priority: verbose and
 * trace both use VERBOSE, and info and notice both use INFO. critical uses ASSERT, the highest
 * priority.
 */
package com.zennorel.android.sdk.utils;

import android.util.Log;

/**
 * SDK log. Each call names its level; the last argument says whether to write it at all.
 */
public final class AwLogger {

    private AwLogger() {
    }

    /**
     * With show false, the message is dropped before any call into Log.
     */
    private static void log(int priority, String tag, String msg, boolean show) {
        if (show) {
            Log.println(priority, tag, msg);
        }
    }

    public static void verbose(String tag, String msg, boolean show) {
        log(Log.VERBOSE, tag, msg, show);
    }

    public static void trace(String tag, String msg, boolean show) {
        log(Log.VERBOSE, tag, msg, show);
    }

    public static void debug(String tag, String msg, boolean show) {
        log(Log.DEBUG, tag, msg, show);
    }

    public static void info(String tag, String msg, boolean show) {
        log(Log.INFO, tag, msg, show);
    }

    public static void notice(String tag, String msg, boolean show) {
        log(Log.INFO, tag, msg, show);
    }

    public static void warn(String tag, String msg, boolean show) {
        log(Log.WARN, tag, msg, show);
    }

    public static void error(String tag, String msg, boolean show) {
        log(Log.ERROR, tag, msg, show);
    }

    public static void critical(String tag, String msg, boolean show) {
        log(Log.ASSERT, tag, msg, show);
    }

    public static void exception(String tag, String msg, Throwable e, boolean show) {
        // Appends the full stack trace on a new line after the message and logs it at ERROR.
        log(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(e), show);
    }
}
