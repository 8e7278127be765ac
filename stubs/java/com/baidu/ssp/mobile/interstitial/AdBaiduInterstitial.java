/* Stand-in for the Baidu SSP ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.baidu.ssp.mobile.interstitial;

import android.app.Activity;

import adstandin.AdBox;

/** A full-screen ad: shown as the placeholder over the activity once loaded. */
public class AdBaiduInterstitial {
    private final String adId;
    private AdBaiduInterstitialListener listener;
    private boolean ready;

    public AdBaiduInterstitial(Activity activity, String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdBaiduInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdBox.load(adId, () -> {
            ready = true;
            listener.onAdLoaded();
        }, () -> listener.onAdFailed());
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        ready = false;
        AdBox.showFullScreen(activity, () -> listener.onAdClick(), () -> listener.onAdClosed());
        listener.onAdPresent();
    }
}
