/*
 * Persists the app id, app secret and user id in the private SharedPreferences file
 * valderen.sdkconfig, one key each. Each getter returns an empty string for a key never saved,
 * which SdkConfig treats as not set. The save methods use commit(), so the write finishes before
 * they return.
 */
package com.valderen.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户配置信息存储
 */
class SdkConfigStore {

    private static final String CONFIG_NAME = "valderen.sdkconfig";
    private static final String APP_ID_KEY = "app.id";
    private static final String APP_SECRET_KEY = "app.secret";
    private static final String APP_USERID_KEY = "app.userid";

    public static String getAppId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        return preferences.getString(APP_ID_KEY, "");
    }

    public static void saveUserId(Context context, String userId) {
        SharedPreferences preferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(APP_USERID_KEY, userId);
        editor.commit();
    }
    /**
     * Both credentials go through one editor and one commit, so they are stored together rather
     * than one at a time.
     */
    public static void saveAppCredentials(Context context, String appId, String appSecret) {
        SharedPreferences preferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(APP_ID_KEY, appId);
        editor.putString(APP_SECRET_KEY, appSecret);
        editor.commit();
    }

    public static String getAppSecret(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        return preferences.getString(APP_SECRET_KEY, "");
    }

    /**
     * Read by SdkConfig only when its cached user id is empty.
     */
    public static String getUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        return preferences.getString(APP_USERID_KEY, "");
    }

}
