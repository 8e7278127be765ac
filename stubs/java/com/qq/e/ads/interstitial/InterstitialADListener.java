/* Stand-in for the GDT (Tencent) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.qq.e.ads.interstitial;

public interface InterstitialADListener {
    void onNoAD(int errorCode);

    void onADReceive();

    void onADOpened();

    void onADLeftApplication();

    void onADExposure();

    void onADClosed();

    void onADClicked();
}
