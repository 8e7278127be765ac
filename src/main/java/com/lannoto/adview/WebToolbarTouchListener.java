/*
 * Drives the in-ad browser's toolbar: the LannoToWebView shows the pressed and released looks, and
 * an action runs only if the finger lifts inside the button's visible area. Buttons are told apart
 * by view id, which maps to back, forward, reload, open in browser, stop-or-reload and close.
 */
package com.lannoto.adview;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.lannoto.splash.LannoToSplash;
import com.lannoto.util.LannoToLog;

final class WebToolbarTouchListener
        implements View.OnTouchListener {
    private LannoToWebView webView;

    public WebToolbarTouchListener(LannoToWebView webView) {
        this.webView = webView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Every event returns true, and consuming DOWN is what makes the matching UP arrive here.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.webView.pressButton(view.getId());
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.webView.releaseButton(view.getId());
            Rect rect = new Rect();
            // The visible rect is in the view's own coordinates, like getX and getY, so dragging
            // off the button before lifting cancels the action.
            view.getLocalVisibleRect(rect);
            // Only act when the finger is lifted inside the button
            insideButton : {
                if (!(motionEvent.getX() >= rect.left) || !(motionEvent.getX() <= rect.right) || !(motionEvent.getY() >= rect.top) || !(motionEvent.getY() <= rect.bottom)) break insideButton;
                // No button acts while contentWebView is null, but the touch is still consumed.
                if (this.webView.contentWebView != null) {
                    int id = view.getId();
                    if (id == 1) {
                        if (this.webView.contentWebView != null) {
                            this.webView.contentWebView.goBack();
                        }
                    } else if (id == 2) {
                        if (this.webView.contentWebView != null) {
                            this.webView.contentWebView.goForward();
                        }
                    } else if (id == 4) {
                        LannoToWebView.openInBrowser(this.webView);
                    } else if (id == 3) {
                        if (this.webView.contentWebView != null) {
                            this.webView.contentWebView.reload();
                        }
                    } else if (id == 6) {
                        try {
                            // The tag switches this button between stop and reload: tag 6 stops
                            // the load and tells the page it stopped, and any other number
                            // reloads. A missing or non-numeric tag is caught and does nothing.
                            int tag = Integer.parseInt(view.getTag().toString());
                            if (tag == 6) {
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
                    } else if (id == 5) {
                        // Close notifies the splash listener only for a splash page, then finishes
                        // the page.
                        if (LannoToSplash.splashListener != null && this.webView.isSplash) {
                            LannoToSplash.splashListener.onSplashClose();
                        }
                        this.webView.finish();
                    }
                }
                return true;
            }
            // Reached only when the finger lifts outside the button, and logs the touch and rect
            // coordinates.
            LannoToLog.d("adslefee SDK", new StringBuilder(String.valueOf(motionEvent.getX())).append(",").append(rect.left).append(",").append(rect.right).append(",").append(rect.top).append(",").append(rect.bottom).append(",").append(motionEvent.getY()).toString());
        }
        return true;
    }
}
