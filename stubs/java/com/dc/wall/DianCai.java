/*
 * Stand-in for the Diancai offer-wall SDK (com.dc.wall), an outside ad service that is not
 * served: it keeps the context, app id and user and shows the shared placeholder wall screen.
 */
package com.dc.wall;

import android.content.Context;

import offerwall.WallScreen;

public class DianCai {
    private static Context context;
    private static String appId;
    private static String userId;

    public static void initApp(Context ctx, String id, String key) {
        context = ctx;
        appId = id;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void showOfferWall() {
        WallScreen.show(context, "Diancai", appId, userId);
    }
}
