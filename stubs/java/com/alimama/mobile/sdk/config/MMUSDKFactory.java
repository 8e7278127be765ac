/* Stand-in for the Alimama (Afp) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.alimama.mobile.sdk.config;

import com.alimama.mobile.sdk.MMUSDK;

public class MMUSDKFactory {
    private static final MMUSDK SDK = new MMUSDK();

    public static MMUSDK getMMUSDK() {
        return SDK;
    }

    public static void registerAcvitity(Class<?> activityClass) {
    }
}
