/*
 * Manages banners and interstitials of an SSP SDK, each cached per slot id in maps that init must
 * create. Banners are built on first show on the UI thread and reused afterwards. initInterstitial
 * creates and loads each interstitial once per id, and it reloads after every close.
 * showInterstitial displays it only when ready. SDK callbacks report banner and interstitial
 * events to AdBaseHelper under the "baidu_ssp" brand.
 */
package com.brinevik.horse.logic.offerwall;

import com.baidu.ssp.mobile.AdBaiduLayout;
import com.baidu.ssp.mobile.AdBaiduListener;
import com.baidu.ssp.mobile.interstitial.AdBaiduInterstitial;
import com.baidu.ssp.mobile.interstitial.AdBaiduInterstitialListener;

import java.util.HashMap;

public class BaiduSSPHelper extends AdBaseHelper {
	private static String mBrandName = "baidu_ssp";
	private static HashMap<String, AdBaiduLayout> mAds;
	private static HashMap<String, AdBaiduInterstitial> mInstls;

	public static void init(){
		mAds = new HashMap<String, AdBaiduLayout>();
		mInstls = new HashMap<String, AdBaiduInterstitial>();
	}

	/*
	 * 显示百度广告条
	 * @key:百度广告条id号
	 * @height:广告条的高度
	 */
	public static void showBanner(final String key, final int height) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdBaiduLayout oldAd = mAds.get(key);
				if (oldAd != null) {
					sendViewToHeight(oldAd, height);
					// A cached banner is only resized and revealed; the listener set when it was
					// created stays attached.
					showBanner();
				} else {
					AdBaiduLayout ad = new AdBaiduLayout(mContext, key);
					ad.setAdListener(new AdBaiduListener() {
						@Override
						public void onReceiveAd() {
							AdBaseHelper.onAdBannerShow(mBrandName,key);
						}

						@Override
						public void onFailedReceiveAd(String msg) {
							AdBaseHelper.onAdBannerRequest(mBrandName,key,msg);
						}

						@Override
						public void onClickAd() {
							AdBaseHelper.onAdBannerClicked(mBrandName,key);
						}
					});
					// Cached before sendViewToShow, so a later call for the same id reuses this
					// view.
					mAds.put(key, ad);
					sendViewToShow(ad, height);
				}
			}
		});
	}

	/*
	 * 隐藏百度广告条
	 * #key:百度广告条id
	 */
	public static void hideBanner(String key){
		hideBanner(mAds.get(key));
	}

	/*
	 * 加载百度插屏广告
	 * #key:百度插屏广告id号
	 */
	public static void initInterstitial(final String key){
		// A null key or an id already in mInstls is skipped, so repeated calls for one id don't
		// create a second interstitial.
		if(key!=null && !mInstls.containsKey(key))
		{
			mContext.runOnUiThread(new Runnable()
			{
				@Override
				public void run(){
					final AdBaiduInterstitial  instl = new AdBaiduInterstitial (mContext,key);
					// Stored before the listener and first load, so showInterstitial can find it
					// while it is still loading.
					mInstls.put(key, instl);
					instl.setAdListener(new AdBaiduInterstitialListener()
					{
						@Override
						public void onAdPresent() {
							onAdChapingShow(mBrandName,key);
						}
						@Override
						public void onAdLoaded() {}
						@Override
						public void onAdFailed() {
							onAdChapingRequest(mBrandName,key,"failed");
						}
						@Override
						public void onAdClosed() {
							onAdChapingClosed(mBrandName,key);
							// Reloading after close prepares the next ad for a later
							// showInterstitial.
							instl.loadAd();
						}
						@Override
						public void onAdClick() {
							onAdChapingClicked(mBrandName,key);
						}
					});
					instl.loadAd();
				}
			});
		}
	}

	/*
	 * 显示百度插屏广告
	 * @key:百度插屏广告id
	 */
	public static void showInterstitial(final String key){
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdBaiduInterstitial inter = mInstls.get(key);
				// If not ready, a load is requested instead of a show; ids never initialised are
				// ignored.
				if(inter!=null && inter.isReady())
				{
					inter.showAd(mContext);
				}
				else if(inter!=null)
				{
					inter.loadAd();
				}
			}
		});
	}
}
