/*
 * Timer task that calls the web view's onLoadTimeout when it fires on the Timer's thread.
 */
package com.lannoto.adview;

import java.util.TimerTask;

final class WebViewTimeoutTask
        extends TimerTask {
    private LannoToWebView webView;

    WebViewTimeoutTask(LannoToWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void run() {
        this.webView.onLoadTimeout();
    }
}
