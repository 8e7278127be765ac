/* Stand-in for the InMobi ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.inmobi.ads;

import android.view.View;

import com.inmobi.sdk.InMobiSdk;

import java.util.Map;

import adstandin.AdBox;

/** A native ad: its content is the placeholder's word as title, with an icon without address. */
public class InMobiNative {
    public interface NativeAdListener {
        void onAdLoadSucceeded(InMobiNative ad);

        void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status);

        void onAdDisplayed(InMobiNative ad);

        void onAdDismissed(InMobiNative ad);

        void onUserLeftApplication(InMobiNative ad);
    }

    private final NativeAdListener listener;

    public InMobiNative(long placementId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdBox.load(InMobiSdk.getAccountId(), () -> listener.onAdLoadSucceeded(this), () -> listener.onAdLoadFailed(this,
                new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID)));
    }

    public Object getAdContent() {
        return "{\"title\":\"AD\",\"icon\":{}}";
    }

    public void reportAdClickAndOpenLandingPage(Map<String, String> params) {
        listener.onUserLeftApplication(this);
    }

    /**
     * Binding does nothing here, while InMobi ties the ad to the view to track it.
     */
    public static void bind(View view, InMobiNative ad) {
    }
}
