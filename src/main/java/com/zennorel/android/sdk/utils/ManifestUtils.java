/*
 * Checks at run time that the host manifest declares AwClothEventService, which the controllers
 * bind to.
 */
package com.zennorel.android.sdk.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.zennorel.android.sdk.service.AwClothEventService;

public final class ManifestUtils {

    private ManifestUtils() {
    }

    /** True when the manifest declares the event service. */
    public static boolean hasRequiredComponents(Context context) {
        try {
            // Flag 0 asks only whether the component exists. A missing declaration throws
            // NameNotFoundException, which maps to false.
            context.getPackageManager().getServiceInfo(new ComponentName(context, AwClothEventService.class), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
