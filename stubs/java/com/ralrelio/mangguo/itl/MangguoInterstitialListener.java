/* Stand-in for the mangguo ad mediation SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.ralrelio.mangguo.itl;

import android.view.View;

import com.ralrelio.mangguo.adp.MangguoCustomEventPlatformEnum;
import com.ralrelio.mangguo.adp.MangguoInterstitialCustomEventPlatformAdapter;

public interface MangguoInterstitialListener {
    Class<? extends MangguoInterstitialCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
            MangguoCustomEventPlatformEnum platform);

    void onInitFinish();

    boolean onInterstitialStaleDated(String adName);

    void onInterstitialRealClickAd(String adName);

    View onInterstitialGetView();

    boolean onInterstitialClickCloseButton();

    void onInterstitialClickAd(String adName);

    void onInterstitialCloseAd(boolean closedByUser);

    void onShowInterstitialScreen(String adName);

    void onVideoReward(String adName, double reward);
}
