/* Stand-in for the Baidu SSP ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.baidu.ssp.mobile.interstitial;

public interface AdBaiduInterstitialListener {
    void onAdPresent();

    void onAdLoaded();

    void onAdFailed();

    void onAdClosed();

    void onAdClick();
}
