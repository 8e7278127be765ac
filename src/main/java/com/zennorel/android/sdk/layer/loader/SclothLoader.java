/*
 * Public wrapper that sends each call to one BannerControl built in the constructor, under
 * different names. load starts the control, showInto sets its container and ViewSize, setListener
 * sets its callback, and show and dismiss map to its onResume and onPause.
 */
package com.zennorel.android.sdk.layer.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.zennorel.android.sdk.layer.api.SclothEventListener;
import com.zennorel.android.sdk.banner.BannerControl;
import com.zennorel.android.sdk.publish.enumbean.ViewSize;

public final class SclothLoader {
    private BannerControl loader;

    public SclothLoader(Activity activity, String gpId, String placementKey) {
        this.loader = new BannerControl(activity, gpId, placementKey);
    }

    public final void load() {
        this.loader.start();
    }

    /**
     * Only passes the container and size on; loading and showing are still separate calls.
     */
    public final void showInto(ViewGroup container, ViewSize viewSize) {
        this.loader.setContainer(container, viewSize);
    }

    public final void setListener(SclothEventListener eventListener) {
        this.loader.setCallback(eventListener);
    }

    /**
     * Does no drawing of its own and only resumes the control, so it pairs with dismiss, which
     * pauses it.
     */
    public final void show() {
        this.loader.onResume();
    }

    public final void dismiss() {
        this.loader.onPause();
    }

    public final void destroy() {
        this.loader.destroy();
    }


}
