package com.lannoto.adapters.api;

import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannoto.util.LannoToLog;

final class BannerWebViewClient extends WebViewClient{

	private LannoToBannerAdapter bannerAdapter;
	
	BannerWebViewClient(LannoToBannerAdapter bannerAdapter) {
		this.bannerAdapter = bannerAdapter;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Only ads whose type is not 1 report success when the page finishes. If the view has
		// no handler, nothing is reported.
		if(bannerAdapter.ad != null && bannerAdapter.ad.getType() != 1) {
			Handler handler = bannerAdapter.adView.getHandler();
			if (handler != null) {
				handler.post(new BannerFinishRunnable(bannerAdapter));
			}
		}
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Reject pages whose certificate cannot be verified
		handler.cancel();
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		LannoToLog.e("adsample SDK", "adsample banner shouldOverrideUrlLoading  " + url);
		// Opens the link only when clicks are allowed and the ad has no curl. Returning true
		// keeps every navigation out of this WebView.
		if (bannerAdapter.clickable && bannerAdapter.ad != null && TextUtils.isEmpty(bannerAdapter.ad.getCurl())) {
			bannerAdapter.openUrl(url);
		}
		return true;
	}
	
}
