/*
 * Re-runs the client's finish check for the same WebView and URL after its delay, so the wait for
 * 100% progress repeats each second until done or timed out.
 */
package com.zennorel.android.sdk.interstitial;

import android.webkit.WebView;

import com.zennorel.android.sdk.utils.io.AwesomeDebug;

final class ProgressRecheckTask implements Runnable {
	private InterstitialWebViewClient client;
	// 进度控制
	private final WebView view;
	// 当前页面
	private final String url;

	ProgressRecheckTask(InterstitialWebViewClient client, WebView view, String pageUrl) {
		this.client = client;
		this.view = view;
		this.url = pageUrl;
	}

	public final void run() {
		AwesomeDebug.v("AdBcloth", "过1秒后再次检测进度");
		this.client.onPageFinished(this.view, this.url);
	}
}
