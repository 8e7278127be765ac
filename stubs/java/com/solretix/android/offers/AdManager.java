/*
 * Stand-in for the Yinggao offer-wall SDK's entry (com.solretix.android.offers.AdManager), an
 * outside ad service that is not served: it keeps the app id and user and shows the shared
 * placeholder wall screen.
 */
package com.solretix.android.offers;

import android.content.Context;

import offerwall.WallScreen;

public class AdManager {
    private static String appId;
    private static String userId;

    public static void setAPPID(Context context, String id) {
        appId = id;
    }

    public static void setUserID(Context context, String id) {
        userId = id;
    }

    public static void showAdOffers(Context context) {
        WallScreen.show(context, "Yinggao", appId, userId);
    }
}
