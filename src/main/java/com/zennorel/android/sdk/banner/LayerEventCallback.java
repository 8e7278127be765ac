/*
 * Relays house-ad events from the InterstitialController built in loadFallbackAd() to the layer's
 * BclothEventListener, each to the callback of the same name. Every relay first checks that a
 * listener is set and that the layer is still active, so nothing is delivered after destroy().
 */
package com.zennorel.android.sdk.banner;

import com.zennorel.android.sdk.interstitial.callback.HouseAdListener;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;

/**
 * house ad event callback
 */
final class LayerEventCallback implements HouseAdListener {

    private InterstitialLayer owner;

    LayerEventCallback(InterstitialLayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadFailed() {
        // A house ad that fails to load is reported as ERROR_NO_FILL; no provider is tried after
        // it.
        if (owner.layerListener != null && owner.active) {
            owner.layerListener.onJBclothPreparedFailed(LayerErrorCode.ERROR_NO_FILL);
        }
    }

    @Override
    public final void onExposure() {
        if (owner.layerListener != null && owner.active) {
            owner.layerListener.onJBclothExposure();
        }
    }

    @Override
    public final void onPrepared() {
        if (owner.layerListener != null && owner.active) {
            owner.layerListener.onJBclothPrepared();
        }
    }

    @Override
    public final void onClosed() {
        if (owner.layerListener != null && owner.active) {
            owner.layerListener.onJBclothClosed();
        }
    }

    @Override
    public final void onClicked() {
        if (owner.layerListener != null && owner.active) {
            owner.layerListener.onJBclothClicked();
        }
    }

}
