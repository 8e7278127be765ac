/*
 * Shared base for every provider adapter. A subclass starts a request and then calls the layer*
 * methods with the outcome. This class forwards each one to the ProviderListener given at init and
 * appends an AwListBean to the controller's bean list when a controller is set. A message with
 * code 1 on nonResponseHandler is the request timeout, and any result cancels it. init(listener)
 * must run before any layer method, because providerListener is used without a null check.
 */
package com.zennorel.android.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.zennorel.android.sdk.base.BaseController;
import com.zennorel.android.sdk.beans.AwListBean;
import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.listener.MAwActivityLifecycleListener;
import com.zennorel.android.sdk.listener.ProviderListener;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.publish.enumbean.LayerType;

/**
 * One provider's adapter: it passes the provider's results to the controller's ProviderListener,
 * records them in the controller's round (getBeanList) and times a request out after the
 * provider's timeout (getTimeout(), seconds; 0 waits for ever). A result that comes after the
 * timeout is dropped.
 */
public abstract class LayerBase implements MAwActivityLifecycleListener {
    protected final Context mContext;
    protected final AwProviderBean invariantProvider;
    /** Failures in this round, checked against the retry limit. */
    protected int failedTimes;
    /**
     * Cleared by resetTimeout at each request. While it is true, layerPrepared and non-timeout
     * failures are ignored.
     */
    boolean isOutTime;

    private final Activity activity;
    /**
     * Created together with this adapter, so the timeout message targets it. Code 1 is the only
     * code this class queues or removes.
     */
    private final Handler nonResponseHandler = new NonResponseHandler(this);
    private ProviderListener providerListener;
    private BaseController control;
    /**
     * The empty defaults let record() build beans before setRID or setAppIdAndKey have run.
     */
    private String rid = "";
    private String appKey = "";
    private long startTime;

    protected LayerBase(Activity activity, AwProviderBean provider) {
        this.activity = activity;
        this.mContext = activity;
        this.invariantProvider = provider;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final Context getContext() {
        return mContext;
    }

    public final AwProviderBean getProvider() {
        return invariantProvider;
    }

    public final void setControl(BaseController control) {
        this.control = control;
    }

    /** Called once by the factory: the listener for this adapter's events, then init(). */
    public final void init(ProviderListener listener) {
        this.providerListener = listener;
        init();
    }

    protected abstract void init();

    protected final void setRID(String rid) {
        this.rid = rid;
    }

    protected final void setAppIdAndKey(String appId, String appKey) {
        // Only appKey is kept; the appId argument is not stored.
        this.appKey = appKey;
    }

    /** A new request: results are taken again. */
    protected final void resetTimeout() {
        isOutTime = false;
    }

    protected final void sendNonResoponseHandler() {
        nonResponseHandler.removeMessages(1);
        if (invariantProvider.getTimeout() > 0) {
            // getTimeout() is in seconds, so 5 gives a 5000 ms delay, and the long literal keeps
            // the multiplication in long arithmetic. The earlier timer is removed first, so at
            // most one is pending.
            nonResponseHandler.sendEmptyMessageDelayed(1, invariantProvider.getTimeout() * 1000L);
        }
    }

    protected final void setstartTime() {
        startTime = SystemClock.elapsedRealtime();
    }

    protected final void layerRequestReport(LayerType type) {
        record(type, "request", "");
    }

    private void record(LayerType type, String action, String result) {
        if (control != null) {
            // failedTimes + 1 is the attempt number, so the first try records 1. The last value is
            // the milliseconds elapsed since setstartTime.
            control.getBeanList().add(new AwListBean(String.valueOf(type.getType()), action, result, rid, appKey,
                    String.valueOf(invariantProvider.getProviderId()), invariantProvider.getKeyList(), failedTimes + 1,
                    SystemClock.elapsedRealtime() - startTime));
        }
    }

    /** A result after the timeout is dropped; a result ends the timeout. */
    private boolean takeResult() {
        // Removing the timer here means a late timeout cannot fire after a result has already been
        // taken.
        nonResponseHandler.removeMessages(1);
        return !isOutTime;
    }

    protected final void layerPrepared(LayerType type, boolean report) {
        if (takeResult()) {
            if (report) {
                record(type, "prepared", "0");
            }
            providerListener.onProviderReady(invariantProvider);
        }
    }

    protected final void layerPreparedFailed(LayerType type, LayerErrorCode code, boolean report) {
        // ERROR_NON_RESPONSE gets through even when the window is closed, so the timeout failure
        // itself always reaches the listener and is counted.
        if (takeResult() || code == LayerErrorCode.ERROR_NON_RESPONSE) {
            failedTimes++;
            if (report) {
                record(type, "failed", code.name());
            }
            providerListener.onProviderFailed(invariantProvider, code);
        }
    }

    // The provider listeners take onStart as the click, onProviderClosed as the exposure and
    // onProviderClicked as the close (banner/BannerProviderListener).
    protected final void layerClicked(LayerType type, float x, float y) {
        providerListener.onStart();
    }

    protected final void layerClosed(LayerType type) {
        providerListener.onProviderClicked(invariantProvider);
    }

    protected final void layerExposure(LayerType type) {
        providerListener.onProviderClosed(invariantProvider);
    }

    /** Another adapter has taken over: this round's failures no longer count. */
    protected final void notInActivityRound() {
        // Zeroing the count lets the next request start fresh against the retry limit.
        failedTimes = 0;
    }

    @Override
    public final void onActivityDestroy() {
        // The pending timeout is dropped before subclass teardown, so it cannot fire on a
        // destroyed adapter.
        nonResponseHandler.removeMessages(1);
        callOnActivityDestroy();
    }

    protected abstract void callOnActivityDestroy();

    protected abstract void onRequestNonResponse();
}
