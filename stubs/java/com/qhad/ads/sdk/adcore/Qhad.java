/* Stand-in for the 360 (Qhad) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.qhad.ads.sdk.adcore;

import android.app.Activity;
import android.view.ViewGroup;

import com.qhad.ads.sdk.interfaces.IQhBannerAd;

import adstandin.AdBox;

public class Qhad {
    /** Puts the placeholder box into the container; the banner loads once its listener is set. */
    public static IQhBannerAd showBanner(ViewGroup container, Activity activity, String adSpaceId, boolean test) {
        final AdBox box = new AdBox(activity);
        container.addView(box);
        return listener -> {
            box.onClick(() -> listener.onAdviewClicked());
            AdBox.load(adSpaceId, () -> {
                listener.onAdviewGotAdSucceed();
                listener.onAdviewRendered();
            }, () -> listener.onAdviewGotAdFail());
        };
    }
}
