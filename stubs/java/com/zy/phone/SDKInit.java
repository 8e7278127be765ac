/*
 * Stand-in for the Zhongyi offer-wall SDK (com.zy.phone), an outside ad service that is not
 * served: it keeps the ad unit id and user, and its ad list is the shared placeholder wall screen.
 */
package com.zy.phone;

import android.content.Context;

import offerwall.WallScreen;

public class SDKInit {
    private static String adUnitId;
    private static String userId;

    public static void initAd(Context context, String id, String user) {
        adUnitId = id;
        userId = user;
    }

    public static void initAdList(Context context) {
        WallScreen.show(context, "Zhongyi", adUnitId, userId);
    }
}
