/* Stand-in for the GDT (Tencent) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.qq.e.ads.banner;

public interface BannerADListener {
    void onNoAD(int errorCode);

    void onADReceiv();

    void onADOpenOverlay();

    void onADLeftApplication();

    void onADExposure();

    void onADClosed();

    void onADCloseOverlay();

    void onADClicked();
}
