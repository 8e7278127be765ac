/*
 * Stores the app id, app secret and activity name in a private SharedPreferences file, one key
 * each. Setters write with apply, so the disk write happens later but getters see the new value at
 * once. Getters return an empty string for a value never set.
 */
package net.pelnetia.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings: app id and secret given to init, and the user activity name.
 */
public class AppPrefs {

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences("pelnetia_sdk", Context.MODE_PRIVATE);
    }

    public static void setAppId(Context ctx, String appId) {
        prefs(ctx).edit().putString("app_id", appId).apply();
    }

    public static String getAppId(Context ctx) {
        return prefs(ctx).getString("app_id", "");
    }

    public static void setAppSecret(Context ctx, String appSecret) {
        prefs(ctx).edit().putString("app_secret", appSecret).apply();
    }

    public static String getAppSecret(Context ctx) {
        return prefs(ctx).getString("app_secret", "");
    }

    public static void setActivityName(Context ctx, String activityName) {
        prefs(ctx).edit().putString("activity", activityName).apply();
    }

    public static String getActivityName(Context ctx) {
        return prefs(ctx).getString("activity", "");
    }
}
