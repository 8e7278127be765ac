/*
 * Reports banner load success with the adapter's count; BannerWebViewClient posts it to the ad
 * view's handler after a page finishes.
 */
package com.lannoto.adapters.api;

final class BannerFinishRunnable implements Runnable{

	private LannoToBannerAdapter bannerAdapter;
	
	BannerFinishRunnable(LannoToBannerAdapter bannerAdapter){
		this.bannerAdapter = bannerAdapter;
	}
	
	@Override
	public final void run() {
		bannerAdapter.notifyResult(true, bannerAdapter.count);
	}
	
}
