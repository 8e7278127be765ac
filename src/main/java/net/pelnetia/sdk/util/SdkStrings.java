/*
 * Returns the SDK version as a fixed literal that never changes.
 */
package net.pelnetia.sdk.util;

/**
 * Fixed strings of the SDK.
 */
public class SdkStrings {

    public static String getSdkVersion() {
        return "1.0";
    }
}
