/*
 * One-method callback through which AdRequester hands back one config answer per request.
 */
package com.zennorel.android.sdk.request;

import com.zennorel.android.sdk.beans.Response;

/**
 * Receives the config on the main thread, or null when none could be had.
 */
public interface ConfigResponseCallback {
    void onResponse(Response response);
}
