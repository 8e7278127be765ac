/*
 * Caches the device location in a lazily created singleton. getLocation returns the last fix and,
 * when there is none or it is at least ten minutes old, asks the LocationManager for updates
 * according to the granted permission. Fixes arrive asynchronously in LocationUpdateListener,
 * which writes lastLocation and lastFixTime and then unregisters itself. So a call that triggers a
 * request still returns the older value, which may be null.
 */
package com.zennorel.android.sdk.location;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.zennorel.android.sdk.common.AwUtils;

/**
 * 地理位置提供者
 * */
public final class LocationProvider
{

    private LocationProvider()
    {
    }

    /**
     * Package-private route to the private constructor, used by LocationProviderHolder; the byte
     * argument is ignored.
     */
    LocationProvider(byte unused)
    {
        this();
    }

    public static LocationProvider getInstance()
    {
        // The holder class is initialized on first access here, so the instance is created once
        // and lazily, under the JVM's class-initialization locking.
        return LocationProviderHolder.instance;
    }

    /**
     * 确认Network可用，请求位置更新回调
     * @param mContext 上下文
     */
    private void requestNetworkLocation(Context mContext) {
        if (AwUtils.isProviderEnabled(mContext, LocationManager.NETWORK_PROVIDER)) {
            if ((locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE))
                    != null) {
                // The request uses a 1 ms interval and a 0.1 m distance on the main looper. The
                // listener removes itself after the first non-null fix, so the request acts as a
                // one-shot.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        1, 0.1f, locationListener, mContext.getMainLooper());
            }
        }
    }

    /**
     * 获取地理位置，权限  <uses-permission android:name="android.permission.ACCESS_FINE_LOCATION"></uses-permission>
     * @return 可用位置
     * */
    public final synchronized Location getLocation(Context mContext)
    {
        // A fix counts as fresh for 600000 ms, and lastFixTime starts at 0, so the first call
        // always requests. For example, a fix taken at t is returned at t+9 min without a request;
        // at t+11 min a new request starts and the t fix is still returned.
        boolean hasLocation = System.currentTimeMillis() - lastFixTime < 10 * 60 * 1000;
        if (lastLocation == null || !hasLocation)
        {
            LocationPermissionLevel permissionLevel;
            if (AwUtils.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION))
                permissionLevel = LocationPermissionLevel.LEVEL_FINE;
            else if (AwUtils.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION))
                permissionLevel = LocationPermissionLevel.LEVEL_COARSE;
            else
                permissionLevel = LocationPermissionLevel.LEVEL_OFF;
            // Nothing is requested without fine or coarse permission, or when neither the GPS nor
            // the network provider is enabled; the cached value is returned as is.
            if (permissionLevel != LocationPermissionLevel.LEVEL_OFF &&
                    (AwUtils.isProviderEnabled(mContext, LocationManager.GPS_PROVIDER) ||
                            AwUtils.isProviderEnabled(mContext, LocationManager.NETWORK_PROVIDER))) {
                // With fine permission the code asks GPS, when it is enabled, and also the network
                // provider; coarse permission asks only the network provider. Both requests share
                // one listener.
                switch (permissionLevel) {
                    case LEVEL_FINE:
                        if (AwUtils.isProviderEnabled(mContext, LocationManager.GPS_PROVIDER)) {
                            // 请求单次GPS位置回调
                            if ((locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE))
                                    != null) {
                                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                        1, 0.1f, locationListener, mContext.getMainLooper());
                            }
                        }
                        // 请求单次获取网络位置回调
                        requestNetworkLocation(mContext);
                        break;
                    case LEVEL_COARSE:
                        // 请求单次获取网络位置回调
                        requestNetworkLocation(mContext);
                        break;
                    default:
                        break;
                }
            }
        }
        // This value may be null or stale right after a request, because the new fix is delivered
        // later on the main looper.
        return lastLocation;
    }

    /**
     * These fields are package-private because LocationUpdateListener writes the fix and reads
     * locationManager to unregister itself.
     */
    Location lastLocation = null;
    long lastFixTime = 0;
    LocationManager locationManager;
    final LocationListener locationListener = new LocationUpdateListener(this);

}
