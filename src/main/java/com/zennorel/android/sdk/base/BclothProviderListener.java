/*
 * Forwards provider callbacks to the controller's optional adListener and steers the controller
 * through its handler and fields. A failed prepare always queues message 5 to load again, and
 * first drops the provider when the error is ERROR_OVER_RETRY_LIMIT. A close queues message 4 only
 * when needRefresh and refreshEnabled both hold, then resets the ad. A successful prepare passes
 * false to one controller helper and, if a show is pending and a layer exists, shows the layer in
 * the container.
 */
package com.zennorel.android.sdk.base;

import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.listener.ProviderListener;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.utils.AwLogger;

final class BclothProviderListener implements ProviderListener {
    private BclothController controller;

    BclothProviderListener(BclothController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPreparedFailed(AwProviderBean bean, LayerErrorCode layerErrorCode) {
        if (this.controller.adListener != null) {
            this.controller.adListener.onBclothPreparedFailed(layerErrorCode);
        }
        // Only this error code removes the provider from the manager; other codes leave it in
        // place for the next load.
        if (layerErrorCode == LayerErrorCode.ERROR_OVER_RETRY_LIMIT) {
            AwLogger.warn("Bcloth", "interstitial frequency cut down provider " + bean.getProviderName(), true);
            this.controller.providerManager.removeProvider(bean);
        }
        // Message 5 makes ControllerHandler call loadAd, so a new load starts after each failure.
        this.controller.handler.sendEmptyMessage(5);
    }

    @Override
    public final void onExposure(AwProviderBean bean) {
        if (this.controller.adListener != null) {
            this.controller.adListener.onBclothExposure();
        }
    }

    @Override
    public final void onClosed(AwProviderBean bean) {
        // Provider id 37 gets no closed callback, but the refresh check and resetAd below still
        // run for it.
        if ((this.controller.adListener != null) && (bean.getProviderId() != 37)) {
            controller.adListener.onBclothClosed();
        }
        // Message 4 makes the handler reset the provider manager, clear the bean list and reload
        // before loading.
        if (this.controller.needRefresh && this.controller.refreshEnabled) {
            this.controller.handler.sendEmptyMessage(4);
        }
        // Runs on every close, whether or not a refresh was queued.
        this.controller.resetAd();
    }

    @Override
    public final void onClicked() {
        if (this.controller.adListener != null) {
            this.controller.adListener.onBclothClicked();
        }
    }

    @Override
    public final void onPrepared(AwProviderBean bean) {
        BclothController.access$3200(this.controller, false);
        if (this.controller.adListener != null) {
            this.controller.adListener.onBclothPrepared();
        }
        // A show asked for before the ad was ready is carried out here, then false is passed to a
        // second controller helper.
        if (this.controller.pendingShow && this.controller.layer != null) {
            this.controller.layer.showBclothLayer(this.controller.container);
            BclothController.access$3400(this.controller, false);
        }
    }
}
