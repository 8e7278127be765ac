/*
 * Holds the single LocationProvider, created when this class first initializes.
 */
package com.zennorel.android.sdk.location;

final class LocationProviderHolder {
    static LocationProvider instance = new LocationProvider((byte) 0);
}
