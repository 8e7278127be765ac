/* Stand-in for the AdView (kyview) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.kyview.interfaces;

public interface AdViewBannerListener {
    void onAdReady(String key);

    void onAdFailed(String key);

    void onAdDisplay(String key);

    void onAdClose(String key);

    void onAdClick(String key);
}
