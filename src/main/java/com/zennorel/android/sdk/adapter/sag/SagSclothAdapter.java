/*
 * Adapts a Smaato banner to the AwCustomerSclothAdapter contract. init logs the publisher and
 * adspace keys and builds two listeners. One turns a finished load into layerPrepared or a mapped
 * layerPreparedFailed; the other reports landing-page opens as clicks. Each onPrepareSclothLayer
 * builds a fresh BannerView with auto-reload and scaling off, attaches both listeners and loads it
 * asynchronously. The requestNewBanner flag is set before each load and cleared on success, so
 * only the first successful receive per request reaches layerPrepared.
 */
package com.zennorel.android.sdk.adapter.sag;

import android.app.Activity;

import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.publish.adapter.AwCustomerSclothAdapter;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.utils.io.AwesomeDebug;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerStateListener;
import com.smaato.soma.BannerView;
import com.smaato.soma.BaseView;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;

public final class SagSclothAdapter extends AwCustomerSclothAdapter {

	private static final String TAG = "SagSclothAdapter";

	private BannerStateListener stateListener;

	private AdListenerInterface bannerListener;

	/**
	 * Holds the most recently created BannerView; it is replaced on every prepare call and handed
	 * to layerPrepared.
	 */
	BannerView banner;

	boolean requestNewBanner;

	protected SagSclothAdapter(Activity activity, AwProviderBean provider) {
		super(activity, provider);
	}

	@Override
	protected final void init() {
		AwesomeDebug.i(TAG, "publisherID : " + getProvider().getKey(1));
		AwesomeDebug.i(TAG, "adspaceID : " + getProvider().getKey(2));
		createBannerListener();
	}

	private void createBannerListener() {
		bannerListener = new AdListenerInterface() {

			@Override
			public void onReceiveAd(AdDownloaderInterface adDownloader, ReceivedBannerInterface receivedBanner) {
				if (receivedBanner.getStatus() == BannerStatus.ERROR) {
					ErrorCode errorCode = receivedBanner.getErrorCode();
					if (errorCode.equals(ErrorCode.NO_AD_AVAILABLE)) {
						AwesomeDebug.D(TAG, "smaato banner prepare failed , no fill");
						layerPreparedFailed(LayerErrorCode.ERROR_NO_FILL);
					} else if (errorCode.equals(ErrorCode.UNKNOWN_PUBLISHER_OR_ADSPACE_ID)) {
						AwesomeDebug.D(TAG, "smaato banner prepare failed , invalid");
						layerPreparedFailed(LayerErrorCode.ERROR_INVALID);
					} else {
						AwesomeDebug.D(TAG, "smaato banner prepare failed , internal");
						layerPreparedFailed(LayerErrorCode.ERROR_INTERNAL);
					}
				} else {
					// 该banner已经准备好
					AwesomeDebug.D(TAG, "smaato banner prepared & show");
					// Blocks a second success for the same request, so layerPrepared fires at most
					// once per onPrepareSclothLayer call; failures leave the flag set.
					if (requestNewBanner) {
						layerPrepared(banner, true);
						requestNewBanner = false;
					}
				}
			}

		};

		stateListener = new BannerStateListener() {

			// banner 点击后回调
			@Override
			public void onWillOpenLandingPage(BaseView baseView) {
				AwesomeDebug.D(TAG, "smaato banner clicked");
				layerClicked(-99.0F, -99.0F);
			}

			// banner 详情页关闭时调用
			@Override
			public void onWillCloseLandingPage(BaseView baseView) {

			}

		};
	}

	@Override
	public final void onActivityPause() {

	}

	@Override
	public final void onActivityResume() {

	}

	@Override
	protected final void onPrepareSclothLayer() {
		try {
			AwesomeDebug.D(TAG, "smaato request new banner");
			requestNewBanner = true;
			banner = new BannerView(getActivity());
			banner.getAdSettings().setPublisherId(safeValueOf(getProvider().getKey(1)));
			banner.getAdSettings().setAdspaceId(safeValueOf(getProvider().getKey(2)));
			// With auto-reload off, every new ad comes from an explicit prepare call.
			banner.setAutoReloadEnabled(false);
			banner.setScalingEnabled(false);
			banner.addAdListener(bannerListener);
			banner.setBannerStateListener(stateListener);
			banner.asyncLoadNewBanner();
		} catch (NoClassDefFoundError e) {
			// 广告未接入
		}
	}

	@Override
	protected final void callOnActivityDestroy() {

	}

	/**
	 * Parses the same way as the interstitial adapter: a null or non-numeric key becomes 0.
	 */
	private Integer safeValueOf(String src) {
		try {
			return Integer.valueOf(src);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

}
