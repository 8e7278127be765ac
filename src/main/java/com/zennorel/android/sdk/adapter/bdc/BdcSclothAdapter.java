/*
 * Shows a Baidu banner AdView as a scloth layer. init logs the app sid (key 1) and placement id
 * (key 2) and builds the listener. onPrepareSclothLayer destroys any earlier banner, registers the
 * app sid and creates a sized banner. It then attaches the listener and hands the banner to the
 * base class. Listener events map to layer callbacks, with exposurePending allowing one exposure
 * per ready. Pause and resume do nothing, and destroy releases the banner.
 */
package com.zennorel.android.sdk.adapter.bdc;

import android.app.Activity;
import android.view.ViewGroup;

import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.publish.adapter.AwCustomerSclothAdapter;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.publish.enumbean.ViewSize;
import com.zennorel.android.sdk.utils.AwesomeLayerSizeCalculater;
import com.zennorel.android.sdk.utils.device.WindowSizeUtils;
import com.zennorel.android.sdk.utils.io.AwesomeDebug;
import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

public class BdcSclothAdapter extends AwCustomerSclothAdapter {
	private static final String TAG = "BdcSclothAdapter";
	private AdView banner;
	private AdViewListener bannerListener;
	/**
	 * Set when a banner becomes ready and cleared after the first show or a failure, so repeated
	 * onAdShow calls report only one exposure per ready.
	 */
	boolean exposurePending;

	protected BdcSclothAdapter(Activity activity, AwProviderBean bean) {
		super(activity, bean);
	}

	@Override
	protected void init() {
		AwesomeDebug.i(TAG, "appSid : " + getProvider().getKey(1));
		AwesomeDebug.i(TAG, "adPlaceId :" + getProvider().getKey(2));
		createBannerListener();
	}

	@Override
	public void onActivityPause() {

	}

	@Override
	public void onActivityResume() {

	}

	@Override
	protected final void callOnActivityDestroy() {
		if (banner != null) {
			banner.destroy();
			// Nulling the field stops a later prepare or destroy from calling destroy again on the
			// same view.
			banner = null;
		}

	}

	@Override
	protected void onPrepareSclothLayer() {
		try {
			if (banner != null) {
				banner.destroy();
				banner = null;
			}
			AwesomeDebug.D(TAG, "baidu request new banner");
			// The app sid is set statically before construction, because the constructor receives
			// only the placement id.
			AdView.setAppSid(getContext(), getProvider().getKey(1));
			banner = new AdView(getActivity(), AdSize.Banner,
					getProvider().getKey(2));

			try {
				// Resolves AUTO to a concrete size first so the calculator gets a fixed ViewSize;
				// if anything here throws, the banner keeps its default layout params.
				setDefaultSize(SclothSize);
				int[] sizes = AwesomeLayerSizeCalculater
						.calculateLayerSize(getActivity(), SclothSize);
				// sizes[0] is used as the width and sizes[1] as the height.
				banner.setLayoutParams(new ViewGroup.LayoutParams(sizes[0], sizes[1]));
			} catch (Exception e) {
			}

			banner.setListener(bannerListener);
			// The view goes to the base class before any ready callback; onAdReady later reports
			// it again through layerPrepared.
			sendChangeViewBeforePrepared(banner);
		} catch (NoClassDefFoundError e) {
			// 无百度库支持
		}
	}

	private void createBannerListener() {
		bannerListener = new AdViewListener() {
			@Override
			public void onAdClick(JSONObject json) {
				AwesomeDebug.D(TAG, "baidu banner click");
				// The click JSON is not read; fixed -99, -99 coordinates are reported.
				layerClicked(-99, -99);
			}

			public void onAdClose(JSONObject json) {
				layerClosed();
			}

			@Override
			public void onAdFailed(String reason) {
				AwesomeDebug.D(TAG, "baidu banner failed " + reason);
				// Every failure reason string maps to ERROR_INTERNAL, and a pending exposure is
				// dropped.
				layerPreparedFailed(LayerErrorCode.ERROR_INTERNAL);
				exposurePending = false;
			}

			@Override
			public void onAdReady(AdView view) {
				exposurePending = true;
				AwesomeDebug.D(TAG, "baidu banner prepared");
				layerPrepared(view, false);
			}

			@Override
			public void onAdShow(JSONObject json) {
				AwesomeDebug.D(TAG, "baidu banner shown");
				if (exposurePending)
					layerExposure();
				exposurePending = false;
			}

			@Override
			public void onAdSwitch() {
			}
		};
	}

	/**
	 * Resolves AUTO by device: a tablet gets 728X90 and anything else 320X50; any other value is
	 * stored as given. The cast requires getContext() to return an Activity.
	 */
	private final void setDefaultSize(ViewSize sc) {
		if (sc == ViewSize.SCLOTH_SIZE_AUTO) {
			if (WindowSizeUtils.isTablet((Activity) getContext())) {
				SclothSize = ViewSize.SCLOTH_SIZE_728X90;
			} else {
				SclothSize = ViewSize.SCLOTH_SIZE_320X50;
			}
		} else {
			SclothSize = sc;
		}
	}
}
