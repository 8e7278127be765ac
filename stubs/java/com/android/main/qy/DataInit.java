/*
 * Stand-in for the Quying offer-wall SDK (com.android.main.qy), an outside ad service that is not
 * served: its list is the shared placeholder wall screen, for the app id and user given.
 */
package com.android.main.qy;

import android.app.Activity;

import offerwall.WallScreen;

public class DataInit {
    public static void showList(Activity activity, String appId, String userId) {
        WallScreen.show(activity, "Quying", appId, userId);
    }
}
