/*
 * Handles a layer error for a Smaato API interstitial: a valid path leads to a fallback load into
 * a new view, and anything else is logged and reported as a prepare failure.
 */
package com.zennorel.android.sdk.adapter.smaato;

import com.zennorel.android.sdk.common.AwUtils;
import com.zennorel.android.sdk.listener.LayerErrorListener;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.utils.AwLogger;

/**
 * @ClassName: SmaatoInterstitialListener
 */
final class SmaatoInterstitialListener implements LayerErrorListener {
	private SmaatoApiInterstitialAdapter adapter;
	SmaatoInterstitialListener(SmaatoApiInterstitialAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public final void onLayerError(String path, LayerErrorCode errorCode) {
		if (AwUtils.isValid(path)) {
			// The new view takes its size from the adapter's stored adWidth and adHeight fields,
			// so these must be set before an error arrives.
			adapter.createAdView(adapter.adWidth, adapter.adHeight);
			adapter.setApiInterstitial(null);
			adapter.loadAdContent(path);
		} else {
			AwLogger.logError("SmaatoApiInterstitialAdatper", "smaato api interstitial failed " + errorCode, true);
			adapter.layerPreparedFailed(errorCode);
		}
	}
}
