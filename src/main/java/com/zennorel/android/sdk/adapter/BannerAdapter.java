/*
 * Base for banner providers' adapters. prepareSclothLayer stores the size and the controller's
 * handler, restarts the timeout and the timing, and then either fails at once or hands the request
 * to the subclass through onPrepareSclothLayer. Subclasses answer with layerPrepared or
 * layerPreparedFailed. These forward to LayerBase under the banner layer type, which records each
 * outcome in the controller's round.
 */
package com.zennorel.android.sdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.publish.enumbean.LayerType;
import com.zennorel.android.sdk.publish.enumbean.ViewSize;
import com.zennorel.android.sdk.utils.device.DeviceUtils;

/**
 * Banner (Scloth) adapter. Its view goes to the controller's handler as message 9, which puts it
 * into the banner container.
 */
public abstract class BannerAdapter extends LayerBase {
    protected ViewSize SclothSize;
    private Handler handler;

    protected BannerAdapter(Activity activity, AwProviderBean bean) {
        super(activity, bean);
    }

    /**
     * 预加载广告: checks the retry limit (0 = none) and the network, then asks the provider.
     */
    public final void prepareSclothLayer(ViewSize size, Handler handler, String rid, String appId, String appKey) {
        this.SclothSize = size;
        this.handler = handler;
        setRID(rid);
        setAppIdAndKey(appId, appKey);
        // Order matters here. The timeout flag is cleared and the no-response timer restarted
        // before any early failure, so even an immediate retry-limit or network failure is still
        // taken and reported.
        resetTimeout();
        sendNonResoponseHandler();
        setstartTime();
        int retryLimit = invariantProvider.getGlobal().getRetryLimit();
        // For example, a limit of 3 with failedTimes at 3 fails with ERROR_OVER_RETRY_LIMIT
        // without contacting the provider. failedTimes goes back to 0 only through
        // onRoundFinished.
        if (retryLimit != 0 && failedTimes >= retryLimit) {
            layerPreparedFailed(LayerErrorCode.ERROR_OVER_RETRY_LIMIT);
        } else if (!DeviceUtils.isNetworkAvailable(mContext)) {
            layerPreparedFailed(LayerErrorCode.ERROR_INVALID_NETWORK);
        } else {
            layerRequestReport(LayerType.TYPE_SCLOTH);
            onPrepareSclothLayer();
        }
    }

    protected abstract void onPrepareSclothLayer();

    /**
     * The ad is ready in view, which goes into the container. shownNow: the provider shows it at
     * once and reports no exposure of its own.
     */
    public final void layerPrepared(View view, boolean shownNow) {
        // The view is queued for the container before readiness is reported. A null view queues
        // nothing.
        sendChangeViewBeforePrepared(view);
        super.layerPrepared(LayerType.TYPE_SCLOTH, true);
        if (shownNow) {
            layerExposure();
        }
    }

    public final void layerPreparedFailed(LayerErrorCode errorCode) {
        super.layerPreparedFailed(LayerType.TYPE_SCLOTH, errorCode, true);
    }

    public final void layerClicked(float x, float y) {
        super.layerClicked(LayerType.TYPE_SCLOTH, x, y);
    }

    public final void layerClosed() {
        super.layerClosed(LayerType.TYPE_SCLOTH);
    }

    public final void layerExposure() {
        super.layerExposure(LayerType.TYPE_SCLOTH);
    }

    /** Puts view into the container now, before the ad is ready (some providers load in it). */
    public final void sendChangeViewBeforePrepared(View view) {
        if (handler != null && view != null) {
            // Message 9 carries the view as obj. Nothing is queued until prepareSclothLayer has
            // stored a handler.
            handler.obtainMessage(9, view).sendToTarget();
        }
    }

    public final void onRoundFinished() {
        notInActivityRound();
    }

    @Override
    public boolean onActivityBackPressed() {
        return false;
    }

    @Override
    protected final void onRequestNonResponse() {
        layerPreparedFailed(LayerErrorCode.ERROR_NON_RESPONSE);
        // A timeout counts as a failure, which passes LayerBase's result check even though the
        // window is closed. The adapter is then torn down through onActivityDestroy.
        onActivityDestroy();
    }
}
