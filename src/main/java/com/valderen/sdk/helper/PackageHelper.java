/*
 * Thin static wrapper that forwards install checks and app launches by package name to AppUtils.
 */
package com.valderen.sdk.helper;

import android.content.Context;

import com.valderen.sdk.util.AppUtils;

public class PackageHelper {
    public static boolean isInstalled(Context context, String packageName) {
        return AppUtils.isAppInstalled(context, packageName);
    }

    public static void launch(Context context, String packageName) {
        AppUtils.launchApp(context, packageName);
    }
}
