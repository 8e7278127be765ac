/*
 * Defers loading an API ad URL into the interstitial adapter until this runnable is executed.
 */
package com.lannoto.adapters.api;

final class InterstitialUrlRunnable implements Runnable {

	private LannoToInterstitialAdapter interstitialAdapter;
	private String url;

	public InterstitialUrlRunnable(LannoToInterstitialAdapter interstitialAdapter, String url) {
		this.interstitialAdapter = interstitialAdapter;
		this.url = url;
	}

	@Override
	public final void run() {
		interstitialAdapter.loadApiAd(url);
	}
}
