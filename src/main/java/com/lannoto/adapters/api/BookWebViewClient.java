/*
 * Handles the book adapter's API ad page. When the page finishes, it wraps the ad view in a single
 * native ad info and reports success. Clicked links are handed to the adapter instead of being
 * navigated.
 */
package com.lannoto.adapters.api;

import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.lannoto.book.LannoToBookNativeAdInfo;

import java.util.ArrayList;

final class BookWebViewClient extends WebViewClient {

	private LannoToBookAdapter bookAdapter;

	BookWebViewClient(LannoToBookAdapter bookAdapter) {
		this.bookAdapter = bookAdapter;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		// Builds a one-item list holding a fresh info that centers the ad view at the adapter's
		// requested width and height.
		bookAdapter.info_list = new ArrayList<LannoToBookNativeAdInfo>();
		bookAdapter.info = new LannoToBookNativeAdInfo(bookAdapter.context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bookAdapter.adWidth, bookAdapter.adHeight);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		bookAdapter.info.addView(bookAdapter.adView, params);
		//创建adapter代理
		bookAdapter.info.setLannoToNativeAdapterListener(new BookNativeAdListener(bookAdapter, bookAdapter.count, bookAdapter.bean.getAdid(), bookAdapter.getRation(), bookAdapter.bean));
		bookAdapter.info_list.add(bookAdapter.info);
		bookAdapter.notifyResult(true, bookAdapter.count);
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Reject pages whose certificate cannot be verified
		handler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Links open through the adapter only when the bean has no click URL; returning true keeps
		// every navigation out of this WebView.
		if (bookAdapter.bean != null && TextUtils.isEmpty(bookAdapter.bean.getCurl())) {
			bookAdapter.openUrl(url);
		}
		return true;
	}
	
}
