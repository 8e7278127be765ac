/*
 * Stand-in for the Yeeguo offer-wall SDK (cn.yeeguo), an outside ad service that is not served:
 * it keeps the app id and user and shows the shared placeholder wall screen.
 */
package cn.yeeguo;

import android.app.Activity;

import offerwall.WallScreen;

public class Yeeguo {
    private static String appId;
    private static String userId;

    public static void initYeeguo(Activity activity, String id, String user) {
        appId = id;
        userId = user;
    }

    /** The app passes no listener. */
    public static void showOffers(Activity activity, Object listener) {
        WallScreen.show(activity, "Yeeguo", appId, userId);
    }
}
