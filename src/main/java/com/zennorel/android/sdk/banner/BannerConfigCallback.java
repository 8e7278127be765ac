/*
 * Handles the result of a banner control's config request. It cancels the pending 260 timeout,
 * then either reports a failure code to the control's listener or stores the response and starts
 * the provider round. Each outcome is dropped once the control is destroyed or has already timed
 * out, so a late reply cannot compete with the cached-config path the timeout runs.
 */
package com.zennorel.android.sdk.banner;

import com.zennorel.android.sdk.beans.Response;
import com.zennorel.android.sdk.common.AwUtils;
import com.zennorel.android.sdk.config.AdapterConfig;
import com.zennorel.android.sdk.request.ConfigResponseCallback;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;

final class BannerConfigCallback implements ConfigResponseCallback{
	private BannerControl owner;
	
	BannerConfigCallback(BannerControl banner) {
		owner = banner;
	}
	
    /**
     * Removing 260 stops the timeout from also loading the cached config. The timedOut checks
     * below cover a reply that arrives after the timeout has already run.
     */
    @Override
    public final void onResponse(Response response) {
        if (owner.handler.hasMessages(260)) {
            owner.handler.removeMessages(260);
        }
        // Status -11 maps to no fill, 0 to success, -9 and -10 to an ad-space error, and any other
        // code or a null response to a config error.
        if (response != null
                && response.getStatuscode() == -11
                && !owner.destroyed
                && !owner.timedOut) {
            if (owner.callback != null) {
                owner.callback.onJSclothPreparedFailed(LayerErrorCode.ERROR_NO_FILL);
            }
        } else if (response != null
                && !owner.destroyed
                && !owner.timedOut) {
            if (response.getStatuscode() == 0) {
                AdapterConfig.jarDirectory = response.getIp();
                owner.response = response;
                // 更新trackerId
                owner.updateTrackerId(response.getSid());
                
                // 在这里判断是否有直投
                if (AwUtils.isNotEmpty(response.getAd())) {
                	owner.hasAd = true;
                	if(response.getNetwork() != null && response.getNetwork().size() > 0){
	                    // 应用新的配置文件
	                    owner.applyResponse(response);
	                    owner.loadNextProvider();
                	}
                	else{
                		owner.createLayer();
                	}
                }
                else{
	                // 应用新的配置文件
	                owner.applyResponse(response);
	                owner.loadNextProvider();
                }
            } else if (response.getStatuscode() == -9 || response.getStatuscode() == -10) {
                if (owner.callback != null) {
                    owner.callback.onJSclothPreparedFailed(LayerErrorCode.ERROR_ADSPACE);
                }
            } else {
                if (owner.callback != null) {
                    owner.callback.onJSclothPreparedFailed(LayerErrorCode.ERROR_CONFING);
                }
            }
        } else {
            if (response == null
                    && !owner.destroyed
                    && !owner.timedOut) {
                if (owner.callback != null) {
                    owner.callback.onJSclothPreparedFailed(LayerErrorCode.ERROR_CONFING);
                }
            }
        }
    }
}
