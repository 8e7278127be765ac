/* Stand-in for the GDT (Tencent) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import adstandin.AdBox;

/** A splash: the placeholder box in the container; a click opens it and so ends the splash. */
public class SplashAD {
    public SplashAD(Activity activity, ViewGroup container, View skipView, String appId, String posId,
            SplashADListener listener, int fetchDelay) {
        AdBox box = new AdBox(activity);
        box.onClick(() -> {
            listener.onADClicked();
            listener.onADDismissed();
        });
        container.addView(box);
        AdBox.load(posId, () -> listener.onADPresent(), () -> listener.onNoAD(500));
    }
}
