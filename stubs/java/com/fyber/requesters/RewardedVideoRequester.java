/* Stand-in for the Fyber video ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;

import com.fyber.Fyber;
import com.fyber.ads.VideoActivity;

import adstandin.AdBox;

/** Offers the video screen's intent once Fyber is started with an app id. */
public class RewardedVideoRequester {
    private final RequestCallback callback;

    private RewardedVideoRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static RewardedVideoRequester create(RequestCallback callback) {
        return new RewardedVideoRequester(callback);
    }

    public void request(Context context) {
        // This stub never calls onAdNotAvailable, which Fyber uses when no video is on offer.
        AdBox.load(Fyber.getStartedAppId(), () -> callback.onAdAvailable(new Intent(context, VideoActivity.class)),
                () -> callback.onRequestError(new RequestError()));
    }
}
