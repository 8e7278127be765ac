/* Stand-in for the GDT (Tencent) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.qq.e.ads.interstitial;

import android.app.Activity;

import adstandin.AdBox;

/** A full-screen ad: shown as the placeholder over the activity. */
public class InterstitialAD {
    private final Activity activity;
    private final String posId;
    private InterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdBox.load(posId, () -> listener.onADReceive(), () -> listener.onNoAD(500));
    }

    public void show() {
        AdBox.showFullScreen(activity, () -> listener.onADClicked(), () -> listener.onADClosed());
        listener.onADOpened();
        listener.onADExposure();
    }
}
