/* Stand-in for the Baidu ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import adstandin.AdBox;

/** A banner: the placeholder box. It loads once a listener is set to hear the answer. */
public class AdView extends AdBox {
    private final String adPlaceId;
    private AdViewListener listener;

    public AdView(Activity activity, AdSize size, String adPlaceId) {
        super(activity);
        this.adPlaceId = adPlaceId;
        onClick(() -> {
            if (listener != null) {
                listener.onAdClick(new JSONObject());
            }
        });
    }

    public static void setAppSid(Context context, String appSid) {
    }

    public static void setAppSec(Context context, String appSec) {
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
        load(adPlaceId, () -> {
            listener.onAdReady(this);
            listener.onAdShow(new JSONObject());
        }, () -> listener.onAdFailed("empty ad place id"));
    }

    public void destroy() {
    }
}
