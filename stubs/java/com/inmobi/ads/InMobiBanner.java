/* Stand-in for the InMobi ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.inmobi.ads;

import android.app.Activity;

import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

import adstandin.AdBox;

/** A banner: the placeholder box; a click is an interaction that leaves the app. */
public class InMobiBanner extends AdBox {
    public interface BannerAdListener {
        void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status);

        void onUserLeftApplication(InMobiBanner banner);

        void onAdLoadSucceeded(InMobiBanner banner);

        void onAdDisplayed(InMobiBanner banner);

        void onAdInteraction(InMobiBanner banner, Map<Object, Object> params);

        void onAdDismissed(InMobiBanner banner);

        void onAdRewardActionCompleted(InMobiBanner banner, Map<Object, Object> rewards);
    }

    private BannerAdListener listener;

    public InMobiBanner(Activity activity, long placementId) {
        super(activity);
        onClick(() -> {
            listener.onAdInteraction(this, new HashMap<Object, Object>());
            listener.onUserLeftApplication(this);
        });
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(InMobiSdk.getAccountId(), () -> listener.onAdLoadSucceeded(this), () -> listener.onAdLoadFailed(this,
                new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID)));
    }

    /**
     * The interval is ignored in this stub, while InMobi refreshes the banner at the interval set.
     */
    public void setRefreshInterval(int seconds) {
    }
}
