/* Stand-in for the Tuia ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.duiba.tuia.sdk;

public interface AdListener {
    void onLoadFailed();

    void onFailedToReceiveAd();

    void onCloseClick();

    void onAdExposure();

    void onAdClick();

    void onReceiveAd();
}
