/* Stand-in for the mangguo ad mediation SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.ralrelio.mangguo.controller.listener;

import android.view.ViewGroup;

import com.ralrelio.mangguo.adp.MangguoCustomEventPlatformEnum;

public interface MangguoListener {
    void onRequestAd(String adName);

    void onReceiveAd(ViewGroup adView, String adName);

    void onRealClickAd();

    void onFailedReceiveAd();

    void onCloseMogoDialog();

    boolean onCloseAd();

    void onClickAd(String adName);

    Class getCustomEvemtPlatformAdapterClass(MangguoCustomEventPlatformEnum platform);

    void onInitFinish();
}
