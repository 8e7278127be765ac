/*
 * Receives location callbacks for LocationProvider. It stores the first non-null fix with its
 * time, then unregisters from the manager used for the last request. Enable, disable and status
 * callbacks do nothing.
 */
package com.zennorel.android.sdk.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener
{

    LocationUpdateListener(LocationProvider p)
    {
        provider = p;
    }

    @Override
    public final void onLocationChanged(Location location)
    {
        // Null fixes are ignored and leave the registration active, so updates keep arriving until
        // a real fix comes.
        if (location != null)
        {
            provider.lastLocation = location;
            provider.lastFixTime = System.currentTimeMillis();
            if (provider.locationManager != null)
                provider.locationManager.removeUpdates(provider.locationListener);
        }
    }

    @Override
    public final void onProviderDisabled(String provider)
    {
    }

    @Override
    public final void onProviderEnabled(String provider)
    {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras)
    {
    }

    private LocationProvider provider;
}
