/* Stand-in for the Baidu ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

import adstandin.AdBox;

/** A full-screen ad: shown as the placeholder over the activity once loaded. */
public class InterstitialAd {
    private final String adPlaceId;
    private boolean ready;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void loadAd() {
        AdBox.load(adPlaceId, () -> ready = true, () -> ready = false);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        ready = false;
        AdBox.showFullScreen(activity, () -> { }, () -> { });
    }
}
