/*
 * Stand-in for the maker's wrapper over an outside self-update service (not served). A check,
 * started by setUpdateConfig, answers "no update" unless a test has set one with setUpdate.
 */
package com.ralrelio.umengsdkplugin;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

public class UmengUpdateHelper {
    private static final String TAG = "UmengUpdateHelper";
    private static UpdateDelegate sDelegate;
    private static HashMap<Object, Object> sUpdate;

    public interface UpdateDelegate {
        Object updateCallback(HashMap<Object, Object> result);
    }

    public static void init(Activity activity, String appKey, String channel) {
        sUpdate = null;
    }

    public static void setDelegate(UpdateDelegate delegate) {
        sDelegate = delegate;
    }

    /** For tests: the update that the next check finds. */
    public static void setUpdate(HashMap<Object, Object> update) {
        sUpdate = update;
    }

    public static void setUpdateConfig(HashMap<String, String> config) {
        Log.i(TAG, "check " + config);
        HashMap<Object, Object> result = sUpdate;
        if (result == null) {
            result = new HashMap<Object, Object>();
            result.put("status", "no_update");
        }
        if (sDelegate != null) {
            sDelegate.updateCallback(result);
        }
    }

    public static void startInstall() {
        Log.i(TAG, sUpdate == null ? "no update to install" : "install " + sUpdate);
    }
}
