package com.valderen.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made on first use and kept in preferences, so it stays the same for this install.
 */
public class DeviceIdManager {
    private static final DeviceIdManager instance = new DeviceIdManager();
    private String deviceId;

    public static DeviceIdManager getInstance() {
        return instance;
    }

    public synchronized String getDeviceId(Context context) {
        if (deviceId == null) {
            SharedPreferences sp = context.getSharedPreferences("valderen.device", Context.MODE_PRIVATE);
            deviceId = sp.getString("device.id", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                sp.edit().putString("device.id", deviceId).commit();
            }
        }
        return deviceId;
    }
}
