/*
 * Shows a Google Mobile Ads banner as a scloth layer for the SDK's adapter base class. init logs
 * the unit id from provider key 1 and builds a single AdListener. onPrepareSclothLayer then
 * creates a fresh AdView, sizes it from SclothSize, attaches that listener and loads a request.
 * The listener forwards load, failure, click and close events to the base class's layer callbacks.
 * Activity pause, resume and destroy are passed on to whichever AdView was created last.
 */
package com.zennorel.android.sdk.adapter.ame;

import android.app.Activity;

import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.publish.adapter.AwCustomerSclothAdapter;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.publish.enumbean.ViewSize;
import com.zennorel.android.sdk.utils.io.AwesomeDebug;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AmeSclothAdapter extends AwCustomerSclothAdapter {
	private static final String TAG = "AmeSclothAdapter";

	AdView adView;
	private AdListener adListener;
	/**
	 * Click coordinates handed to layerClicked; nothing shown here changes them, so every click
	 * reports -99, -99.
	 */
	float cx = -99;
	float cy = -99;

	protected AmeSclothAdapter(Activity activity, AwProviderBean bean) {
		super(activity, bean);
	}

	@Override
	protected void init() {
		AwesomeDebug.i(TAG, "unitId : " + getProvider().getKey(1));
		// The listener must exist before onPrepareSclothLayer attaches it, so init has to run
		// first; otherwise the AdView gets a null listener and no layer callbacks fire.
		createAdListener();
	}

	@Override
	public void onActivityPause() {
		if (adView != null)
			adView.pause();
	}

	@Override
	public void onActivityResume() {
		if (adView != null)
			adView.resume();
	}

	@Override
	protected final void callOnActivityDestroy() {
		if (adView != null)
			adView.destroy();
	}

	@Override
	protected void onPrepareSclothLayer() {
		// A missing Google ads library shows up as NoClassDefFoundError when AdView is first
		// touched; it is swallowed, so neither a prepared nor a failed callback is reported.
		try {
			AwesomeDebug.D(TAG, "admob request new banner");
			// Each call replaces adView with a new instance, so the pause, resume and destroy
			// methods affect only the most recent one.
			adView = new AdView(getActivity());
			adView.setAdSize(calculateBannerSize());
			adView.setAdUnitId(getProvider().getKey(1));
			adView.setAdListener(adListener);
			AdRequest request = new AdRequest.Builder().build();
			adView.loadAd(request);
		} catch (NoClassDefFoundError e) {
			// admob库不存在
		}
	}

	private AdSize calculateBannerSize() {
		// Only 728X90 maps to LEADERBOARD; 320X50, AUTO and any other size fall back to the
		// standard BANNER.
		if (SclothSize == ViewSize.SCLOTH_SIZE_320X50)
			return AdSize.BANNER;
		else if (SclothSize == ViewSize.SCLOTH_SIZE_728X90)
			return AdSize.LEADERBOARD;
		else
			return AdSize.BANNER;
	}

	private void createAdListener() {
		adListener = new AdListener() {
			@Override
			public void onAdClosed() {
				AwesomeDebug.D(TAG, "admob banner closed");
				// layerClosed is raised before the default listener handling runs.
				layerClosed();
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				AwesomeDebug.D(TAG, "admob banner failed " + errorCode);
				layerPreparedFailed(decodeErrorCode(errorCode));
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLeftApplication() {
				AwesomeDebug.D(TAG, "admob banner clicked");
				// Leaving the app is what counts as the click here, reported with the fixed cx,
				// cy.
				layerClicked(cx, cy);
				super.onAdLeftApplication();
			}

			@Override
			public void onAdLoaded() {
				AwesomeDebug.D(TAG, "admob banner preapred");
				// adView here is the view created by the latest prepare call, since the same
				// listener is shared by every AdView.
				layerPrepared(adView, true);
				super.onAdLoaded();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

		};
	}

	/**
	 * Maps Google ads error constants to the SDK's codes: for example ERROR_CODE_NO_FILL becomes
	 * ERROR_NO_FILL, and any unlisted code falls back to ERROR_INTERNAL.
	 */
	final LayerErrorCode decodeErrorCode(int errorCode) {
		LayerErrorCode code;
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			code = LayerErrorCode.ERROR_INTERNAL;
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			code = LayerErrorCode.ERROR_INVALID;
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			code = LayerErrorCode.ERROR_NETWORK_ERROR;
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			code = LayerErrorCode.ERROR_NO_FILL;
			break;
		default:
			code = LayerErrorCode.ERROR_INTERNAL;
			break;
		}
		return code;
	}
}
