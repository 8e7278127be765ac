/*
 * Handles the config server's answer to AdRequester. The timeout message is removed first. The
 * answer is then acted on only while the layer is active and has not timed out, because the
 * timeout path may already have loaded the cached config. Status -11 reports NO_FILL, -9 or -10
 * reports ADSPACE, and any other non-zero status or a null response reports CONFING. Status 0
 * stores the response and starts loading.
 */
package com.zennorel.android.sdk.banner;

import com.zennorel.android.sdk.beans.Response;
import com.zennorel.android.sdk.config.AdapterConfig;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.request.ConfigResponseCallback;

/***
 * deal with the request callback event when the config request finished
 */
final class RequestResultCallback implements ConfigResponseCallback {

	private InterstitialLayer owner;

	RequestResultCallback(InterstitialLayer owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(Response response) {
		if (owner.handler.hasMessages(261)) {
			owner.handler.removeMessages(261);
		}

		if (response != null && response.getStatuscode() == -11
				&& owner.active && !owner.timedOut) {
			if (owner.layerListener != null) {
				owner.layerListener.onJBclothPreparedFailed(LayerErrorCode.ERROR_NO_FILL);
			}
		} else if (response != null && owner.active && !owner.timedOut) {
			if (response.getStatuscode() == 0) {
				owner.response = response;
				AdapterConfig.jarDirectory = response.getIp();
				owner.updateTrackerId(response.getSid());
				// With both ads and networks, the providers go first and the house ad is the
				// fallback. With ads but no networks (for example 2 ads and 0 networks), the first
				// ad loads at once. With no ads, only the providers are tried.
				if (response.getAd() != null && response.getAd().size() > 0) {
					owner.hasAdData = true;
					if (response.getNetwork() != null && response.getNetwork().size() > 0) {
						owner.applyNetworkConfig(response);
						owner.loadNextProvider();
					} else {
						owner.loadFallbackAd();
					}
				} else {
					owner.applyNetworkConfig(response);
					owner.loadNextProvider();
				}
			} else if (response.getStatuscode() == -9
					|| response.getStatuscode() == -10) {
				if (owner.layerListener != null) {
					owner.layerListener.onJBclothPreparedFailed(LayerErrorCode.ERROR_ADSPACE);
				}
			} else {
				if (owner.layerListener != null) {
					owner.layerListener.onJBclothPreparedFailed(LayerErrorCode.ERROR_CONFING);
				}
			}
		} else if (response == null && owner.active && !owner.timedOut) {
			if (owner.layerListener != null) {
				owner.layerListener.onJBclothPreparedFailed(LayerErrorCode.ERROR_CONFING);
			}
		}
	}
}
