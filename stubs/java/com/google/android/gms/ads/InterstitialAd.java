/* Stand-in for the AdMob SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;

import adstandin.AdBox;

/** A full-screen ad: shown as the placeholder over the activity; a click leaves the app. */
public class InterstitialAd {
    private final Activity activity;
    private String adUnitId;
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
        activity = (Activity) context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdBox.load(adUnitId, () -> {
            loaded = true;
            listener.onAdLoaded();
        }, () -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST));
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * AdMob ignores show() until an ad has loaded, but this stub shows the placeholder whatever
     * loaded holds.
     */
    public void show() {
        loaded = false;
        AdBox.showFullScreen(activity, () -> listener.onAdLeftApplication(), () -> listener.onAdClosed());
        listener.onAdOpened();
    }
}
