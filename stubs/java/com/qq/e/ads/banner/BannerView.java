/* Stand-in for the GDT (Tencent) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.qq.e.ads.banner;

import android.app.Activity;

import adstandin.AdBox;

/** A banner: the placeholder box. An empty placement id fails with 500 (invalid request). */
public class BannerView extends AdBox {
    private final String posId;
    private BannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.posId = posId;
        onClick(() -> {
            listener.onADClicked();
            listener.onADLeftApplication();
        });
    }

    /**
     * The interval is ignored here, while the GDT SDK refreshes the banner at the interval set.
     */
    public void setRefresh(int seconds) {
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        load(posId, () -> {
            listener.onADReceiv();
            listener.onADExposure();
        }, () -> listener.onNoAD(500));
    }
}
