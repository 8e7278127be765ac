/*
 * Stand-in for the Dianru offer-wall SDK (com.yql.dr.sdk), an outside ad service that is not
 * served: it keeps the app id and user and shows the shared placeholder wall screen.
 */
package com.yql.dr.sdk;

import android.content.Context;

import offerwall.WallScreen;

public class DRSdk {
    private static String appId;
    private static String userId;

    public static void initialize(Context context, boolean locationOn, String id) {
        appId = id;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void showOfferWall(Context context, int type) {
        WallScreen.show(context, "Dianru", appId, userId);
    }
}
