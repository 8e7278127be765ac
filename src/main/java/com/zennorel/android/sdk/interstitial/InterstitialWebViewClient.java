/*
 * Decides when the interstitial page counts as loaded. If the load has not timed out and progress
 * reaches 100%, it either marks the ad prepared (preload 1) or shows it and reports the
 * impression. Below 100% it schedules a recheck one second later.
 */
package com.zennorel.android.sdk.interstitial;

import android.webkit.WebView;

import com.zennorel.android.sdk.utils.io.AwesomeDebug;

final class InterstitialWebViewClient extends BaseWebViewClient {
	private InterstitialController controller;

	InterstitialWebViewClient(InterstitialController controller) {
		super(controller);
		this.controller = controller;
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		if (!this.timedOut) {

			int progress = webView.getProgress();
			AwesomeDebug.v("AdBcloth", "插屏进度=" + progress + "%");

			// pageFinished keeps this from running twice, as onPageFinished may be called again by
			// the WebView or by the recheck task.
			if ((progress >= 100) && (!this.pageFinished)) {
				this.pageFinished = true;
				
				// Preloading only announces readiness; show() later displays the dialog.
				if (controller.preload == 1) {
					// 插屏加载完毕
					controller.notifyPrepared("");
					controller.state = LoadState.PREPARED;
				} else {
					// 弹出插屏
					controller.dialog.show();

					// 展示事件
					controller.reportShow("");
				}

			} else if (progress < 100) {
				// 1秒后再次检测进度
				ProgressRecheckTask task = new ProgressRecheckTask(this, webView, url);
				controller.handler.postDelayed(task, 1000L);
			}
		}
	}
}
