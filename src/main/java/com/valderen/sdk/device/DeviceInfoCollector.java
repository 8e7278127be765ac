/*
 * Keeps one shared DeviceInfoBean for the process: identity fields such as Android id, model,
 * IMSI, MAC and root state are filled only on the first call, while Wi-Fi, network type and
 * location are overwritten on every call. Every caller gets the same object, so a later call
 * changes fields an earlier caller still holds.
 */
package com.valderen.sdk.device;

import android.content.Context;

import com.valderen.sdk.bean.DeviceInfoBean;
import com.valderen.sdk.util.DeviceIdManager;
import com.valderen.sdk.util.DeviceInfo;
import com.valderen.sdk.util.LocationHelper;

public class DeviceInfoCollector {

    private static DeviceInfoBean deviceInfo = null;


    public static DeviceInfoBean getDeviceInfo(Context context) {
        if (null == deviceInfo) {
            fillDeviceInfo(context);
        }
        // Refreshed on each call, unlike the fields set in fillDeviceInfo.
        deviceInfo.setSsid(DeviceInfo.getSsid(context));
        deviceInfo.setBssid(DeviceInfo.getBssid(context));
        deviceInfo.setNetType(DeviceInfo.getNetworkType(context));
        deviceInfo.setLatitude(String.valueOf(LocationHelper.getInstance().getLatitude()));
        deviceInfo.setLongitude(String.valueOf(LocationHelper.getInstance().getLongitude()));
        return deviceInfo;
    }

    private static void fillDeviceInfo(Context context) {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfoBean();
        }
        deviceInfo.setAndroidID(DeviceInfo.getAndroidId(context));
        deviceInfo.setDevBrand(DeviceInfo.getManufacturer());
        deviceInfo.setDevType(DeviceInfo.getDeviceModel());
        deviceInfo.setDevUse(DeviceInfo.getScreenSizeType(context));
        deviceInfo.setImsi(DeviceInfo.getSubscriberId(context));
        deviceInfo.setMac(DeviceInfo.getMacAddress(context));
        deviceInfo.setSystem(DeviceInfo.getOsVersion());
        deviceInfo.setService(DeviceInfo.getSimOperator(context));
        // IMEI and UUID both get the same DeviceIdManager id.
        deviceInfo.setImei(DeviceIdManager.getInstance().getDeviceId(context));
        deviceInfo.setUuid(DeviceIdManager.getInstance().getDeviceId(context));
        deviceInfo.setRooted(DeviceInfo.isRooted());
    }

}
