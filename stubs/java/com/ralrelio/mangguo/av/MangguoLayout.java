/* Stand-in for the mangguo ad mediation SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.ralrelio.mangguo.av;

import android.app.Activity;

import com.ralrelio.mangguo.controller.listener.MangguoListener;

import adstandin.AdBox;

/**
 * A mediated banner: the placeholder box, served by the stand-in itself under the network name
 * "mangguo". Setting a listener finishes init; refreshAd requests an ad for the mcId.
 */
public class MangguoLayout extends AdBox {
    private static final String NETWORK = "mangguo";
    private final String mcId;
    private MangguoListener listener;

    public MangguoLayout(Activity activity, String mcId, int adType, boolean debug) {
        super(activity);
        this.mcId = mcId;
        onClick(() -> {
            listener.onClickAd(NETWORK);
            listener.onRealClickAd();
        });
    }

    public void setMangguoListener(MangguoListener listener) {
        this.listener = listener;
        answer(() -> listener.onInitFinish());
    }

    public void refreshAd() {
        listener.onRequestAd(NETWORK);
        load(mcId, () -> listener.onReceiveAd(this, NETWORK), () -> listener.onFailedReceiveAd());
    }
}
