package com.brinevik.horse.logic.offerwall;

import android.app.Activity;

import com.ralrelio.mangguo.adp.MangguoBannerCustomEventPlatformAdapter;
import com.ralrelio.mangguo.itl.MangguoConfigInterface;
import com.ralrelio.mangguo.model.obj.Ration;
import com.baidu.ops.appunion.sdk.AppUnionSDK;
import com.baidu.ops.appunion.sdk.banner.BaiduBanner;

/**
 * 百通定制适配器
 *
 */
public class BaiTongBannerCustomAdapter extends MangguoBannerCustomEventPlatformAdapter {
	
	private BaiduBanner banner;

	public BaiTongBannerCustomAdapter(MangguoConfigInterface anInterface, Ration ration) {
		super(anInterface, ration);
	}
	
	/**
	 * Quits the SDK and drops the banner reference, so the next request builds a fresh banner.
	 */
	@Override
	public void onFinishClearCache() {
		Activity activity = getMangguoActivity();
		AppUnionSDK.getInstance(activity).quitSdk();
		if (banner != null) {
			banner = null;
		}
	}

	@Override
	public void startRequestBannerAd() {
		Activity activity = getMangguoActivity();
		// Without an activity, failure is reported to the mediation layer and the SDK is not
		// initialized.
		if (activity == null) {
			notifyAdsmogoAdRequestAdFail();
			return;
		}
		
		// init sdk
		AppUnionSDK.getInstance(activity).initSdk();
		
		// The banner is created only after the SDK is initialized for this activity, then handed
		// to the adapter.
		banner = new BaiduBanner(activity);
		this.addAdView(banner);
	}

}
