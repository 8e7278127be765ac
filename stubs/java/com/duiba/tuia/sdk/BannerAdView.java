/* Stand-in for the Tuia ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.duiba.tuia.sdk;

import android.app.Activity;

import adstandin.AdBox;

/** A banner: the placeholder box. Ad ids are positive; any other fails. */
public class BannerAdView extends AdBox {
    private AdListener listener;

    public BannerAdView(Activity activity, AdSize size) {
        super(activity);
        onClick(() -> listener.onAdClick());
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(int adId) {
        load(adId > 0 ? String.valueOf(adId) : "", () -> {
            listener.onReceiveAd();
            listener.onAdExposure();
        }, () -> listener.onFailedToReceiveAd());
    }
}
