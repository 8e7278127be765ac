/*
 * Hosts an ad inside a WebView and reports its outcome to subclass hooks. A subclass calls
 * createWebview first, then loadData with HTML. When the page finishes loading, it is reported as
 * prepared, or as a no-fill failure if a load error was seen since the last loadData. Navigation
 * to the configured click URL becomes a click callback, and every other navigation is blocked.
 * Touch handling records down and up coordinates and fires an optional listener on release.
 */
package com.zennorel.android.sdk.publish.nativead;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennorel.android.sdk.common.AwUtils;
import com.zennorel.android.sdk.adapter.BannerAdapter;
import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.utils.AwLogger;
import com.zennorel.android.sdk.utils.AwesomeLayerSizeCalculater;

public abstract class AwNativeSclothAdapter extends BannerAdapter {

    private static final String TAG = "AwWebSclothLayer";
    public static final boolean onoff = true;
	/**
	 * Set by onReceivedError, cleared by loadData, and read in onPageFinished to choose between
	 * success and failure.
	 */
	protected boolean sclothPageError = false;
    protected int webWidth;
    protected int webHeight;
    /**
     * X and y of the most recent ACTION_UP in view-local pixels, overwritten on each release;
     * downPoint holds the same for ACTION_DOWN.
     */
    protected float[] upPoint = new float[2];
    protected float[] downPoint = new float[2];

    protected AwNativeSclothAdapter(Activity activity, AwProviderBean providerBean) {
        super(activity, providerBean);
    }

    protected WebView web;
    /**
     * Compared by exact string equality, so a variant such as the same URL with a query string
     * does not count as a click.
     */
    String aTagUrl= "http://com.aw.native/click";

    /**
     * Does nothing if createWebview has not run yet, because web is still null.
     */
    protected final void addJSInterface(Object object, String name) {
        if (web != null) {
            web.addJavascriptInterface(object, name);
        }
    }

    protected abstract void calculateRequestSize();

    protected final void calculateWebSize() {
        // The returned array is read as width at index 0 and height at index 1.
        int[] size= AwesomeLayerSizeCalculater.calculateLayerSize(getActivity(),
                SclothSize);
        webWidth = size[0];
        webHeight = size[1];
    }

    protected final WebViewClient createViewClient() {
        return new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // WebView still calls onPageFinished after an error, so this flag is what turns a
                // failed load into a no-fill report instead of a prepared one.
                if(!sclothPageError) {
                    webLayerPrepared(view);
                } else {
                    layerPreparedFailed(LayerErrorCode.ERROR_NO_FILL);
                }
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                sclothPageError = true;
                AwLogger.printLog(TAG, "banner page has error  " + errorCode + " description " + description, onoff);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (aTagUrl.equals(url)) {
                    webLayerClickedAndRequestBrowser(url);
                 }
                // Returning true cancels every navigation, so a non-matching URL is dropped
                // without any callback.
                return true;
            }
        };
    }

    public String getaTagUrl() {
        return aTagUrl;
    }

    protected abstract void webLayerPrepared(View web);


    /**
     * Creates the web view. The given listener, if any, is notified whenever
     * a touch on the web view is released.
     */
    protected final void createWebview(final View.OnClickListener click) {
        web = new WebView(getContext()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downPoint[0] = event.getX();
                    downPoint[1] = event.getY();
                }

                // The release fires the listener once per touch and passes the web view itself as
                // the clicked view.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    upPoint[0] = event.getX();
                    upPoint[1] = event.getY();
                    if (click != null) {
                        click.onClick(web);
                    }
                }

                // Move events are not passed to the WebView, so the page receives no drag or
                // scroll gestures.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return false;
                }

                return super.onTouchEvent(event);
            }
        };
        // Fully transparent, so the host layout shows through the page background.
        web.setBackgroundColor(0x00000000);
        web.getSettings().setJavaScriptEnabled(true);
        web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        web.getSettings().setDefaultTextEncodingName("UTF-8");
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.setVerticalScrollBarEnabled(false);
        web.setHorizontalScrollBarEnabled(false);
        web.setWebViewClient(createViewClient());
    }

    protected final void loadData(String data) {
        // Cleared before each load so that an error from a previous page cannot mark the new page
        // as failed.
        sclothPageError = false;
        // Skipped without notice if createWebview was not called, and in that case no prepared or
        // failed callback follows.
        if (web != null)
            web.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    protected final void requestSystemBrowser(String url) {
        AwUtils.openSystemBrowser(getContext(), url);
    }

    protected final void requestWebActivity(String url, boolean isActivity) {
        AwUtils.openWebActivity(getContext(), url, isActivity);
    }

    public void setaTagUrl(String aTagUrl) {
        this.aTagUrl = aTagUrl;
    }

    protected abstract void webLayerClickedAndRequestBrowser(String url);
}
