/*
 * Shows SDK banners keyed by placement id, caching the RelativeLayout that hosts each banner so
 * that later calls reuse it. showBanner records its key as the one currently displayed, and
 * captureView reads that key to snapshot the same banner. SDK events are forwarded to
 * AdBaseHelper's reports under the brand label. init must run first because it creates the map.
 */
package com.brinevik.horse.logic.offerwall;

import android.widget.RelativeLayout;

import com.qhad.ads.sdk.adcore.Qhad;
import com.qhad.ads.sdk.interfaces.IQhAdEventListener;
import com.qhad.ads.sdk.interfaces.IQhBannerAd;

import java.util.HashMap;

public class QhadHelper extends AdBaseHelper {

	private static String mBrandName = "_360";
	private static HashMap<String, RelativeLayout> mAds;
	
	public static void init() {
		mAds = new HashMap<String, RelativeLayout>();
	}
	
	public static void showBanner(final String key, final int height) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setCurAdsDisplayingKey(key);
				
				// A cached container is only moved back into place; no new ad is requested for it.
				RelativeLayout oldAd = mAds.get(key);
				if (oldAd != null) {
					sendViewToHeight(oldAd, height);
					showBanner();
				}
				else {
					RelativeLayout adView = new RelativeLayout(mContext);
				    
				    // If this returns null, the container is neither cached nor attached, so the
				    // next call with this key tries again.
				    IQhBannerAd bannerad = Qhad.showBanner(adView, mContext, key, false);
				    
				    if (bannerad != null) {
					    bannerad.setAdEventListener(new IQhAdEventListener() {						
							@Override
							public void onAdviewDestroyed() {
								
							}
							
							@Override
							public void onAdviewClosed() {
								onAdBannerClosed(mBrandName, key);
							}
							
							@Override
							public void onAdviewClicked() {
								onAdBannerClicked(mBrandName, key);
							}
							
							@Override
							public void onAdviewDismissedLandpage() {
								onAdBannerClickFinish(mBrandName, key);
							}
							
							@Override
							public void onAdviewIntoLandpage() {
							}
							
							@Override
							public void onAdviewRendered() {
								onAdBannerShow(mBrandName, key);
							}
							
							@Override
							public void onAdviewGotAdFail() {
								// A failed fetch is reported as a request event carrying "failed".
								onAdBannerRequest(mBrandName, key, "failed");
							}
							
							@Override
							public void onAdviewGotAdSucceed() {
								
							}
						});
					    mAds.put(key, adView);
					    sendViewToShow(adView, height);
				    }
				}
			}
		});			
	}
	
	public static void hideBanner(String key) {
		// For an unknown key, this passes null to the base hideBanner.
		AdBaseHelper.hideBanner(mAds.get(key));
	}
	
	public static void captureView(String desPath, String desName, int desWidth, int desHeight) {
		// Uses the last key given to showBanner; when no container is cached under it, null goes
		// to doCaptureView.
		RelativeLayout curView = mAds.get(getCurAdsDisplayingKey());
		doCaptureView(curView, mBrandName, false, 0, desPath, desName, desWidth, desHeight);
	}
}
