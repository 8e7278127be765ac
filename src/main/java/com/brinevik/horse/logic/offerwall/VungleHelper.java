/*
 * Drives the Vungle SDK singleton. initVungleAd initializes it with an app id and registers one
 * event listener. The two show methods set curAdsType and then play an ad if one is playable. The
 * listener reads curAdsType to send the start and end of each ad either to interstitial reports or
 * to app-trial process events. The lifecycle methods forward pause and resume, and onDestroy
 * clears the listeners. captureView snapshots the root view of the top activity.
 */
package com.brinevik.horse.logic.offerwall;

import android.app.Activity;
import android.view.View;

import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;
import com.brinevik.horse.logic.offerwall.tools.CaptureViewUtils;

import java.util.HashMap;

public class VungleHelper extends AdBaseHelper {

	private static String mBrandName = "vungle";
	
	/**
	 * Shared between the show methods and the listener; the last show call decides how the next
	 * start and end are reported. Starts as ORIGINAL.
	 */
	private static AdBaseHelper.ADS_TYPE curAdsType = ADS_TYPE.ORIGINAL; 
	/**
	 * Fetched once, when the class loads; every method uses this same instance.
	 */
	static final VunglePub vunglePub = VunglePub.getInstance();
	// 设置初始化 SDK
	public static void initVungleAd(final String appId) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
						// 设置初始化 SDK
						vunglePub.init(mContext,
								appId);
						final AdConfig adConfig = vunglePub
								.getGlobalAdConfig();
						// 设置返回按钮无效
						adConfig.setBackButtonImmediatelyEnabled(false);
						// 配置监听器
						vunglePub.setEventListeners(new EventListener() {
							@Override
							public void onAdUnavailable(String reason) {

							}

							@Override
							public void onAdStart() {
								// Trial events carry an empty parameter map.
								if (curAdsType == ADS_TYPE.TRIAL) {
									onAppTrialProcess(APP_TRIAL_ACTION.SHOW, mBrandName , new HashMap<String, String>());
								}
								else {
									onAdChapingShow(mBrandName, appId);
								}
							}

							@Override
							public void onAdEnd(boolean wasSuccessfulView,
									boolean wasCallToActionClicked) {
								
								// Example: an ORIGINAL ad that was viewed successfully and clicked
								// reports clicked, then closed. An ORIGINAL ad that was not viewed
								// successfully reports no close. A TRIAL ad reports CLICK only if
								// it was clicked, and always reports DISMISS.
								if (wasCallToActionClicked) {
									
									if (curAdsType == ADS_TYPE.ORIGINAL) {
										onAdChapingClicked(mBrandName, appId);
									}
									else {
										onAppTrialProcess(APP_TRIAL_ACTION.CLICK, mBrandName, new HashMap<String, String>());
									}
								}
								
								if (curAdsType == ADS_TYPE.ORIGINAL) {
									if (wasSuccessfulView) {
										onAdChapingClosed(mBrandName, appId);
									}
								}
								else {
									onAppTrialProcess(APP_TRIAL_ACTION.DISMISS, mBrandName, new HashMap<String, String>());
								}			
							}

							@Override
							public void onAdPlayableChanged(boolean isAdPlayable) {

							}

							@Override
							public void onVideoView(boolean isCompletedView,
									int watchedMillis, int videoDurationMillis) {

							}
						});
					}
			});
	}

	public static void showVungleVideo() {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Set in the same UI-thread runnable as playAd, so the type is in place before the
				// ad starts.
				curAdsType = ADS_TYPE.ORIGINAL;
				// When nothing is playable, nothing plays and no event fires, but curAdsType has
				// still changed.
				if (vunglePub.isAdPlayable()) {
					vunglePub.playAd();
				}
			}
			});
	}
	
	public static void showVungleVideoTypeTrial() {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				curAdsType = ADS_TYPE.TRIAL;
				if (vunglePub.isAdPlayable()) {
					vunglePub.playAd();
				}
			}
			});
	}
	
	/**
	 * Reports the same playability check that gates playAd.
	 */
	public static boolean isAdsCached() {
		return vunglePub.isAdPlayable();
	}
	
	public static void onPause() {
		vunglePub.onPause();
	}
	
	public static void onResume() {
		vunglePub.onResume();
	}
	
	/**
	 * Removes the listeners registered in initVungleAd, so no further events are reported unless
	 * initVungleAd runs again.
	 */
	public static void onDestroy() {
		vunglePub.clearEventListeners();
	}

	public static void captureView(String desPath, String desName, int desWidth, int desHeight) {
		View curView = null;
		// If the top-activity lookup throws, curView stays null and is still passed on.
		try {
			Activity curActivity = CaptureViewUtils.getCurTopActivity();
			curView = curActivity.getWindow().getDecorView().getRootView();
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		doCaptureView(curView, mBrandName, true, 1000, desPath, desName, desWidth, desHeight);
	}
}
