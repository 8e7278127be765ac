/*
 * Stand-in for the Beiduo offer-wall SDK (com.bb.dd), an outside ad service that is not served:
 * it keeps the app id and user and shows the shared placeholder wall screen.
 */
package com.bb.dd;

import android.content.Context;

import offerwall.WallScreen;

public class BeiduoPlatform {
    private static String appId;
    private static String userId;

    public static void setAppId(Context context, String id, String key) {
        appId = id;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void showOfferWall(Context context) {
        WallScreen.show(context, "Beiduo", appId, userId);
    }
}
