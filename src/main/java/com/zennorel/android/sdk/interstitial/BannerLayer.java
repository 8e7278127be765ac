/*
 * Shows one house ad's HTML in a WebView added to the caller's container and reports its lifecycle
 * to a ClothLifecycleListener. The constructor installs the WebViewClient before loading the
 * markup so no page event is missed, then reports exposure right away. The shown flag lets only
 * the first page-finished or load-error event reach the listener. Impression trackers fire once
 * with that first event, and click trackers fire on every followed link. destroy detaches and
 * frees the WebView.
 */
package com.zennorel.android.sdk.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zennorel.android.sdk.beans.Ad;
import com.zennorel.android.sdk.common.AwUtils;
import com.zennorel.android.sdk.layer.api.ClothLifecycleListener;
import com.zennorel.android.sdk.publish.enumbean.ViewSize;

/**
 * The house banner (直投): the config's ad markup in a WebView that fills the banner frame. A
 * link followed in it is the click, opened in the browser. Events go to the listener as
 * banner/BannerLayerListener reads them: onExposure puts the frame in at once (the page loads in
 * it), onClosed tells the page is ready and shown, onPrepared is the click and onClicked a failed
 * load.
 */
public final class BannerLayer {
    private WebView webView;
    /**
     * Set by the first page-finished or load-error callback. Later ones, such as from a reload,
     * are ignored.
     */
    private boolean shown = false;

    public BannerLayer(final Activity activity, FrameLayout container, final Ad ad, ViewSize size,
                       final ClothLifecycleListener listener) {
        webView = new WebView(activity);
        container.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!shown) {
                    shown = true;
                    listener.onClosed();
                    AwUtils.sendTrackers(ad.getImp_trackers());
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (!shown) {
                    shown = true;
                    listener.onClicked();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                listener.onPrepared();
                AwUtils.sendTrackers(ad.getClk_trackers());
                try {
                    // Hands the link to an external app; the catch covers devices with nothing to
                    // open it.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    // no browser
                }
                // Returning true keeps the banner on the ad page instead of navigating inside the
                // WebView.
                return true;
            }
        });
        webView.loadDataWithBaseURL(null, ad.getAdm(), "text/html", "UTF-8", null);
        listener.onExposure();
    }

    public void destroy() {
        if (webView != null) {
            // Removing the view before destroying it keeps the container from holding a dead view.
            // Nulling the field makes a second destroy do nothing.
            if (webView.getParent() instanceof FrameLayout) {
                ((FrameLayout) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }
}
