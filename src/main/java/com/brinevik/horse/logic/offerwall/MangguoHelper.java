/*
 * Wraps an ad SDK's banner, interstitial and video placements on top of the shared context, screen
 * metrics and view-placement helpers inherited from AdBaseHelper. Banners are cached per key in a
 * static map. showBanner either moves a cached view to the requested height, or creates a view,
 * caches it, attaches it and wires callbacks that report show, click and close events back through
 * AdBaseHelper. hideBanner and the NeedExpose pair move banners offscreen and back. init must run
 * before any banner call, because it creates the map. Interstitials and videos are set up per key
 * through the SDK manager, and each show method falls back to setting up when the manager does not
 * yet hold that key.
 */
package com.brinevik.horse.logic.offerwall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralrelio.mangguo.adp.MangguoCustomEventPlatformEnum;
import com.ralrelio.mangguo.adp.MangguoInterstitialCustomEventPlatformAdapter;
import com.ralrelio.mangguo.controller.listener.MangguoListener;
import com.ralrelio.mangguo.itl.MangguoInterstitialListener;
import com.ralrelio.mangguo.itl.MangguoInterstitialManager;
import com.ralrelio.mangguo.itl.MangguoInterstitialStateListener;
import com.ralrelio.mangguo.util.L;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MangguoHelper extends AdBaseHelper {

	/**
	 * Brand label passed to the close, interstitial and video reports; banner show and click
	 * reports pass the SDK-supplied ad name instead.
	 */
	private static String mBrandName = "mangguo";
	/**
	 * Null until init runs, so any banner call made before init throws. Nothing here removes an
	 * entry, so each key keeps its view for reuse on later calls.
	 */
	private static HashMap<String, MangguoBannerView> mAds;

	
	public static void init() {
		mAds = new HashMap<String, MangguoBannerView>();
		
		/**
		 * 当前应用启动时可调用该方法进行初始化操作
		 */ 
		MangguoInterstitialManager.setInitActivity(mContext);
		
		/**
		 * L.debug 是否显示debug log
		 * 设置为false时 控制台不会输出log
		 */
		L.debug = false;
	}
	
	protected MangguoInterstitialStateListener interstitialStateListener;
	
	/**
	 * Shows the banner for key at the given vertical position. All of the work runs in a runnable
	 * posted to the UI thread, because it touches views.
	 */
	public static void showBanner(final String key, final int height) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 寻找banner缓存中是否已经有对应的banner view，如果有，则直接显示出来
				final MangguoBannerView oldAd = mAds.get(key);
				// Cached path: marks the view as showing, moves it into place, lifts every cached
				// view that needs exposing to the same height, then calls the base showBanner.
				if (oldAd != null) {
					oldAd.mIsShowing = true;
					sendViewToHeight(oldAd, height);
					showNeedExpose(height);
					showBanner();
				}
				else {
					// 在初始化或者寻找banner缓存失败以后，需要先初始化一个banner view
					final MangguoBannerView ad = new MangguoBannerView(mContext, key, 0,true);
					// Marked showing and cached before any ad arrives, so a hideBanner(key) issued
					// while the request is pending can still find the view and flip this flag.
					ad.mIsShowing = true;
					// 将这个banner view存进缓存
					mAds.put(key, ad);
					sendViewToShow(ad, height);
					ad.setMangguoListener(new MangguoListener() {
						
						@Override
						public void onRequestAd(String adName) {
							
							
						}
						
						@Override
						public void onReceiveAd(final ViewGroup adView, final String adName) {//此处取到广告名称
							// Keeps the name of the ad that actually filled this view.
							ad.mCurAdName = adName;
							// The view is raised only when banners are shown and it needs
							// exposing. Otherwise a view hidden before its ad arrived gets the
							// negative screen height that hideNeedExpose also uses.
							if (mbIsBannerShow && ad.needToExpose()) {
								sendViewToHeight(ad, height);
							}
							else {
								// A view that is showing but needs no exposing keeps whatever
								// position sendViewToShow gave it.
								if (!ad.mIsShowing) {
									sendViewToHeight(ad, -mMetrics.heightPixels);
								}
							}
							
							// Reported even when the view was just pushed offscreen, using the
							// SDK's ad name rather than the brand label.
							onAdBannerShow(adName, key);
						}
						
						@Override
						public void onRealClickAd() {
							// Looks the view up again by key and passes the current cache size
							// along with it.
							sendViewToBack(mAds.get(key), mAds.size());
						}
						
						@Override
						public void onFailedReceiveAd() {
						
						}
						
						@Override
						public void onCloseMogoDialog() {
							
						}
						
						@Override
						public boolean onCloseAd() {
							onAdBannerClosed(mBrandName, key);
							return false;
						}
						
						@Override
						public void onClickAd(String adName) {
							onAdBannerClicked(adName, key);
						}
						
						// Only platform _1 is mapped to a custom adapter class; any other platform
						// gets null.
						@Override
						public Class getCustomEvemtPlatformAdapterClass(
								MangguoCustomEventPlatformEnum paramMogoCustomEventPlatformEnum) {
							// 白通广告
							if(MangguoCustomEventPlatformEnum.MangguoCustomEventPlatform_1 == paramMogoCustomEventPlatformEnum)
								return BaiTongBannerCustomAdapter.class;
							return null;
						}
						
						@Override
						public void onInitFinish() {
							// The first ad request waits until the SDK reports that its init is
							// finished.
							ad.refreshAd();
						}
					});
					
				}
			}
		});			
	}
	
	/**
	 * A null key, or a key with no cached view, does nothing. Unlike showBanner, this runs on the
	 * caller's thread.
	 */
	public static void hideBanner(String key) {
		if (key != null) {
			if (mAds.get(key) != null) {
				MangguoBannerView ad = mAds.get(key);
				
				// Order: sink the view, clear its showing flag, move all views that need exposing
				// offscreen, then let the base class hide it.
				sendViewToBack(ad, mAds.size());
				ad.mIsShowing = false;
				hideNeedExpose();
				AdBaseHelper.hideBanner(ad);
			}
		}
	}
	
	public static void showNeedExpose(int height) {
		// Moves every cached view whose needToExpose is true, whether or not its own mIsShowing
		// flag is set.
		Iterator<Map.Entry<String, MangguoBannerView>> iterator = mAds.entrySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next().getKey();
			MangguoBannerView ad = mAds.get(key);
			if (ad.needToExpose()) {
				sendViewToHeight(ad, height);
			}
		}
	}
	
	public static void hideNeedExpose() {
		Iterator<Map.Entry<String, MangguoBannerView>> iterator = mAds.entrySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next().getKey();
			MangguoBannerView ad = mAds.get(key);
			if (ad.needToExpose()) {
				// A negative full screen height puts the view one screen above the top; on a
				// 1920-pixel-high display it goes to -1920.
				sendViewToHeight(ad, -mMetrics.heightPixels);
			}
		}
	}
	
	public static void refreshAd(String key) {
	}
	
	/**
	 * Obtains the interstitial for key from the manager, then fetches it again to attach a
	 * listener that reports show, click and close under the brand label.
	 */
	public static void initInterstitial(final String key) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MangguoInterstitialManager.shareInstance().adsMogoInterstitialByAppKey(key);
				MangguoInterstitialManager.shareInstance().adsMogoInterstitialByAppKey(key).setMangguoInterstitialListener(new MangguoInterstitialListener() {
					
					@Override
					public Class<? extends MangguoInterstitialCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
							MangguoCustomEventPlatformEnum paramMogoCustomEventPlatformEnum) {
						return null;
					}
					
					@Override
					public void onInitFinish() {
						
					}
					
					@Override
					public boolean onInterstitialStaleDated(String paramString) {
						return false;
					}
					
					@Override
					public void onInterstitialRealClickAd(String paramString) {
						
					}
					
					@Override
					public View onInterstitialGetView() {
						// Supplies the host activity's main layout as the interstitial's view.
						return mContext.getMainLayout();
					}
					
					@Override
					public boolean onInterstitialClickCloseButton() {
						return false;
					}
					
					@Override
					public void onInterstitialClickAd(String paramString) {
						onAdChapingClicked(mBrandName, key);
						
					}
					
					@Override
					public void onInterstitialCloseAd(boolean paramBoolean) {
						onAdChapingClosed(mBrandName, key);
					}
					
					@Override
					public void onShowInterstitialScreen(String paramString) {
						onAdChapingShow(mBrandName, key);
					}
					
					@Override
					public void onVideoReward(String paramString, double paramDouble) {
					}
				});
			}
		});				
	}
	
	/**
	 * If the manager does not hold key yet, this call only sets the interstitial up, and nothing
	 * is shown; a later call shows it. Any exception is printed and swallowed.
	 */
	public static void showInterstitial(final String key) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (MangguoInterstitialManager.shareInstance().containInterstitiaByAppKey(key)) {
						MangguoInterstitialManager.shareInstance().adsMogoInterstitialByAppKey(key).interstitialShow(true);
					}
					else {
						initInterstitial(key);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});		
	}
	
	/**
	 * Gives the manager a new full-screen LinearLayout as the video container before it obtains
	 * the video for key_id, then attaches a listener that reports under the brand label.
	 */
	public static void initVideo(final String key_id) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LinearLayout layout = new LinearLayout(mContext);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				layout.setLayoutParams(layoutParams);
				MangguoInterstitialManager.setInitVideoViewGroup(layout);
				MangguoInterstitialManager.shareInstance().adsMogoVideoByAppKey(key_id);
				MangguoInterstitialManager.shareInstance().adsMogoVideoByAppKey(key_id).setMangguoInterstitialListener(new MangguoInterstitialListener() {
					
					@Override
					public View onInterstitialGetView() {
						// Returns no view here, whereas the interstitial listener returns the main
						// layout.
						return null;
					}
					
					@Override
					public void onShowInterstitialScreen(String paramString) {
						onAdVideoShow(mBrandName, key_id);
					}
					
					@Override
					public void onInterstitialRealClickAd(String paramString) {
						
					}
					
					@Override
					public void onInterstitialCloseAd(boolean paramBoolean) {
						onAdVideoClosed(mBrandName, key_id);
					}
					
					@Override
					public void onInterstitialClickAd(String paramString) {
						onAdVideoClicked(mBrandName, key_id);
					}
					
					@Override
					public boolean onInterstitialClickCloseButton() {
						return false;
					}
					
					@Override
					public boolean onInterstitialStaleDated(String paramString) {
						return false;
					}
					
					@Override
					public void onInitFinish() {
						
					}
					
					@Override
					public Class<? extends MangguoInterstitialCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
							MangguoCustomEventPlatformEnum paramMogoCustomEventPlatformEnum) {
						return null;
					}
					
					@Override
					public void onVideoReward(String paramString, double paramDouble) {
						
					}
				});
			}
		});				
	}
	
	/**
	 * Same pattern as showInterstitial: a key the manager does not know is only set up by this
	 * call, and exceptions are printed and swallowed.
	 */
	public static void showVideo(final String key) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (MangguoInterstitialManager.shareInstance().containVideoByAppKey(key)) {
						MangguoInterstitialManager.shareInstance().adsMogoVideoByAppKey(key).interstitialShow(true);
					}
					else {
						initVideo(key);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
		});				
	}

	public static void showSplashScreen(String key) {
	}
}
