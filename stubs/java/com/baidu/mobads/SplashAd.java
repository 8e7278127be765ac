/* Stand-in for the Baidu ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import adstandin.AdBox;

/** A splash: the placeholder box in the container; a click opens it and so ends the splash. */
public class SplashAd {
    private final AdBox box;

    public SplashAd(Activity activity, ViewGroup container, SplashAdListener listener, String adPlaceId,
            boolean canClick) {
        box = new AdBox(activity);
        box.onClick(() -> {
            listener.onAdClick();
            listener.onAdDismissed();
        });
        container.addView(box);
        AdBox.load(adPlaceId, () -> listener.onAdPresent(), () -> listener.onAdFailed("empty ad place id"));
    }

    public static void setAppSid(Context context, String appSid) {
    }

    public void destroy() {
        if (box.getParent() != null) {
            ((ViewGroup) box.getParent()).removeView(box);
        }
    }
}
