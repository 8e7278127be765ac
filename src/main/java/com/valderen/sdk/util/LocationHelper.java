package com.valderen.sdk.util;

/**
 * The SDK asks for no location, so the position is unknown and reported as 0.
 */
public class LocationHelper {
    private static final LocationHelper instance = new LocationHelper();
    private double latitude;
    private double longitude;

    public static LocationHelper getInstance() {
        return instance;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
