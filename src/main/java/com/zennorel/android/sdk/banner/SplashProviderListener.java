/*
 * Forwards provider events for a SplashControl to that control's callback and feeds its retry
 * loop. Readiness makes the container visible and reports prepared. A failure posts message 258 on
 * the control's handler. Every method reads the control's fields directly, so those fields must be
 * set before events arrive.
 */
package com.zennorel.android.sdk.banner;

import android.view.View;

import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.listener.ProviderListener;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.utils.AwLogger;

final class SplashProviderListener implements ProviderListener {
    private SplashControl control;

    SplashProviderListener(SplashControl control) {
        this.control = control;
    }

    @Override
    public final void onProviderClicked() {
        // callback is null-checked in every method, so events that arrive before a callback is set
        // are dropped.
        if (control.callback != null) {
            control.callback.onJSplashClicked();
        }
    }

    @Override
    public final void onProviderReady(AwProviderBean provider) {
        // A null container is skipped, and visibility is changed only when the container is not
        // already visible.
        if (control.container != null) {
            // if few sdk not callback view , must add this code
            if (control.container.getVisibility() != View.VISIBLE)
                control.container.setVisibility(View.VISIBLE);
        }
        if (control.callback != null) {
            control.callback.onJSplashPrepared();
        }
    }

    @Override
    public final void onProviderFailed(AwProviderBean element, LayerErrorCode code) {
        AwLogger.error("SplashControl", element.getProviderName() + code, true);
        // Only over-limit failures remove the provider from the control's queue; other errors
        // leave it in place.
        if (code == LayerErrorCode.ERROR_OVER_RETRY_LIMIT) {
            AwLogger.info("SplashControl",
                    "splash frequency cut down provider " + element.getProviderName(), true);
            control.providerQueue.remove(element);
        }
        // Sent for every failure, including the over-limit one, after the queue has been changed.
        control.handler.sendEmptyMessage(258);
    }

    @Override
    public final void onProviderExposure(AwProviderBean model) {
        if (control.callback != null) {
            control.callback.onJSplashExposure();
        }
    }

    @Override
    public final void onProviderClosed(AwProviderBean model) {
        if (control.callback != null) {
            control.callback.onJSplashClosed();
        }
    }
}
