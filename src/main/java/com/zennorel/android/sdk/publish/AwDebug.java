/*
 * Keeps a process-wide debug switch; both setters update the local flag and AwesomeDebug together,
 * while isDebugMode reads only the local one.
 */
package com.zennorel.android.sdk.publish;

import com.zennorel.android.sdk.utils.io.AwesomeDebug;

public class AwDebug {

    /**
     * Starts off until runInDebugMode is called.
     */
    private static boolean DEBUG = false;

    public static boolean isDebugMode() {
        return DEBUG;
    }

    /**
     * 开启debug
     */
    public static void runInDebugMode() {
        DEBUG = true;
        AwesomeDebug.setIsdebug(true);
    }

    /**
     * 取消debug
     */
    public static void CloseDebugMode() {
        DEBUG = false;
        AwesomeDebug.setIsdebug(false);
    }

}
