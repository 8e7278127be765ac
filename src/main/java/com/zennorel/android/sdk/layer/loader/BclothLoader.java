package com.zennorel.android.sdk.layer.loader;

import android.app.Activity;

import com.zennorel.android.sdk.layer.api.BclothEventListener;
import com.zennorel.android.sdk.banner.InterstitialLayer;

/**
 * Thin wrapper that sends every call straight to one InterstitialLayer built in the constructor;
 * only setRetry keeps a flag, which show() passes on.
 */
public final class BclothLoader {
    private final InterstitialLayer loader;
    private boolean retry = false;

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

    /**
     * With retry set, a show() that finds nothing ready shows the next provider that turns ready.
     */
    public final void setRetry(boolean retry) {
        this.retry = retry;
    }

    public final void show() {
        this.loader.show(retry);
    }

    public final void onResume() {
        this.loader.onResume();
    }

    public final void onPause() {
        this.loader.onPause();
    }

    public final void release() {
        this.loader.destroy();
    }
}
