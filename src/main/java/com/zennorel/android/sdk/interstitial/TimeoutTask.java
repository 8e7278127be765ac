/*
 * Task posted at each page start that asks the client to handle a load timeout, ignored once the
 * page has finished.
 */
package com.zennorel.android.sdk.interstitial;

import android.webkit.WebView;

final class TimeoutTask implements Runnable {
	private BaseWebViewClient webViewClient;
	// 渲染页面
	private final WebView view;

	TimeoutTask(BaseWebViewClient webViewClient, WebView webView) {
		this.webViewClient = webViewClient;
		this.view = webView;
	}

	@Override
	public final void run() {
		webViewClient.handleTimeout(view);
	}
}
