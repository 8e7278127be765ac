package com.zennorel.android.sdk.layer.loader;

import android.app.Activity;

import com.zennorel.android.sdk.layer.api.BclothEventListener;
import com.zennorel.android.sdk.banner.InterstitialLayer;

/**
 * Thin wrapper that sends every call straight to one InterstitialLayer built in the constructor.
 */
public final class BclothLoader {
    private final InterstitialLayer loader;

    /**
     * The activity, gpId and placementKey pass unchanged to InterstitialLayer.
     */
    public BclothLoader(Activity activity, String gpId, String placementKey) {
        this.loader = new InterstitialLayer(activity, gpId, placementKey);
    }

    public final void load() {
        this.loader.load();
    }

    public final void setListener(BclothEventListener eventListener) {
        this.loader.setListener(eventListener);
    }

    public final void setRetry(boolean retry) {
        this.loader.show(false);
    }

    public final void show() {
        this.loader.onResume();
    }

    public final void dismiss() {
        this.loader.onPause();
    }

    public final void release() {
        this.loader.destroy();
    }
}
