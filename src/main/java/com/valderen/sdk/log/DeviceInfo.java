/*
 * Supplies date strings fixed to Asia/Shanghai time and a map of app and device fields for crash
 * logs. Crash file names and view log timestamps use formatDateTime, view log file names use
 * formatDate, and CrashHandler serializes the map in its insertion order.
 */
package com.valderen.sdk.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.valderen.sdk.util.DeviceIdManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

class DeviceInfo {

    public static String formatDate(long time) {
        // Formats in Asia/Shanghai time; the app's default time zone is left as it is.
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        // A new formatter per call keeps threads from sharing one SimpleDateFormat instance.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(tz);
        return format.format(new Date(time));
    }

    public static String formatDateTime(long time) {
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(tz);
        return format.format(new Date(time));
    }

    /**
     * 收集设备参数信息
     */
    public static Map<String, String> collectDeviceInfo(Context context) {

        // LinkedHashMap keeps insertion order, so crash objects list keys as put here, with
        // crashLog added last by CrashHandler.
        Map<String, String> infos = new LinkedHashMap<String, String>();
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        infos.put("versionName", pi.versionName);
        infos.put("versionCode", ""+pi.versionCode);
        // Prefixing with an empty string turns a null value into the text null.
        infos.put("model", ""+Build.MODEL);
        infos.put("androidSdk", ""+ Build.VERSION.SDK_INT);
        infos.put("product", ""+Build.PRODUCT);
        // Fully qualified because this package-private class shares the simple name DeviceInfo
        // with the util class.
        infos.put("androidId", ""+ com.valderen.sdk.util.DeviceInfo.getAndroidId(context));
        infos.put("bssid", ""+ com.valderen.sdk.util.DeviceInfo.getBssid(context));
        infos.put("imei", ""+ DeviceIdManager.getInstance().getDeviceId(context));
        infos.put("ssid", ""+ com.valderen.sdk.util.DeviceInfo.getSsid(context));
        infos.put("imsi", ""+ com.valderen.sdk.util.DeviceInfo.getSubscriberId(context));
        infos.put("mac", ""+ com.valderen.sdk.util.DeviceInfo.getMacAddress(context));
        infos.put("netType", ""+com.valderen.sdk.util.DeviceInfo.getNetworkType(context));
        infos.put("isp", ""+com.valderen.sdk.util.DeviceInfo.getSimOperator(context));

        return infos;
    }
}
