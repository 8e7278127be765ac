/*
 * Stand-in for the maker's wrapper over an outside analytics service (not served). It logs what
 * the app reports; its online parameters are what a run or test puts in params (none by default).
 */
package com.ralrelio.umengsdkplugin;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class UmengDCHelper {
    private static final String TAG = "UmengDCHelper";
    public static final Map<String, String> params = new HashMap<String, String>();

    public static void init(Activity activity, String appKey, String channel, boolean debug) {
        Log.i(TAG, "init " + appKey + " " + channel);
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "onPageEnd " + page);
    }

    public static String getConfigParams(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public static void onEvent(String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onEvent(String eventId, HashMap<String, String> datas) {
        Log.i(TAG, "onEvent " + eventId + " " + datas);
    }
}
