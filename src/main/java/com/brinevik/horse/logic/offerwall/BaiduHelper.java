/*
 * Holds a single banner view and a single interstitial in static fields that every key shares.
 * showBanner builds the banner once, setting the SDK's app id and secret both to key; later calls
 * only resize and reveal it. destoryBanner destroys and detaches the banner so the next showBanner
 * builds a new one. initInterstitial creates and loads the interstitial that showInterstitial
 * displays when ready.
 */
package com.brinevik.horse.logic.offerwall;

import android.view.ViewGroup;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;

public class BaiduHelper extends AdBaseHelper {
	private static String mBrandName = "baidu";
	private static AdView mAdView = null;
	private static InterstitialAd mInter = null;
	
	public static void init(){
		
	}

	public static void showBanner(final String key, final int height) {

		mContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Once a banner exists, key is ignored: a later call with another key reuses the
				// first banner.
				if (mAdView != null) {
					sendViewToHeight(mAdView, height);
					showBanner();
					return;
				}
				AdView.setAppSec(mContext, key);
				AdView.setAppSid(mContext, key);
				mAdView = new AdView(mContext, AdSize.Banner, key);
				sendViewToShow(mAdView, height);
			}
		});
	}

	/**
	 * key is unused; this hides the one shared banner.
	 */
	public static void hideBanner(String key) {
		hideBanner(mAdView);
	}
	
	public static void initInterstitial(final String key) {
		mInter = new InterstitialAd(mContext, key);
		mInter.loadAd();
	}
	
	public static void showInterstitial(final String key) {
		mContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mInter != null && mInter.isAdReady()) {
					mInter.showAd(mContext);
				} else if (mInter != null) {
					mInter.loadAd();
				}
			}
		});
	}

	public static void destoryBanner(final String key) {
		mContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mAdView != null) {
					mAdView.destroy();
					ViewGroup parent = (ViewGroup) mAdView.getParent();
					parent.removeView(mAdView);
					// Clearing the field lets the next showBanner create a fresh view.
					mAdView = null;
				}
			}
		});
	}
}
