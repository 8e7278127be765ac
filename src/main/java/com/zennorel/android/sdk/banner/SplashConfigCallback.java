/*
 * Handles the server's answer to the splash config request and turns each status code into either
 * a provider round or a failure callback. It runs after SplashControl.requestConfig has queued the
 * one-second cached-config fallback on the shared handler, and it cancels that fallback once any
 * answer arrives. Only a status of 0 that lists networks, or has no ad at all, goes on to
 * handleConfigResult; other statuses end the round with an error code that depends on the status.
 */
package com.zennorel.android.sdk.banner;

import com.zennorel.android.sdk.beans.Response;
import com.zennorel.android.sdk.config.AdapterConfig;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.request.ConfigResponseCallback;

final class SplashConfigCallback implements ConfigResponseCallback {

    private SplashControl control;

    SplashConfigCallback(SplashControl control) {
        this.control = control;
    }

    @Override
    public final void onResponse(Response adBean) {
        // Removing the pending fallback keeps the cached config from being applied on top of this
        // answer.
        if (control.handler.hasMessages(260)) {
            control.handler.removeMessages(260);
        }
        // A status of -11 means no fill, unless the control was destroyed in the meantime.
        if (adBean != null && adBean.getStatuscode() == -11
                && !control.destroyed) {
            if (control.callback == null || control.destroyed) ;
            else {
                control.callback.onJSplashPreparedFailed(LayerErrorCode.ERROR_NO_FILL);
            }
        } else if (adBean != null && !control.destroyed) {
            // true is the data of correct, can show add
            if (true == (adBean.getStatuscode() == 0)) {
                // The server address is stored globally before the providers are built, so it is
                // in place for the round that follows.
                AdapterConfig.serverIp = adBean.getIp();
                if (adBean.getAd() != null) {
                    if (adBean.getNetwork() != null && adBean.getNetwork().size() > 0) {
                        // The status here is 0, so handleConfigResult takes its success path and
                        // the error code passed in is not used.
                        control.handleConfigResult(LayerErrorCode.ERROR_CONFING, adBean);
                    } else {
                        // house ads only: the splash has no provider to show
                        if (control.callback == null || control.destroyed) ;
                        else {
                            control.callback.onJSplashPreparedFailed(LayerErrorCode.ERROR_NO_FILL);
                        }
                    }
                } else {
                    // if no ad when statuscode equals 0
                    control.handleConfigResult(LayerErrorCode.ERROR_CONFING, adBean);
                }
            } else if (adBean.getStatuscode() == -9 || adBean.getStatuscode() == -10) {
                if (control.callback == null || control.destroyed) ;
                else {
                    control.callback.onJSplashPreparedFailed(LayerErrorCode.ERROR_ADSPACE);
                }
            } else {
                // Any status other than 0, -9, -10 or -11 is reported as a config error.
                if (control.callback == null || control.destroyed) ;
                else {
                    control.callback.onJSplashPreparedFailed(LayerErrorCode.ERROR_CONFING);
                }
            }
        } else {
            // A null answer is reported only while the control is still alive.
            if (adBean == null && !control.destroyed) {
                if (control.callback == null || control.destroyed) ;
                else {
                    control.callback.onJSplashPreparedFailed(LayerErrorCode.ERROR_CONFING);
                }
            }
        }
    }

}
