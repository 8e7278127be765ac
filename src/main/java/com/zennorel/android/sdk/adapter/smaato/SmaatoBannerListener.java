/*
 * Handles a layer error for a Smaato API banner by choosing between a fallback load and a reported
 * failure, depending on whether the error came with a usable path.
 */
package com.zennorel.android.sdk.adapter.smaato;

import com.zennorel.android.sdk.common.AwUtils;
import com.zennorel.android.sdk.listener.LayerErrorListener;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.utils.AwLogger;

/**
 * @ClassName: SmaatoBannerListener
 */
final class SmaatoBannerListener implements LayerErrorListener {
	private SmaatoApiBannerAdapter adapter;
	SmaatoBannerListener(SmaatoApiBannerAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public final void onLayerError(final String path, LayerErrorCode errorCode) {
		if (AwUtils.isValid(path)) {
			// A valid path means the content can still be shown: a new banner view is built and
			// the API banner cleared before the path is loaded into it.
			adapter.createBannerView();
			adapter.setApiBanner(null);
			adapter.loadAdContent(path);
		} else {
			// With no valid path, the error code is logged and passed on as a prepare failure.
			AwLogger.logError("SmaatoApiBannerAdapter", "smaato api banner prepared failed " + errorCode, true);
			adapter.layerPreparedFailed(errorCode);
		}
	}
}
