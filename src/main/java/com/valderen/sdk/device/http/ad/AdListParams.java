/*
 * Request parameters for fetching ads at one location.
 */
package com.valderen.sdk.device.http.ad;

import android.content.Context;

import com.valderen.sdk.device.http.BaseRequestParams;

import java.util.Map;

public class AdListParams extends BaseRequestParams {

    /**
     * Merges base and device parameters, then adds the requested ad location under la and a fixed
     * sy of 0.
     */
    public Map<String, String> buildParams(Context context, String location) {
        Map<String, String> params = getBaseParams(context);
        params = addDeviceParams(context, params);
        //请求的广告位置
        params.put("la", location);
        params.put("sy", "0");
        return params;
    }

}
