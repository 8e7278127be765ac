/*
 * Shows a Baidu splash ad inside a container supplied by the base class and reports its events as
 * layer callbacks. init logs the keys, builds the listener and registers the app sid.
 * onPrepareSplashLayer records the container, resets skipClicked and constructs the SplashAd with
 * the listener and the placement id. When the ad appears it reports exposure and, if the global
 * settings allow manual cancel, adds a skip button to the container's grandparent. skipClicked
 * stops a skip tap and the later dismiss callback from both reporting a close.
 */
package com.zennorel.android.sdk.adapter.bdc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.publish.adapter.AwCustomerSplashAdapter;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.utils.io.AwesomeDebug;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;

public class BdcSplashAdapter extends AwCustomerSplashAdapter {
	private static final String TAG = "BdcSplashAdapter";
	private SplashAd splashad;
	private SplashAdListener splashListener;

	/**
	 * Set by the skip button so the dismiss callback does not report a second close; reset on
	 * every prepare.
	 */
	boolean skipClicked = false;
	/**
	 * Container of the current splash; the skip button is added two levels above it, so its
	 * grandparent must be a ViewGroup.
	 */
	ViewGroup viewGroup;

	protected BdcSplashAdapter(Activity activity, AwProviderBean bean) {
		super(activity, bean);
	}

	@Override
	protected void init() {
		// Exceptions here are swallowed; if one occurs before createSplashListener, the SplashAd
		// later receives a null listener.
		try {
			AwesomeDebug.i(TAG, "appSid : " + getProvider().getKey(1));
			AwesomeDebug.i(TAG, "adPlaceId :"
					+ getProvider().getKey(2));
			createSplashListener();
			SplashAd.setAppSid(getContext(), getProvider().getKey(1));
		} catch (Exception e) {
			// ignore
		}
	}

	@Override
	public void onActivityPause() {
	}

	@Override
	public void onActivityResume() {
	}

	@Override
	protected final void callOnActivityDestroy() {
		if (splashad != null) {
			splashad.destroy();
			splashad = null;
		}
	}

	@Override
	protected void onPrepareSplashLayer(ViewGroup vg) {
		try {
			AwesomeDebug.D(TAG, "baidu request new banner");
			viewGroup = vg;
			skipClicked = false;
			// Exceptions from this construction are reported as ERROR_INTERNAL failures.
			splashad = new SplashAd(getActivity(), vg, splashListener,
					getProvider().getKey(2), true);
		} catch (Exception e) {
			layerPreparedFailed(LayerErrorCode.ERROR_INTERNAL);
		}
	}

	private void createSplashListener() {
		splashListener = new SplashAdListener() {

			@Override
			public void onAdClick() {
				AwesomeDebug.D(TAG, "baidu splash click");
				layerClicked(-99, -99);
			}

			@Override
			public void onAdDismissed() {
				// Once a skip tap has already called layerClosed, the dismiss callback is ignored.
				if (!skipClicked)
					layerClosed();
			}

			@Override
			public void onAdFailed(String s) {
				AwesomeDebug.D(TAG, "baidu splash failed " + s);
				layerPreparedFailed(LayerErrorCode.ERROR_INTERNAL);
			}

			@Override
			public void onAdPresent() {
				AwesomeDebug.D(TAG, "baidu splash shown");
				// Exposure is reported every time the ad is presented, before the optional skip
				// button is added.
				layerExposure();
				if (getProvider().getGlobal().canManualCancel()) {
					TextView view = new TextView(getContext());
					view.setText("跳过");
					view.setBackgroundColor(0x80000000);
					view.setTextColor(Color.WHITE);
					// dip2px(5) is passed where setTextSize expects sp, so at density 3.0 the text
					// is 15 sp.
					view.setTextSize(dip2px(getContext(), 5));
					view.setGravity(Gravity.CENTER);
					// The button is 48 dp wide and wraps its height, pinned top-right with 10 dp
					// margins; at density 2.0 that is 96 px wide with 20 px margins.
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
							dip2px(getContext(), 48), ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.RIGHT | Gravity.TOP;
					lp.rightMargin = dip2px(getContext(), 10);
					lp.topMargin = dip2px(getContext(), 10);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The flag is set before closing so a dismiss callback that follows
							// does not close again.
							skipClicked = true;
							layerClosed();
						}
					});
					((ViewGroup) viewGroup.getParent().getParent()).addView(
							view, lp);
				}
			}
		};
	}
	
	

	/**
	 * Converts dp to pixels with rounding: at density 1.5, 5 dp gives (int)(7.5 + 0.5) = 8.
	 */
	final int dip2px(Context context, int dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
