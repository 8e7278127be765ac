/*
 * Connects a SclothLoader banner to the AwCustomerSclothAdapter base class. init builds the loader
 * from the provider's global app and adspace IDs and attaches a listener that forwards click,
 * close, exposure, prepared, failure and view-change events to the base class's layer callbacks.
 * Each onPrepareSclothLayer sizes a fresh FrameLayout from SclothSize, rebuilds the loader if
 * callOnActivityDestroy dropped it, hands it the container and starts a load. init must run first,
 * because the rebuilt loader reuses bannerListener, which only init creates.
 */
package com.zennorel.android.sdk.adapter.adb;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.layer.api.SclothEventListener;
import com.zennorel.android.sdk.layer.loader.SclothLoader;
import com.zennorel.android.sdk.publish.adapter.AwCustomerSclothAdapter;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.publish.enumbean.ViewSize;
import com.zennorel.android.sdk.utils.device.WindowSizeUtils;
import com.zennorel.android.sdk.utils.io.AwesomeDebug;

public final class AdbSclothAdapter extends AwCustomerSclothAdapter {
	private final static String TAG = "JSclothAdapter";

	private boolean requestNewBanner = false;

	private int bannerWidth;
	private int bannerHeight;

	private FrameLayout bannerContainer;
	private SclothLoader banner;
	private SclothEventListener bannerListener;


	/**
	 * Creates the adapter instance.
	 *
	 * @param activity
	 *            The instance of activity which show the banner in.
	 *
	 * @param bean
	 *            The provider bean that contains configuration data.
	 */
	public AdbSclothAdapter(Activity activity, AwProviderBean bean) {
		super(activity, bean);
	}
	/**
	 * SCLOTH_SIZE_728X90 gives 728x90 dp, and every other SclothSize falls back to 320x50 dp;
	 * WindowSizeUtils.dip2px turns both into pixels.
	 */
	private void calculateBannerSize() {
		if (SclothSize == ViewSize.SCLOTH_SIZE_728X90){
			bannerWidth = WindowSizeUtils.dip2px(getContext(), 728);
			bannerHeight = WindowSizeUtils.dip2px(getContext(), 90);
		}else{
			bannerWidth = WindowSizeUtils.dip2px(getContext(), 320);
			bannerHeight = WindowSizeUtils.dip2px(getContext(), 50);
		}
	}
	/**
	 * The size is calculated before the LayoutParams are built, so a new container per request
	 * always matches the current SclothSize; Gravity.CENTER centres it inside a FrameLayout
	 * parent.
	 */
	private void createBannerContainer() {
		calculateBannerSize();
		bannerContainer = new FrameLayout(getContext());
		LayoutParams params = new LayoutParams(bannerWidth, bannerHeight, Gravity.CENTER);
		bannerContainer.setLayoutParams(params);
	}

	private void createBannerListener() {
		bannerListener = new SclothEventListener() {

			@Override
			public void onJSclothClicked() {
				AwesomeDebug.D(TAG, "Ae Banner Clicked");
                // The loader gives no click position, so fixed -99 coordinates are reported.
                layerClicked(-99.0F, -99.0F);
			}

			@Override
			public void onJSclothClosed() {
				AwesomeDebug.D(TAG, "Ae Banner Closed");
				layerClosed();
			}

			@Override
			public void onJSclothExposure() {
				AwesomeDebug.D(TAG, "Ae Banner Exposure");
				layerExposure();
			}

			@Override
			public void onJSclothPrepared(View view) {
                AwesomeDebug.D(TAG, "Ae Banner prepared");
				layerPrepared(view, false);
			}

			@Override
			public void onJSclothPreparedFailed(LayerErrorCode error) {
                AwesomeDebug.D(TAG, "Ae Banner prepare failed " + error);
				layerPreparedFailed(error);
			}

			@Override
			public void onJSendChangeView(View enable) {
				AwesomeDebug.D(TAG, "Ae Banner ChangeView");
				// Passes the loader's view on to the base class as it arrives.
				sendChangeViewBeforePrepared(enable);
			}
		};
	}

	/**
	 * Non-numeric input returns 0 rather than throwing; for example, "12a" gives 0 and "42" gives
	 * 42.
	 */
	private Integer safeValueOf(String val) {
		Integer i = 0;
		try {
			i = Integer.valueOf(val);
		} catch (NumberFormatException nfe) {
			// not a number, keep 0
		}

		return i;
	}

	/**
	 * Call this method to destroy the banner AD instance.
	 */
	@Override
	protected final void callOnActivityDestroy() {
		// The null check lets destroy run repeatedly. Clearing the field makes the next
		// onPrepareSclothLayer build a new loader.
		if (banner != null) {
			banner.destroy();
			banner = null;
		}
	}

	/**
	 * Implement layer pre-init logic. Create the banner instance and its event
	 * listener.
	 */
	@Override
	public final void init() {
		AwesomeDebug.i(TAG, "publisherID : " + getProvider().getGlobal().getAppID());
		AwesomeDebug.i(TAG, "adspaceID : " + getProvider().getGlobal().getAdspaceId());

		banner = new SclothLoader(getActivity(), getProvider().getGlobal().getAppID(), getProvider().getGlobal().getAdspaceId());
		createBannerListener();
		banner.setListener(bannerListener);
	}

	@Override
	public final void onActivityPause() {
		// Pause hides the banner with dismiss, and onActivityResume shows it again.
		if(banner != null){
			banner.dismiss();
		}
	}

	@Override
	public final void onActivityResume() {
		if (banner != null) {
			banner.show();
		}
	}

	@Override
	protected final void onPrepareSclothLayer() {
		AwesomeDebug.D(TAG, "Ae request new banner");
		requestNewBanner = true;
		createBannerContainer();
		// This only happens after callOnActivityDestroy; the new loader gets the listener created
		// in init.
		if (banner == null) {
			banner = new SclothLoader(getActivity(), getProvider().getGlobal().getAppID(), getProvider().getGlobal().getAdspaceId());
			banner.setListener(bannerListener);
		}
		// The container and size are handed to the loader before load starts.
		banner.showInto(bannerContainer, SclothSize);
		banner.load();
	}

}
