/*
 * Runs the two delayed actions that SplashControl posts to its handler on the looper thread: 258
 * moves on to the next provider, and 260 is the timeout for the config request. On timeout it
 * reads the last saved config from preferences and hands it to handleConfigResult. If the saved
 * config is missing, unreadable or has a non-zero status, it reports ERROR_NON_RESPONSE and
 * destroys the control. SplashConfigCallback removes 260 when the server answers first, so this
 * path runs only when no answer came within the delay.
 */
package com.zennorel.android.sdk.banner;

import android.os.Handler;
import android.os.Message;

import com.zennorel.android.sdk.beans.Response;
import com.zennorel.android.sdk.common.AwUtils;
import com.zennorel.android.sdk.config.AdapterConfig;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.utils.AwLogger;

import org.json.JSONException;
import org.json.JSONObject;

final class SplashHandler extends Handler {

    private SplashControl control;

    SplashHandler(SplashControl control) {
        this.control = control;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // try the next provider
            case 258:
                // Posted by loadNextProvider when an adapter could not be built.
                control.loadNextProvider();
                break;
            // no server answer yet, use the cached config
            case 260:
                // The timeout is ignored once the control has been destroyed.
                if (!control.destroyed) {
                    // check local_config :sp_last_jsplash_config
                    String oldJson = AwUtils.readPreference(control.appContext, "29b2e3aa7596f75d0fda1f1f56183907",
                            "sp_last_jsplash_config", null);
                    // No saved config means there has not yet been a config stored under that
                    // name, so the request fails.
                    if (oldJson != null) {
                        AwLogger.verbose("SplashControl",
                                (new StringBuilder("[request_loc]:")).append(oldJson).toString(), true);
                        try {
                            JSONObject jsonobject = new JSONObject(oldJson);
                            // getInt throws JSONException when statuscode is missing or not a
                            // number, and that lands in the catch below.
                            if (jsonobject.getInt("statuscode") == 0) {
                                Response mAdBean = AwUtils.parseJson(jsonobject, Response.class);
                                if (mAdBean != null) {
                                    AdapterConfig.serverIp = mAdBean.getIp();
                                    // The status is 0, so the success path runs; if the server
                                    // already started a round, responseHandled makes this call do
                                    // nothing.
                                    control.handleConfigResult(
                                            LayerErrorCode.ERROR_NON_RESPONSE, mAdBean);
                                } else {
                                    // will call failed
                                    if (control.callback == null || control.destroyed) ;
                                    else {
                                        control.callback.onJSplashPreparedFailed(
                                                LayerErrorCode.ERROR_NON_RESPONSE);
                                    }
                                    // destroy comes after the callback because it sets destroyed,
                                    // and the guard above would otherwise hold back the failure
                                    // report.
                                    control.destroy();
                                }
                            } else {
                                // will call failed
                                if (control.callback == null || control.destroyed) ;
                                else {
                                    control.callback.onJSplashPreparedFailed(
                                            LayerErrorCode.ERROR_NON_RESPONSE);
                                }
                                control.destroy();
                            }
                        } catch (JSONException e) {
                            // will call failed
                            if (control.callback == null || control.destroyed) ;
                            else {
                                control.callback.onJSplashPreparedFailed(
                                        LayerErrorCode.ERROR_NON_RESPONSE);
                            }
                            control.destroy();
                            // The parse error is logged after cleanup, with an empty message and
                            // the exception attached.
                            AwLogger.error("SplashControl", "", e, true);
                        }
                    } else {
                        // will call failed
                        if (control.callback == null || control.destroyed) ;
                        else {
                            control.callback.onJSplashPreparedFailed(
                                    LayerErrorCode.ERROR_NON_RESPONSE);
                        }
                        control.destroy();
                    }
                }
                break;
            default:
                break;
        }
    }
}
