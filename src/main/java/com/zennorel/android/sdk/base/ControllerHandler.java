/*
 * Runs controller work on this handler's thread, keyed by the message's what value: 5 loads an ad,
 * 4 resets and reloads before loading, 803 first checks that setup is done, and any other value is
 * ignored.
 */
package com.zennorel.android.sdk.base;

import android.os.Handler;
import android.os.Message;

final class ControllerHandler extends Handler {
    private BclothController controller;

    ControllerHandler(BclothController controller) {
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Without an adBean or a providerManager, it calls the same controller helper as a
            // service connect and stops; with both present it falls through to case 5 and loads.
            case 803:
                if (this.controller.adBean == null || this.controller.providerManager == null) {
                    BclothController.access$3600(this.controller);
                    return;
                }
            case 5:
                this.controller.loadAd();
                return;
            // With no providerManager, message 4 is ignored; otherwise the manager reset and list
            // clear come before reloadAds and loadAd, so the load starts from fresh state.
            case 4:
                if (this.controller.providerManager != null) {
                    this.controller.providerManager.reset();
                    this.controller.getBeanList().clear();
                    this.controller.reloadAds();
                    this.controller.loadAd();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
