/*
 * Public wrapper around one SplashControl built in the constructor: showInto sets its container,
 * setListener sets its callback, destroy releases it, and load asks it to request its config.
 */
package com.zennorel.android.sdk.layer.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.zennorel.android.sdk.layer.api.SplashEventListener;
import com.zennorel.android.sdk.banner.SplashControl;

public final class SplashLoader {
    private SplashControl loader;
    private boolean loaded = false;

    public SplashLoader(Activity activity, String gpId, String placementKey) {
        this.loader = new SplashControl(activity, gpId, placementKey);
    }

    public final void destroy() {
        this.loader.destroy();
    }

    public final void showInto(ViewGroup container) {
        this.loader.setContainer(container);
    }

    public final void setListener(SplashEventListener eventListener) {
        this.loader.setCallback(eventListener);
    }

    public final void load() {
        // The loaded flag lets only the first load reach requestConfig; every later call, even
        // after destroy, does nothing.
        if(!loaded) {
            this.loader.requestConfig();
            loaded = true;
        }
    }
}
