/*
 * Builds the string maps sent as request parameters. getBaseParams adds app identity, a fixed
 * version 205, the test-mode flag, a timestamp in seconds, a signature over that timestamp, the
 * app id and the user id; addDeviceParams adds fields from the shared DeviceInfoBean, sending
 * every null value as an empty string. AdListParams merges the two maps before a request.
 */
package com.valderen.sdk.device.http;

import android.content.Context;
import android.os.Build;

import com.valderen.sdk.bean.DeviceInfoBean;
import com.valderen.sdk.config.SdkConfig;
import com.valderen.sdk.device.DeviceInfoCollector;
import com.valderen.sdk.util.AppUtils;
import com.valderen.sdk.util.Md5Util;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequestParams {
    /**
     * 构建签名
     */
    private static String buildSignature(Context context, long timestamp) {
        DeviceInfoBean deviceInfoBean = DeviceInfoCollector.getDeviceInfo(context);
        String data = context.getPackageName() + SdkConfig.getInstance().getAppId(context, false)
                + deviceInfoBean.getUuid() + timestamp + SdkConfig.getInstance().getAppSecret(context, false);
        return Md5Util.md5(data);
    }

    protected Map<String, String> getDeviceParams(Context context) {
        return addDeviceParams(context, null);
    }

    /**
     * 将设备信息参数添加到参数map中
     */
    protected Map<String, String> addDeviceParams(Context context, Map<String, String> paramMap) {

        // The given map is filled in place and returned; only a null argument makes a new one.
        if (null == paramMap) {
            paramMap = new HashMap<>();
        }

        DeviceInfoBean deviceInfoBean = DeviceInfoCollector.getDeviceInfo(context);
        paramMap.put("ov", deviceInfoBean.getSystem() == null ? "" : deviceInfoBean.getSystem());
        paramMap.put("andid", deviceInfoBean.getAndroidID() == null ? "" : deviceInfoBean.getAndroidID());
        paramMap.put("ma", deviceInfoBean.getMac() == null ? "" : deviceInfoBean.getMac());

        paramMap.put("ime", deviceInfoBean.getImei() == null ? "" : deviceInfoBean.getImei());

        paramMap.put("ims", deviceInfoBean.getImsi() == null ? "" : deviceInfoBean.getImsi());
        paramMap.put("bssid", deviceInfoBean.getBssid() == null ? "" : deviceInfoBean.getBssid());
        paramMap.put("ssid", deviceInfoBean.getSsid() == null ? "" : deviceInfoBean.getSsid());
        paramMap.put("se", deviceInfoBean.getService() == null ? "" : deviceInfoBean.getService());
        paramMap.put("ud", deviceInfoBean.getUuid() == null ? "" : deviceInfoBean.getUuid());
        paramMap.put("dt", deviceInfoBean.getDevType() == null ? "" : deviceInfoBean.getDevType());
        paramMap.put("lat", deviceInfoBean.getLatitude() == null ? "" : deviceInfoBean.getLatitude());
        paramMap.put("lon", deviceInfoBean.getLongitude() == null ? "" : deviceInfoBean.getLongitude());
        paramMap.put("nt", deviceInfoBean.getNetType() == null ? "" : deviceInfoBean.getNetType());
        paramMap.put("svc", "" + Build.VERSION.SDK_INT);//系统版本等级
        return paramMap;
    }

    protected Map<String, String> getBaseParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("bi", context.getPackageName());
        params.put("an", AppUtils.getAppName(context));
        params.put("sv", "205");
        params.put("tm", SdkConfig.getInstance().isTestMode() ? "1" : "0");

        // Seconds, e.g. 123456 ms becomes 123; the same value goes into ti and into the signature,
        // so both must come from this one variable.
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("ti", timestamp + "");//timestamp
        params.put("to", buildSignature(context, timestamp));//签名

        params.put("aid", SdkConfig.getInstance().getAppId(context, false));
        params.put("userId", SdkConfig.getInstance().getUserId(context));
        return params;
    }
}
