/*
 * Keeps one banner ad view per key. On first show it is created on the UI thread from the app id
 * and key; after that it is only resized and revealed through AdBaseHelper. init must create the
 * map before showBanner or hideBanner runs.
 */
package com.brinevik.horse.logic.offerwall;

import com.baidu.appx.BDBannerAd;

import java.util.HashMap;

public class BaiduAppXHelper extends AdBaseHelper{
	private static String mBrandName = "baiduAppX";
	private static HashMap<String, BDBannerAd> mAds;
	public static void init(){
		mAds = new HashMap<String, BDBannerAd>();
	}
	
	public static void showBanner(final String key,final String aId,final int height){
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BDBannerAd oldAd = mAds.get(key);
				if(oldAd != null){
					AdBaseHelper.sendViewToHeight(oldAd, height);
					AdBaseHelper.showBanner();
				}else{
					BDBannerAd adView = new BDBannerAd(mContext, aId, key);
					mAds.put(key, adView);
					sendViewToShow(adView, height);
					// The ad size is set after the view has been handed to sendViewToShow for
					// placement.
					adView.setAdSize(0); 
				}
			}
		});
	}
	public static void hideBanner(String key) {
		AdBaseHelper.hideBanner(mAds.get(key));
	}
}
