/*
 * Reads an installed package's version name through the given PackageManager, turning an unknown
 * package into empty text.
 */
package com.zennorel.android.sdk.helper;

import android.content.pm.PackageManager;

public final class AppInfoHelper {

    private AppInfoHelper() {
    }

    /** The package's versionName, or "" when it is not installed. */
    public static String getVersionName(PackageManager manager, String packageName) {
        try {
            // versionName can itself be null when that package's manifest declares none.
            return manager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
