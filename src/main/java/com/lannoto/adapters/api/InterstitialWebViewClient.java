/*
 * Handles page events of the WebView for an API interstitial: link taps go to the adapter, a
 * finished page load reveals the ad view, and SSL errors cancel the load.
 */
package com.lannoto.adapters.api;

import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannoto.util.LannoToLog;

final class InterstitialWebViewClient extends WebViewClient {

	private LannoToInterstitialAdapter adapter;

	private InterstitialWebViewClient(LannoToInterstitialAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The byte argument is never read. It only gives this package-visible constructor a signature
	 * distinct from the private one.
	 */
	InterstitialWebViewClient(LannoToInterstitialAdapter adapter, byte b) {
		this(adapter);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LannoToLog.d("adslefee SDK", "\u63d2\u5c4fshouldOverrideUrlLoading  "+ url);
		// The adapter handles a tap only when the ad bean has an empty curl. Returning true keeps
		// the WebView itself from navigating in every case.
		if(this.adapter.adBean!=null&&TextUtils.isEmpty(this.adapter.adBean.getCurl())){
			this.adapter.handleUrlClick(url);
		}
		return true;
	}


	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		LannoToLog.d("adslefee SDK", "webview onPageFinished\u56de\u8c03\u6267\u884c");
		if(this.adapter.adView!=null){
			// A countdownTime of 0 shows the view without starting its countdown thread.
			if(this.adapter.countdownTime !=0){
				this.adapter.adView.startThread();
			}
			this.adapter.adView.showView();
		}
	}

	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,SslError error) {
            handler.cancel();
	}
}
