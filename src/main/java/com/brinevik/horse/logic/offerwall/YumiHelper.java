/*
 * Shows Scloth banner ads, keeping one banner and its FrameLayout container per ad key in static
 * maps. showBanner runs on the UI thread. For a cached key it only repositions and reshows the
 * container. Otherwise it builds a banner, routes its events to the AdBaseHelper report hooks
 * under the brand name, requests it and caches both. hideBanner and captureView look containers up
 * by key, and the lifecycle methods forward resume, pause and destroy to every cached banner.
 */
package com.brinevik.horse.logic.offerwall;

import android.widget.FrameLayout;

import com.zennorel.android.sdk.publish.Scloth;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.publish.enumbean.ViewSize;
import com.zennorel.android.sdk.publish.listener.IAwSclothListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class YumiHelper extends AdBaseHelper {
	/**
	 * This map and layoutForbanners share keys; showBanner fills both together and onDestroy
	 * clears both together.
	 */
	private static HashMap<String, Scloth> banners = new HashMap<String, Scloth>();
	private static HashMap<String, FrameLayout> layoutForbanners = new HashMap<String, FrameLayout>();
	private static String mBrandName = "yumi";
	
	public static void init() {
		
	}
	
	public static void showBanner(final String key, final int height) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The key is recorded before either branch, so captureView later targets this
				// container.
				setCurAdsDisplayingKey(key);
				// Presence is judged by the container map, so a cached key skips creating and
				// requesting a banner.
				if (layoutForbanners.get(key) != null) {
					sendViewToHeight(layoutForbanners.get(key), height);
					showBanner();
				} else {
					Scloth userBanner = new Scloth(mContext, key, "");
					FrameLayout bannerContainer = new FrameLayout(mContext);
					userBanner.setSclothContainer(bannerContainer, ViewSize.SCLOTH_SIZE_AUTO);
					userBanner.setSclothEventListener(new IAwSclothListener() {
						@Override
						public void onSclothPrepared() {
							
						}

						@Override
						public void onSclothPreparedFailed(LayerErrorCode errorCode) {
							onAdBannerRequest(mBrandName, "", errorCode.getMsg());
						}

						@Override
						public void onSclothExposure() {
							onAdBannerShow(mBrandName, "");		
						}

						@Override
						public void onSclothClicked() {
							onAdBannerClicked(mBrandName, "");	
						}

						@Override
						public void onSclothClosed() {
							onAdBannerClosed(mBrandName, "");	
						}
					});
					userBanner.requestAwScloth();
					// The banner is cached whether or not the request succeeds, so a repeat call
					// for this key requests again only after onDestroy.
					banners.put(key, userBanner);
					layoutForbanners.put(key, bannerContainer);
					
					// The container is shown right away, before the request completes.
					sendViewToShow(bannerContainer, height);
				}
			}
		});
	}
	
	public static void hideBanner(String key) {
		// An unknown key passes null on to the inherited hideBanner.
		hideBanner(layoutForbanners.get(key));
	}
	
	public static void captureView(final String desPath, final String desName, final int desWidth, final int desHeight) {
		// Captures the container of the key last passed to showBanner; if that key has no cached
		// container, null is passed.
		doCaptureView(layoutForbanners.get(getCurAdsDisplayingKey()), mBrandName, false, 0L, desPath, desName, desWidth, desHeight);
	}
	
	public static void onResume() {
		doOnBannerEvent("resume");
	}
	
	public static void onPause() {
		doOnBannerEvent("pause");
	}
	
	public static void onDestroy() {
		doOnBannerEvent("destroy");
		// Destroyed banners and their containers belong to the old activity; the next show requests anew.
		banners.clear();
		layoutForbanners.clear();
	}
		
	/**
	 * Action strings other than resume, pause and destroy leave every banner untouched.
	 */
	private static void doOnBannerEvent(String action) {
		Iterator<Map.Entry<String, Scloth>> iter = banners.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, Scloth> entry = iter.next();
			Scloth yumiBanner = entry.getValue();
			if (action.equals("resume")) {
				yumiBanner.onResume();
			} else if (action.equals("pause")) {
				yumiBanner.onPause();
			} else if (action.equals("destroy")) {
				yumiBanner.onDestroy();
			}
		}
	}
}
