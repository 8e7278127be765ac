/*
 * Shows one banner per key through a banner-manager SDK, and caches the built view so that later
 * calls only move and reveal it. On first show a key is also initialised with the SDK. showBanner
 * does all of its work on the UI thread. hideBanner and captureView read the same static view
 * cache; captureView uses whichever key AdBaseHelper last recorded as displaying. Listener
 * callbacks forward events to AdBaseHelper under the "adview" brand.
 */
package com.brinevik.horse.logic.offerwall;

import android.view.View;

import com.kyview.InitConfiguration;
import com.kyview.interfaces.AdViewBannerListener;
import com.kyview.manager.AdViewBannerManager;

import java.util.HashMap;

/**
 * AdView 广告条
 *
 */
public class AdviewHelper extends AdBaseHelper {
	
	/**
	 * Banner views keyed by ad id. An entry is added once requestAd has been issued and the layout
	 * fetched, so its presence marks a banner that is already built.
	 */
	private static HashMap<String, View> adviewBanners = new HashMap<String, View>();
	
	/**
	 * Records which ids have been passed to the SDK's init; the value "YES" marks one as done.
	 */
	private static HashMap<String, String> initedAdviewIds = new HashMap<String, String>();
	
	private static String mBrandName = "adview";
	
	public static void init(){
	}
	
	/*
	 * 初始化指定id号广告，每个id只初始化一次
	 */
	private static void _initAdViewAds( String key){
		String result = initedAdviewIds.get(key);
		// A missing entry or any value other than "YES" triggers init, so each key is initialised
		// once unless this map is changed.
		if(result == null || !result.equals("YES")){
			InitConfiguration initConfiguration =
					new InitConfiguration.Builder(mContext)
							.setUpdateMode(InitConfiguration.UpdateMode.EVERYTIME)
							.setRunMode(InitConfiguration.RunMode.NORMAL)
							.build();
			String[] keyStrings = {key};
			AdViewBannerManager.getInstance(mContext).init(initConfiguration, keyStrings);
			initedAdviewIds.put(key, "YES");
		}
	}
	
	/*
	 * 显示广告条
	 * @key:广告id号
	 * @height:广告条的高度
	 */
	public static void showBanner(final String key, final int height){
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_initAdViewAds(key);
				
				AdBaseHelper.setCurAdsDisplayingKey(key);
				// Cached view: it is only moved to the requested height and revealed, with no new
				// request.
				if(adviewBanners.get(key) != null){
					AdBaseHelper.sendViewToHeight(adviewBanners.get(key), height);
					AdBaseHelper.showBanner();
				}else{
				    AdViewBannerManager.getInstance(mContext).requestAd(mContext, key, new AdViewBannerListener() {
				        @Override
				        public void onAdReady(String adKey) {
				        }
				        
				        @Override
				        public void onAdFailed(String adKey) {
				            AdBaseHelper.onAdBannerRequest(mBrandName, "", "");
				        }
				        
				        @Override
				        public void onAdDisplay(String adKey) {
				            AdBaseHelper.onAdBannerShow(mBrandName, "");
				        }
				        
				        @Override
				        public void onAdClose(String adKey) {
				            AdBaseHelper.onAdBannerClosed(mBrandName, "");
				        }
				        
				        @Override
				        public void onAdClick(String adKey) {
				            AdBaseHelper.onAdBannerClicked(mBrandName, "");
				        }
				    });
				    // The layout is fetched right after requestAd and then cached, so the next
				    // call for this key takes the cached branch.
				    View view = AdViewBannerManager.getInstance(mContext).getAdViewLayout(mContext, key);
				    adviewBanners.put(key, view);
					AdBaseHelper.sendViewToShow(view, height);
				}
			}
		});
	}
	
	public static void hideBanner(String key){
		AdBaseHelper.hideBanner(adviewBanners.get(key));
	}
	
	public static void captureView(String desPath, String desName, int desWidth, int desHeight){
		// Uses the key last recorded by setCurAdsDisplayingKey; if no banner is cached for that
		// key, v is null.
		View v = adviewBanners.get(getCurAdsDisplayingKey());
		doCaptureView(v, mBrandName, false, 0L, desPath, desName, desWidth, desHeight);
	}
}
