package com.zennorel.android.sdk.adapter.adb;

import android.app.Activity;

import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.layer.api.BclothEventListener;
import com.zennorel.android.sdk.layer.loader.BclothLoader;
import com.zennorel.android.sdk.publish.adapter.AwCustomerBclothAdapter;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.utils.io.AwesomeDebug;

/**
 * Interstitial adapter that bridges BclothLoader callbacks to the layer callbacks of the base
 * class.
 */
public final class AdbBclothAdapter extends AwCustomerBclothAdapter {
	private final static String TAG = "JInstertitialAdapter";

	/**
	 * True only between onJBclothPrepared and the next onPrepareBcloth; isBclothLayerReady depends
	 * on it.
	 */
	boolean prepared;
	private boolean requestNewBanner = false;

	private BclothLoader interstitial;
	private BclothEventListener interstitialListener;

	/**
	 * Creates the adapter instance.
	 *
	 * @param activity
	 *            The instance of activity which show the interstitial in.
	 *
	 * @param bean
	 *            The provider bean that contains configuration data.
	 */
	public AdbBclothAdapter(Activity activity, AwProviderBean bean) {
		super(activity, bean);

	}

	/**
	 * Call this method to destroy the interstitial AD instance.
	 */
	@Override
	protected final void callOnActivityDestroy() {
		if (null != interstitial) {
			interstitial.release();
			interstitial = null;
		}
	}

	/**
	 * Must run before initInterstitial, which attaches interstitialListener to the loader it
	 * creates.
	 */
	private void createInterstitialListener() {
		interstitialListener = new BclothEventListener() {

			@Override
			public void onJBclothClicked() {
				AwesomeDebug.D(TAG, "Ae interstitial open landing page");

                // The listener gives no click position, so the same -99 pair is passed for both
                // coordinates.
                layerClicked(-99.0F, -99.0F);
			}

			@Override
			public void onJBclothClosed() {
				AwesomeDebug.D(TAG, "Ae interstiital will close");
				layerClosed();
			}

			@Override
			public void onJBclothExposure() {
				AwesomeDebug.D(TAG, "Ae interstitial will show");
				layerExposure();
			}

			@Override
			public void onJBclothPrepared() {
				// Set before layerPrepared so that a readiness check made from that callback
				// already sees true.
				prepared = true;
				AwesomeDebug.D(TAG, "Ae interstitial prepared");
				layerPrepared();
			}

			@Override
			public void onJBclothPreparedFailed(LayerErrorCode error) {
				AwesomeDebug.D(TAG, "Jinterstitial prepare failed " + error);
				layerPreparedFailed(error);
			}
		};
	}

	/**
	 * Private method to create an interstitial ad instance.
	 */
	private void initInterstitial() {
		// An existing loader is kept along with its listener; a new one is built only after
		// destroy clears the field.
		if (interstitial == null) {
			interstitial = new BclothLoader(getActivity(), getProvider().getGlobal().getAppID(), getProvider().getGlobal().getAdspaceId());
			interstitial.setListener(interstitialListener);
		}
	}

	/**
	 * Returns 0 when val is null, empty, not a decimal integer or outside the int range: "12"
	 * gives 12, "abc" and "3000000000" give 0.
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
	 * Implement layer pre-init logic. Create event listener and create the
	 * interstitial instance.
	 */
	@Override
	public final void init() {
		AwesomeDebug.i(TAG, "publisherID : " + getProvider().getGlobal().getAppID());
		AwesomeDebug.i(TAG, "adspaceID : " + getProvider().getGlobal().getAdspaceId());

		// Order matters: if the loader were created first, it would get a null listener and,
		// because of the null check, never be given the real one.
		createInterstitialListener();
		initInterstitial();
	}

	@Override
	protected final boolean isBclothLayerReady() {
		// Both are needed: a loader may exist before any load has finished.
		return null != interstitial && prepared;
	}

	/**
	 * Back presses are not consumed.
	 */
	@Override
	public final boolean onActivityBackPressed() {
		return false;
	}

    /**
     * Forwards the activity pause to the interstitial.
     */
	@Override
	public final void onActivityPause() {
		if (null != interstitial) {
            interstitial.onPause();
		}
	}

    /**
     * Forwards the activity resume to the interstitial.
     */
	@Override
	public final void onActivityResume() {
		if (null != interstitial) {
		    interstitial.onResume();
		}
	}

	/**
	 * Requests a new interstitial AD.
	 */
	@Override
	protected final void onPrepareBcloth() {
		// prepared is cleared before load so that readiness stays false until this request reports
		// prepared.
		requestNewBanner = true;
        prepared = false;
		AwesomeDebug.D(TAG, "adb request new interstitial");
		if (interstitial == null)
			initInterstitial();
		interstitial.load();
	}

	@Override
	protected final void onShowBclothLayer(Activity activity) {
		interstitial.show();
	}
}
