/* Stand-in for the InMobi ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.inmobi.ads;

import android.app.Activity;

import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

import adstandin.AdBox;

/** A full-screen ad: shown as the placeholder over the activity once loaded. */
public class InMobiInterstitial {
    public interface InterstitialAdListener {
        void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

        void onAdLoadSucceeded(InMobiInterstitial ad);

        void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

        void onUserLeftApplication(InMobiInterstitial ad);

        void onAdDisplayed(InMobiInterstitial ad);

        void onAdDismissed(InMobiInterstitial ad);

        void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);
    }

    private final Activity activity;
    private final InterstitialAdListener listener;
    private boolean ready;

    /**
     * The placement id is dropped in this stub, while InMobi loads ads for that placement.
     */
    public InMobiInterstitial(Activity activity, long placementId, InterstitialAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void load() {
        AdBox.load(InMobiSdk.getAccountId(), () -> {
            ready = true;
            listener.onAdLoadSucceeded(this);
        }, () -> listener.onAdLoadFailed(this,
                new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID)));
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        AdBox.showFullScreen(activity, () -> {
            listener.onAdInteraction(this, new HashMap<Object, Object>());
            listener.onUserLeftApplication(this);
        }, () -> listener.onAdDismissed(this));
        listener.onAdDisplayed(this);
    }
}
