/*
 * Custom banner adapter for an ad mediation framework. On a banner request it initialises the
 * app-union SDK for the current activity and adds a new banner view. On cache clear it quits that
 * SDK and drops the banner reference.
 */
package com.brinevik.horse.logic.offerwall;

import android.app.Activity;

import com.lannoto.adapters.LannoToBannerCustomEventPlatformAdapter;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToRation;
import com.baidu.ops.appunion.sdk.AppUnionSDK;
import com.baidu.ops.appunion.sdk.banner.BaiduBanner;

/**
 * 百通定制适配器
 *
 */
public class BaiTongBannerCustomAdapter extends LannoToBannerCustomEventPlatformAdapter {
	
	private BaiduBanner banner;

	public BaiTongBannerCustomAdapter(LannoToConfigInterface anInterface, LannoToRation ration) {
		super(anInterface, ration);
	}
	
	@Override
	public void onFinishClearCache() {
		Activity activity = getadslefeeActivity();
		AppUnionSDK.getInstance(activity).quitSdk();
		if (banner != null) {
			banner = null;
		}
	}

	@Override
	public void startRequestBannerAd() {
		Activity activity = getadslefeeActivity();
		// Without an activity no SDK init happens, and the framework is told the request failed.
		if (activity == null) {
			notifyadslefeeAdRequestAdFail();
			return;
		}
		
		// init sdk
		AppUnionSDK.getInstance(activity).initSdk();
		
		// Each request creates a new banner that replaces any earlier reference.
		banner = new BaiduBanner(activity);
		this.addAdView(banner);
	}

}
