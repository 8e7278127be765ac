/*
 * When the web page starts a download, passes the link and title to LannoToUpdateService instead
 * of letting the WebView fetch it. It then closes the page and, for a splash page, tells the
 * splash listener it closed.
 */
package com.lannoto.adview;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.lannoto.controller.service.LannoToUpdateService;
import com.lannoto.splash.LannoToSplash;

final class WebDownloadListener
        implements DownloadListener {
    private LannoToWebView webView;

    WebDownloadListener(LannoToWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(this.webView, LannoToUpdateService.class);
        intent.putExtra("lefee_title", this.webView.title);
        intent.putExtra("lefee_link", url);
        intent.putExtra("promptInstall", this.webView.promptInstall);
        // The four report extras are added together, and only when at least one is non-empty;
        // otherwise the service receives none of them.
        if (!TextUtils.isEmpty(this.webView.downloadReportUrl) || !TextUtils.isEmpty(this.webView.installReportUrl) || !TextUtils.isEmpty(this.webView.runReportUrl) || !TextUtils.isEmpty(this.webView.packageName)) {
            intent.putExtra("durl", this.webView.downloadReportUrl);
            intent.putExtra("iurl", this.webView.installReportUrl);
            intent.putExtra("rurl", this.webView.runReportUrl);
            intent.putExtra("pkg", this.webView.packageName);
        }
        this.webView.startService(intent);
        if (LannoToSplash.splashListener != null && this.webView.isSplash) {
            LannoToSplash.splashListener.onSplashClose();
        }
        // Finishing after startService leaves the download to the service once the page is gone.
        this.webView.finish();
    }
}
