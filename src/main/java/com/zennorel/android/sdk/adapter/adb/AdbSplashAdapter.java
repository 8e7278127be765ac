/*
 * Wraps a SplashLoader for the AwCustomerSplashAdapter base class. init only builds the event
 * listener, and each onPrepareSplashLayer creates a new loader bound to the given container,
 * attaches that listener and starts loading. Close, click, failure and exposure events are
 * forwarded to the base class, but the prepared event is not. closeReported is reset per request,
 * so the base class hears layerClosed at most once per request. init must run before
 * onPrepareSplashLayer, or the loader is given a null listener.
 */
package com.zennorel.android.sdk.adapter.adb;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.layer.api.SplashEventListener;
import com.zennorel.android.sdk.layer.loader.SplashLoader;
import com.zennorel.android.sdk.publish.adapter.AwCustomerSplashAdapter;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.utils.io.AwesomeDebug;

public class AdbSplashAdapter extends AwCustomerSplashAdapter {
    private final static String TAG = "AdbSplashAdapter";

    /**
     * closeReported makes layerClosed fire at most once per splash request.
     */
    boolean closeReported, isshow;


    private SplashLoader splashAD;
    private SplashEventListener splashListener;

    /**
     * Creates the adapter instance.
     *
     * @param activity
     *            The instance of activity which show the splash in.
     *
     * @param bean
     *            The provider bean that contains configuration data.
     */
    public AdbSplashAdapter(Activity activity, AwProviderBean bean) {
        super(activity, bean);
    }

    /**
     * Maps 500 to invalid, 501 to no fill and 400–499 to network error; any other code, such as
     * 503 or 200, becomes internal.
     */
    private LayerErrorCode decodeErrorCode(int errorCode) {
        if(errorCode == 500)
            return LayerErrorCode.ERROR_INVALID;
        else if(errorCode == 501){
            return LayerErrorCode.ERROR_NO_FILL;
        }
        else if(errorCode >=400 && errorCode <500){
            return LayerErrorCode.ERROR_NETWORK_ERROR;
        }
        return LayerErrorCode.ERROR_INTERNAL;
    }
    /**
     * Call this method to destroy the splash AD instance.
     */
    @Override
    protected final void callOnActivityDestroy() {
        // Clearing the field after destroy stops a second destroy on the same loader.
        if (splashAD != null) {
            splashAD.destroy();
            splashAD = null;
        }
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel; for example, 3 dp at density 1.5
     * gives 4.5 + 0.5 = 5.0, which becomes 5.
     */
    private int dip2px(Context context, int dipValue){
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Implement layer pre-init logic. Create the splash event listener.
     */
    @Override
    public void init() {
        // Logs provider keys 1 and 2, while the loader itself is built from getGlobal's app and
        // adspace IDs.
        AwesomeDebug.i(TAG, "appId : " + getProvider().getKey(1));
        AwesomeDebug.i(TAG, "pId : " + getProvider().getKey(2));

        splashListener = new SplashEventListener() {

            @Override
            public void onJSplashClosed() {
                AwesomeDebug.D(TAG, "Adb splash closed");
                // The loader may report close more than once, and this guard lets only the first
                // reach the base class.
                if (!closeReported) {
                    layerClosed();
                    closeReported = true;
                }
            }

            @Override
            public void onJSplashClicked() {
                AwesomeDebug.D(TAG, "Adb splash clicked");
                layerClicked(-99.0F, -99.0F);
            }

            @Override
            public void onJSplashPreparedFailed(LayerErrorCode code) {
                AwesomeDebug.D(TAG, "adb splash failed " + code);
                layerPreparedFailed(code);
            }

            // Nothing is forwarded, so this adapter never calls layerPrepared.
            @Override
            public void onJSplashPrepared() {
            }

            @Override
            public void onJSplashExposure() {
                AwesomeDebug.D(TAG, "adb splash shown");
                layerExposure();

            }
        };
    }

    /**
     * Activity pause and resume are not passed to the splash loader.
     */
    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    protected void onPrepareSplashLayer(ViewGroup container) {
        AwesomeDebug.D(TAG, "Adb request new splash");
        // Reset for each request so the close of this splash can be reported again.
        closeReported = false;
        splashAD = new SplashLoader(getActivity(), getProvider().getGlobal().getAppID(), getProvider().getGlobal().getAdspaceId());
        splashAD.showInto(container);
        // The listener is attached before load, so events raised while loading reach the adapter.
        splashAD.setListener(splashListener);
        splashAD.load();
    }
}
