/* Stand-in for the Baidu SSP ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.baidu.ssp.mobile;

import android.app.Activity;

import adstandin.AdBox;

/** A banner: the placeholder box. It loads once a listener is set to hear the answer. */
public class AdBaiduLayout extends AdBox {
    private final String adId;

    public AdBaiduLayout(Activity activity, String adId) {
        super(activity);
        this.adId = adId;
    }

    public void setAdListener(AdBaiduListener listener) {
        onClick(() -> listener.onClickAd());
        load(adId, () -> listener.onReceiveAd(), () -> listener.onFailedReceiveAd("empty ad id"));
    }
}
