/*
 * Static entry points that pass host-app settings on to logging and to the shared SdkConfig.
 */
package com.valderen.sdk.api;

import android.content.Context;

import com.valderen.sdk.config.SdkConfig;
import com.valderen.sdk.util.LogUtils;

/**
 * Settings the host app gives before it opens the wall.
 */
public class ValdeRenSdk {

    /**
     * Debug mode lets the SDK's info and warning logs through.
     */
    public static void setDebugMode(Context context, boolean debug) {
        // The flag lives in LogUtils for the whole process, not per context.
        LogUtils.setDebug(debug);
    }

    public static void setUserId(Context context, String userId) {
        SdkConfig.getInstance().setUserId(context, userId);
    }

    public static void setShowAlertWindows(boolean show) {
        SdkConfig.getInstance().setShowAlertWindows(show);
    }
}
