/*
 * Runs the layer's deferred steps on its Looper. Message 5 advances to the next provider, and
 * message 261 handles a config request that got no answer within the 8000 ms that load() allowed.
 * On timeout it reads the last config stored in preferences. When that config parses with status
 * 0, it is applied like a fresh response so provider loading goes ahead. Any other outcome reports
 * ERROR_NON_RESPONSE and destroys the layer.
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

/***
 * the handler dealing with the layer events: next provider and config request timeout
 */
final class LayerMessageHandler extends Handler {

    private InterstitialLayer owner;

    LayerMessageHandler(InterstitialLayer owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // next provider
            case 5: {
                // A step posted before the layer became inactive does nothing here.
                if (owner.active) {
                    owner.loadNextProvider();
                }
                break;
            }
            // config request timed out, fall back to the cached config
            case 261: {
                // Set even when the layer is inactive, so a response arriving later is ignored by
                // RequestResultCallback until load() resets the flag.
                owner.timedOut = true;
                if (owner.active) {
                    // The key name matches the one AdapterConfig's requester was given in load().
                    String lastAdInfo = AwUtils.readPreference(owner.context,
                            "29b2e3aa7596f75d0fda1f1f56183907", "sp_last_jbcloth_config", null);
                    if (lastAdInfo != null) {
                        AwLogger.verbose("JBcloth", "[request_loc]:" + lastAdInfo, true);
                        try {
                            JSONObject jsonTemp = new JSONObject(lastAdInfo);
                            int status = jsonTemp.getInt("statuscode");
                            // A cached status other than 0 reports NON_RESPONSE and destroys
                            // the layer too.
                            if (status == 0) {
                                // Unlike the live path, owner.response and hasAdData stay unset
                                // here. An exhausted queue therefore reports NO_FILL or INTERNAL
                                // instead of using a house ad.
                                Response bcn = AwUtils.parseJson(jsonTemp, Response.class);
                                if (bcn != null) {
                                    // jarDirectory is a static field of AdapterConfig, so it is
                                    // shared by every layer in the process.
                                    AdapterConfig.jarDirectory = bcn.getIp();
                                    owner.updateTrackerId(bcn.getSid());
                                    owner.applyNetworkConfig(bcn);
                                    owner.loadNextProvider();
                                } else {
                                    if (owner.layerListener != null && owner.active) {
                                        owner.layerListener.onJBclothPreparedFailed(LayerErrorCode.ERROR_NON_RESPONSE);
                                    }
                                    // destroy() clears active, cancels pending messages and
                                    // releases the adapters, so the layer needs load() again.
                                    owner.destroy();
                                }
                            } else {
                                if (owner.layerListener != null && owner.active) {
                                    owner.layerListener.onJBclothPreparedFailed(LayerErrorCode.ERROR_NON_RESPONSE);
                                }
                                owner.destroy();
                            }
                        } catch (JSONException e) {
                            if (owner.layerListener != null && owner.active) {
                                owner.layerListener.onJBclothPreparedFailed(LayerErrorCode.ERROR_NON_RESPONSE);
                            }
                            owner.destroy();
                            AwLogger.error("JBcloth", "", e, true);
                        }
                    } else {
                        if (owner.layerListener != null && owner.active) {
                            owner.layerListener.onJBclothPreparedFailed(LayerErrorCode.ERROR_NON_RESPONSE);
                        }
                        owner.destroy();
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
