/*
 * A single call prepares the SDK's API client, config and log managers for an activity, then opens
 * the task list screen.
 */
package com.valderen.sdk.api;

import android.app.Activity;
import android.content.Intent;

import com.valderen.sdk.advertisement.ValdeRenListActivity;
import com.valderen.sdk.config.SdkConfig;
import com.valderen.sdk.log.LogManager;
import com.valderen.sdk.log.LogUploadManager;
import com.valderen.sdk.server.ApiClient;

public class ValdeRenView {

    /**
     * Stores the app's id and secret (testMode marks test traffic), starts the logs and opens the
     * task list. May be called off the main thread.
     */
    public static void requestPointWall(Activity activity, String appId, String appSecret, boolean testMode) {
        // The API client is set up first, then config and logs. The list activity starts only
        // after all of them have received the activity.
        ApiClient.init(activity);
        SdkConfig.getInstance().setConfig(activity, appId, appSecret, testMode);
        LogManager.getInstance().init(activity);
        LogUploadManager.getInstance().init(activity);
        activity.startActivity(new Intent(activity, ValdeRenListActivity.class));
    }
}
