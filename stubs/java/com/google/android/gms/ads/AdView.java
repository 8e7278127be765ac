/* Stand-in for the AdMob SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.google.android.gms.ads;

import android.content.Context;

import adstandin.AdBox;

/** A banner: the placeholder box; a click opens the ad and leaves the app. */
public class AdView extends AdBox {
    private String adUnitId;
    private AdListener listener = new AdListener();

    public AdView(Context context) {
        super(context);
        onClick(() -> {
            listener.onAdOpened();
            listener.onAdLeftApplication();
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The size is ignored here, while AdMob lays the banner out at the size set.
     */
    public void setAdSize(AdSize size) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        load(adUnitId, () -> listener.onAdLoaded(),
                () -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST));
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
