/*
 * Adapts a Smaato interstitial to the AwCustomerBclothAdapter contract. init logs provider keys 1
 * and 2 as publisher and adspace IDs. It then builds a listener that forwards Smaato load, show,
 * click and close events to the base-class layer callbacks, and creates one Interstitial bound to
 * that listener and those IDs. onPrepareBcloth starts an asynchronous load, isBclothLayerReady
 * reports readiness and onShowBclothLayer displays the ad. Prepare and show both dereference the
 * interstitial, so init must run first.
 */
package com.zennorel.android.sdk.adapter.sag;

import android.app.Activity;

import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.publish.adapter.AwCustomerBclothAdapter;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.utils.io.AwesomeDebug;
import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.interstitial.InterstitialAdListener;

public final class SagBclothAdapter extends AwCustomerBclothAdapter {

	private static final String TAG = "SmaatoInstertitialAdapter";

	private InterstitialAdListener interstitialListener;

	private Interstitial interstitial;

	protected SagBclothAdapter(Activity activity, AwProviderBean provider) {
		super(activity, provider);
	}

	@Override
	protected final void init() {
		AwesomeDebug.i(TAG, "publisherID : " + getProvider().getKey(1));
		AwesomeDebug.i(TAG, "adspaceID : " + getProvider().getKey(2));
		createInterstitialListener();
		initInterstitial();
	}

	private void createInterstitialListener() {
		interstitialListener = new InterstitialAdListener() {

			@Override
			public void onReadyToShow() {
				AwesomeDebug.D(TAG, "smaato interstitial prepared");
				layerPrepared();
			}
			
			@Override
			public void onWillShow() {
				AwesomeDebug.D(TAG, "smaato interstitial will show");
				layerExposure();
			}

		  @Override
			public void onFailedToLoadAd() {
				AwesomeDebug.D(TAG, "smaato interstitial prepare failed ");
				// This callback carries no error detail, so every load failure is reported as
				// ERROR_INTERNAL.
				layerPreparedFailed(LayerErrorCode.ERROR_INTERNAL);
			}

			@Override
			public void onWillClose() {
				AwesomeDebug.D(TAG, "smaato interstiital will close");
				layerClosed();
			}

			@Override
			public void onWillOpenLandingPage() {
				AwesomeDebug.D(TAG, "smaato interstitial open landing page");
				layerClicked(-99.0F, -99.0F);
			}
		};
	}

	private void initInterstitial() {
		// A repeated init keeps the first Interstitial, which stays bound to the listener from the
		// first run.
		if (interstitial == null) {
			interstitial = new Interstitial(getActivity());
			interstitial.setInterstitialAdListener(interstitialListener);
			interstitial.getAdSettings().setPublisherId(safeValueOf(getProvider().getKey(1)));
			interstitial.getAdSettings().setAdspaceId(safeValueOf(getProvider().getKey(2)));
		}
	}

	/**
	 * Parses an ID key. A null or non-numeric key becomes 0: "12a" gives 0, while "1100" gives
	 * 1100.
	 */
	private Integer safeValueOf(String src) {
		try {
			return Integer.valueOf(src);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public final void onActivityPause() {

	}

	@Override
	public final boolean onActivityBackPressed() {
		return false;

	}

	@Override
	public final void onActivityResume() {

	}

	@Override
	protected final boolean isBclothLayerReady() {
		return interstitial != null && interstitial.isInterstitialReady();
	}

	@Override
	protected final void onPrepareBcloth() {
		// NoClassDefFoundError is swallowed, so if Smaato classes are absent no load starts and no
		// failure callback is sent.
		try{
		AwesomeDebug.D(TAG, "smaato request new interstitial");
		interstitial.asyncLoadNewBanner();
		}catch (NoClassDefFoundError e) {
			//广告未接入
		}
	}

	@Override
	protected final void callOnActivityDestroy() {

	}

	@Override
	protected final void onShowBclothLayer(Activity activity) {
		interstitial.show();
	}

}
