/*
 * Shows a SplashAD into the given parent and puts a skip TextView over the activity content. The
 * SplashAD listener callbacks are turned into the layer's exposure, click, close and failure
 * reports. init builds the listener, and onPrepareSplashLayer must come after it because it passes
 * that listener, the skip view and provider keys 1 and 2 to each new SplashAD. The skip view is
 * removed on dismiss, on each new request, on failure and on destroy. skipClicked links the skip
 * tap and the dismiss callback so that a close is reported once.
 */
package com.zennorel.android.sdk.adapter.gta;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.publish.adapter.AwCustomerSplashAdapter;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.utils.io.AwesomeDebug;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

/**
 * Splash adapter that shows a SplashAD into the parent and adds its own skip view over the
 * activity content, removed again on dismiss, on the next request and on destroy.
 */
public class GtaSplashAdapter extends AwCustomerSplashAdapter {

    private static final String TAG = "GtaSplashAdapter";

    protected GtaSplashAdapter(Activity context, AwProviderBean provider) {
        super(context, provider);
    }

    @Override
    protected void init() {
        AwesomeDebug.i("GtaSplashAdapter", "appId : " + getProvider().getKey(1));
        AwesomeDebug.i("GtaSplashAdapter", "pId : " + getProvider().getKey(2));
        // The listener is built once and reused by every SplashAD that onPrepareSplashLayer
        // creates.
        splashListener = new SplashADListener() {
            @Override
            public void onADClicked() {
                AwesomeDebug.D("GtaSplashAdapter", "gdt banner clicked");
                // onADClicked gives no touch position, so fixed coordinates are passed.
                layerClicked(-99.0F, -99.0F);
            }

            @Override
            public void onADDismissed() {
                AwesomeDebug.D("GtaSplashAdapter", "gdt banner closed");
                removeSkipView();
                // A skip-view tap sets skipClicked and already reports the close, so it is not
                // reported twice.
                if (!skipClicked) {
                    layerClosed();
                }
            }

            @Override
            public void onADPresent() {
                AwesomeDebug.D("GtaSplashAdapter", "gdt banner shown");
                layerExposure();
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onNoAD(final int i) {
                AwesomeDebug.D("GtaSplashAdapter", "gdt banner failed " + i);
                // The SDK's numeric code is mapped through decodeErrorCode before it is reported.
                layerPreparedFailed(decodeErrorCode(i));
            }
        };
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    protected final void callOnActivityDestroy() {
        if (null != splashAd) {
            splashAd = null;
        }
        // The skip view is added to the activity content rather than the parent, so it has to be
        // taken off here too.
        removeSkipView();
    }

    /** Takes this adapter's skip view off the activity content again. */
    private void removeSkipView() {
        // The parent check and the reset to null make repeat calls harmless: a second call finds
        // skipView null and does nothing.
        if (skipView != null && skipView.getParent() != null) {
            ((ViewGroup) skipView.getParent()).removeView(skipView);
        }
        skipView = null;
    }

    final LayerErrorCode decodeErrorCode(int code) {
        // For example, 500 gives invalid, 501 gives no fill, 404 gives network error, and 502 or 0
        // gives internal.
        if (code == 500) {
            return LayerErrorCode.ERROR_INVALID;
        } else if (code == 501) {
            return LayerErrorCode.ERROR_NO_FILL;
        } else if (code >= 400 && code < 500) {
            return LayerErrorCode.ERROR_NETWORK_ERROR;
        } else {
            return LayerErrorCode.ERROR_INTERNAL;
        }
    }

    private SplashAD splashAd;
    private SplashADListener splashListener;
    private View skipView;
    /**
     * Cleared at the start of each request, then set only by a skip tap.
     */
    boolean skipClicked;
    boolean isshow;

    private int dip2px(Context context, int i) {
        float f = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, so at density 2.0, 48 dp gives 96.5 and then 96.
        return (int) (f * i + .5f);
    }

    @Override
    protected void onPrepareSplashLayer(final ViewGroup parent) {
        try {
            AwesomeDebug.D("GtaSplashAdapter", "gdt request new banner");
            skipClicked = false;
            removeSkipView();
            final TextView skip = new TextView(getContext());
            skip.setTextColor(Color.WHITE);
            // At density 2.0 this passes 10 (5 × 2.0 + 0.5, truncated).
            skip.setTextSize(dip2px(getContext(), 5));
            skip.setVisibility(View.VISIBLE);
            skip.setBackgroundColor(Color.TRANSPARENT);
            skip.setGravity(Gravity.CENTER);
                // Without manual cancel, the view has no text and stays transparent, but it still
                // takes taps.
                if (getProvider().getGlobal().canManualCancel()) {
                    skip.setText("跳过");
                    skip.setBackgroundColor(0x80000000);
                }
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(dip2px(getContext(), 48), ViewGroup.LayoutParams
                    .WRAP_CONTENT);
            // This places a 48 dp wide box in the top-right corner, 10 dp in from each edge.
            fl.gravity = Gravity.RIGHT | Gravity.TOP;
            fl.rightMargin = dip2px(getContext(), 10);
            fl.topMargin = dip2px(getContext(), 10);
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This is set before layerClosed so that the later onADDismissed skips a
                    // second close report.
                    skipClicked = true;
                    layerClosed();
                }
            });
            // The view is on screen before SplashAD receives it as the skip view.
            getActivity().addContentView(skip, fl);
            skipView = skip;
            splashAd = new SplashAD(getActivity(),
                    parent,
                    skip,
                    getProvider().getKey(1),
                    getProvider().getKey(2),
                    splashListener,
                    0);
        } catch (final Exception e) {
            // Any exception also drops the overlay so that no skip view is left behind, and it is
            // reported as internal.
            removeSkipView();
            layerPreparedFailed(LayerErrorCode.ERROR_INTERNAL);
        }

    }
}
