/* Stand-in for the Alimama (Afp) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.alimama.mobile.sdk.config;

import android.app.Activity;
import android.view.ViewGroup;

import com.alimama.listener.MMUListener;

import adstandin.AdBox;

/** A banner request; its controller's show puts the placeholder into the given container. */
public class BannerProperties extends MmuProperties {
    private final ViewGroup container;
    private MMUListener listener;
    private BannerController<ViewGroup> controller;

    public BannerProperties(Activity activity, String slotId, ViewGroup container) {
        super(activity, slotId);
        this.container = container;
    }

    public void setStretch(boolean stretch) {
    }

    public void setManualRefresh(boolean manualRefresh) {
    }

    public void setMMUListener(MMUListener listener) {
        this.listener = listener;
    }

    @Override
    public void request() {
        controller = new BannerController<ViewGroup>(() -> {
            AdBox box = new AdBox(context);
            box.onClick(() -> listener.onClickAd());
            container.addView(box);
            AdBox.load(slotId, () -> listener.onReceiveAd(container), () -> listener.onFailedReceiveAd());
        });
    }

    public BannerController<?> getController() {
        return controller;
    }
}
