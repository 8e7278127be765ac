/*
 * Handed to every adapter that AdapterManager builds; it turns adapter events into the layer's
 * listener callbacks, each gated on the layer being active. A failed provider does not end the
 * load. It posts message 5, so LayerMessageHandler calls loadNextProvider() after the adapter's
 * callback has returned.
 */
package com.zennorel.android.sdk.banner;

import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.listener.ProviderListener;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;

/***
 * forwards the provider adapter events to the layer listener
 */
final class ProviderEventListener implements ProviderListener {

    private InterstitialLayer owner;

    ProviderEventListener(InterstitialLayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
        if (owner.layerListener != null && owner.active) {
            owner.layerListener.onJBclothClicked();
        }
    }

    @Override
    public final void onProviderReady(AwProviderBean provider) {
        if (owner.layerListener != null && owner.active) {
            owner.layerListener.onJBclothPrepared();
        }
        // Readiness also satisfies a show() made before the ad had loaded. The flag is cleared so
        // the ad is shown only once.
        if (owner.pendingShow && owner.adapter != null) {
            owner.adapter.showBclothLayer(owner.activity);
            owner.pendingShow = false;
        }
    }

    @Override
    public final void onProviderFailed(AwProviderBean provider, LayerErrorCode enatype) {
        if (owner.active) {
            // Posting instead of calling loadNextProvider() directly keeps the next round out of
            // the failing adapter's call stack.
            owner.handler.sendEmptyMessage(5);
        }
    }

    @Override
    public final void onProviderClosed(AwProviderBean provider) {
        if (owner.layerListener != null && owner.active) {
            owner.layerListener.onJBclothExposure();
        }
    }

    @Override
    public final void onProviderClicked(AwProviderBean provider) {
        if (owner.layerListener != null && owner.active) {
            // When getProviderId() is 37 the listener is not called, but the pending show is reset
            // in both cases.
            if (provider.getProviderId() != 37) {
                owner.layerListener.onJBclothClosed();
            }
        }
        owner.resetPendingShow();
    }
}
