/*
 * Shows SDK banners cached per key; init creates the map and initializes the SDK, and it must run
 * before showBanner. Whether the view is cached or new, each call loads a fresh ad, using the key
 * parsed as an integer as the ad slot.
 */
package com.brinevik.horse.logic.offerwall;

import com.duiba.tuia.sdk.AdListener;
import com.duiba.tuia.sdk.AdSize;
import com.duiba.tuia.sdk.BannerAdView;
import com.duiba.tuia.sdk.TuiaSDK;

import java.util.HashMap;

public class TuiaAdHelper extends AdBaseHelper {

	private static String mBrandName = "tuia_banner";
	private static HashMap<String, BannerAdView> mAds;
	
	public static void init() {
		mAds = new HashMap<String, BannerAdView>();
		TuiaSDK.init(mContext);
	}
	
	public static void showBanner(final String key, final int height) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Recorded as the currently displayed key before the view lookup.
				setCurAdsDisplayingKey(key);
				// 寻找banner缓存中是否已经有对应的banner view，如果有，则直接显示出来
				BannerAdView oldAd = mAds.get(key);
				if (oldAd != null) {
					sendViewToFront(oldAd);
					sendViewToHeight(oldAd, height);
					showBanner();	
					// The key must be a decimal integer string: "12345" loads slot 12345, while a
					// non-numeric key makes parseInt throw.
					oldAd.loadAd(Integer.parseInt(key));
				}
				else {
					// 在初始化或者寻找banner缓存失败以后，需要先初始化一个banner view
					BannerAdView ad = new BannerAdView(mContext, AdSize.LANDER_BANNER);
					// 将这个banner view存进缓存
					mAds.put(key, ad);
					// The view is cached and attached before its listener and its first load, so a
					// later call with this key takes the reuse path.
					sendViewToShow(ad, height);
					ad.setAdListener(new AdListener() {	

						@Override
						public void onLoadFailed() {
							
						}
						
						@Override
						public void onFailedToReceiveAd() {
						}
						
						@Override
						public void onCloseClick() {
							onAdBannerClosed(mBrandName, key);
						}
						
						@Override
						public void onAdExposure() {
							// An exposure, not a receipt, counts as the banner being shown.
							onAdBannerShow(mBrandName, key);
						}
						
						@Override
						public void onAdClick() {
							onAdBannerClicked(mBrandName, key);
						}

						@Override
						public void onReceiveAd() {
												
						}						
					});
					ad.loadAd(Integer.parseInt(key));
				}
			}
		});			
	}
	
	public static void hideBanner(String key) {
		// For an unknown key, this passes null to the base hideBanner.
		AdBaseHelper.hideBanner(mAds.get(key));
	}
	
}
