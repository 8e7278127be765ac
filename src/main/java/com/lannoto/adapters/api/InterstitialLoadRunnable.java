/*
 * Loads the interstitial's creative into its WebView: a ration of type 2 is loaded from its hurl,
 * and any other type as inline HTML.
 */
package com.lannoto.adapters.api;

import com.lannoto.util.LannoToLog;

final class InterstitialLoadRunnable implements Runnable{

	private LannoToInterstitialAdapter interstitialAdapter;
	
	InterstitialLoadRunnable(LannoToInterstitialAdapter interstitialAdapter){
		this.interstitialAdapter = interstitialAdapter;
	}
	
	@Override
	public final void run() {
		LannoToLog.d("adsample SDK", "适配器 webviewLoadHtml中 webview加载物料");
		if (interstitialAdapter.ration.getType() == 2) {
			interstitialAdapter.webView.loadUrl(interstitialAdapter.ration.getHurl());
		} else {
			// With a null base URL, relative links in the HTML have no base to resolve against.
			interstitialAdapter.webView.loadDataWithBaseURL(null, interstitialAdapter.ration.getHtml(), "text/html", "UTF-8", null);
		}
	}
	
}
