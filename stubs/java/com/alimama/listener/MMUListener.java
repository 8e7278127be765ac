/* Stand-in for the Alimama (Afp) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.alimama.listener;

import android.view.ViewGroup;

public interface MMUListener {
    void onInitFinish();

    void onRequestAd();

    void onReceiveAd(ViewGroup adView);

    void onFailedReceiveAd();

    void onClickAd();

    boolean onCloseAd();
}
