package com.lannoto.adview;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.lannoto.splash.LannoToSplash;
import com.lannoto.util.LannoToLog;

final class WebToolbarTouchListener
        implements View.OnTouchListener {
    private LannoToWebView webView;

    public WebToolbarTouchListener(LannoToWebView activity) {
        this.webView = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.webView.pressButton(view.getId());
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.webView.releaseButton(view.getId());
            Rect rect = new Rect();
            view.getLocalVisibleRect(rect);
            // Only act when the finger is lifted inside the button
            block7 : {
                if (!(motionEvent.getX() >= rect.left) || !(motionEvent.getX() <= rect.right) || !(motionEvent.getY() >= rect.top) || !(motionEvent.getY() <= rect.bottom)) break block7;
                if (this.webView.contentWebView != null) {
                    int n = view.getId();
                    if (n == 1) {
                        if (this.webView.contentWebView != null) {
                            this.webView.contentWebView.goBack();
                        }
                    } else if (n == 2) {
                        if (this.webView.contentWebView != null) {
                            this.webView.contentWebView.goForward();
                        }
                    } else if (n == 4) {
                        LannoToWebView.openInBrowser(this.webView);
                    } else if (n == 3) {
                        if (this.webView.contentWebView != null) {
                            this.webView.contentWebView.reload();
                        }
                    } else if (n == 6) {
                        try {
                            int n2 = Integer.parseInt(view.getTag().toString());
                            if (n2 == 6) {
                                if (this.webView.contentWebView != null) {
                                    this.webView.contentWebView.stopLoading();
                                    this.webView.onStopLoading();
                                }
                            } else if (this.webView.contentWebView != null) {
                                this.webView.contentWebView.reload();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else if (n == 5) {
                        if (LannoToSplash.splashListener != null && this.webView.isSplash) {
                            LannoToSplash.splashListener.onSplashClose();
                        }
                        this.webView.finish();
                    }
                }
                return true;
            }
            LannoToLog.d("adslefee SDK", new StringBuilder(String.valueOf(motionEvent.getX())).append(",").append(rect.left).append(",").append(rect.right).append(",").append(rect.top).append(",").append(rect.bottom).append(",").append(motionEvent.getY()).toString());
        }
        return true;
    }
}
