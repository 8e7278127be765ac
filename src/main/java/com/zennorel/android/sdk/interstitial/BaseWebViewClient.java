/*
 * Watches the interstitial WebView's page load and its link taps. Each page start resets the
 * shared pageFinished and timedOut flags and posts a timeout on the controller's handler. A link
 * navigation counts as an ad click: it closes the dialog, reports the click and opens the URL
 * according to the ad's action.
 */
package com.zennorel.android.sdk.interstitial;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennorel.android.sdk.core.AwUtils;
import com.zennorel.android.sdk.beans.Ad;
import com.zennorel.android.sdk.utils.io.AwesomeDebug;

/**
 * 公共WebView监听
 */
public class BaseWebViewClient extends WebViewClient {
	/**
	 * Delay in milliseconds before a page that has not finished loading counts as a failed show.
	 */
	private static final int TIMEOUT = 7500;
	private InterstitialController controller;
	protected boolean pageFinished;
	protected boolean timedOut;

	protected BaseWebViewClient(InterstitialController controller) {
		this.controller = controller;
	}

	/**
	 * Runs from TimeoutTask and does nothing once the page has finished; otherwise timedOut makes
	 * later finish checks ignore this load.
	 */
	public final void handleTimeout(WebView view) {
		// 页面超时
		if (!pageFinished) {
			timedOut = true;
			view.stopLoading();
			AwesomeDebug.v("AdBcloth", "插屏加载超时");
			controller.reportShowFailure(FailReason.FAILED_SHOW_OUTTIME);
		}
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		// Both flags are reset so each new load gets a fresh finish check and its own timeout
		// window.
		this.pageFinished = false;
		this.timedOut = false;
		TimeoutTask task = new TimeoutTask(this, webView);
		controller.handler.postDelayed(task, TIMEOUT);
		super.onPageStarted(webView, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// 点击
		Ad ad = ((Ad) webView.getTag());
		controller.dialog.cancel();
		controller.reportClick();

		// Action 1 opens the built-in browser; actions 2 and 3 try a system VIEW intent and fall
		// back to the built-in browser if starting it throws; other values open nothing.
		switch (ad.getAction()) {
		case 1:
			AwUtils.openBrowser(controller.activity, url, true);
			break;
		case 2:
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				controller.activity.startActivity(intent);
			} catch (Exception ex) {
				AwesomeDebug.v("AdBcloth", "无法调用系统浏览器，改用内置浏览器");
				AwUtils.openBrowser(controller.activity, url, true);
			}
			break;
		case 3:
			uri = Uri.parse(url);
			intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				controller.activity.startActivity(intent);
			} catch (Exception ex) {
				AwesomeDebug.v("AdBcloth", "无法调用系统浏览器，改用内置浏览器");
				AwUtils.openBrowser(controller.activity, url, true);
			}

		default:

		}
		// Returning true keeps the WebView from navigating itself.
		return true;
	}

}
