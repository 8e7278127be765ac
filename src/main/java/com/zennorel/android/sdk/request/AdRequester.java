/*
 * The config query is built once in the constructor. Each request() then runs it on a fresh thread
 * through AwUtils.httpRequest, parses the JSON into a Response, and stores the raw text in
 * preferences. The result, or null on any failure, is posted to the main looper. The cancel flag
 * is checked only there, at delivery time.
 */
package com.zennorel.android.sdk.request;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zennorel.android.sdk.beans.Response;
import com.zennorel.android.sdk.common.AwUtils;
import com.zennorel.android.sdk.publish.enumbean.LayerType;
import com.zennorel.android.sdk.utils.AwLogger;

import org.json.JSONObject;

/**
 * Asks the server (AwUtils.SERVER_KEY) for the config of one ad space, in the background. The raw
 * JSON is kept in the SDK's preferences under spKey, which the timeout paths read back.
 */
public final class AdRequester {
    /**
     * Name of the preferences file shared with the timeout paths, which read the same spKey.
     */
    private static final String PREFS = "29b2e3aa7596f75d0fda1f1f56183907";

    private final Context context;
    private final String query;
    private final String spKey;
    private final ConfigResponseCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by request and cancel, read by the delivery runnable on the main thread.
     */
    private volatile boolean cancelled;

    public AdRequester(Context context, Activity activity, String appId, String appKey, String channelId,
                       String versionName, LayerType type, String spKey, String adSdks, int height, int width,
                       ConfigResponseCallback callback) {
        this.context = context;
        this.spKey = spKey;
        this.callback = callback;
        // Uri.Builder encodes each value, so characters like '&' or spaces cannot break the query.
        // httpRequest later prefixes it with the server base.
        this.query = new Uri.Builder().path("/config")
                .appendQueryParameter("type", String.valueOf(type.getType()))
                .appendQueryParameter("appid", appId).appendQueryParameter("key", appKey)
                .appendQueryParameter("channel", channelId).appendQueryParameter("version", versionName)
                .appendQueryParameter("sdks", adSdks).appendQueryParameter("w", String.valueOf(width))
                .appendQueryParameter("h", String.valueOf(height))
                .appendQueryParameter("package", activity.getPackageName()).build().toString();
    }

    public void request() {
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    String json = AwUtils.httpRequest(context, query, null);
                    response = AwUtils.parseJson(new JSONObject(json), Response.class);
                    // Saved whenever the request succeeded and the text is valid JSON, even if the
                    // bean failed to build and the callback gets null. apply writes
                    // asynchronously.
                    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(spKey, json).apply();
                } catch (Exception e) {
                    // Any failure, such as a missing server key, a non-200 status, a timeout or
                    // malformed JSON, leaves response null.
                    AwLogger.warn("AdRequester", "config request failed: " + e, true);
                }
                final Response result = response;
                // Delivery on the main looper lets callbacks touch views directly.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the posted runnable runs, so a cancel issued after the
                        // answer was queued still drops it.
                        if (!cancelled) {
                            callback.onResponse(result);
                        }
                    }
                });
            }
        }).start();
    }

    /** Drops the answer of a request still under way. */
    public void cancel() {
        cancelled = true;
    }
}
