/*
 * Location permission tiers; LocationProvider picks one from the granted permissions, checking
 * fine first.
 */
package com.zennorel.android.sdk.location;

public enum LocationPermissionLevel
{
    LEVEL_OFF, LEVEL_FINE, LEVEL_COARSE;

    private LocationPermissionLevel()
    {
    }

}
