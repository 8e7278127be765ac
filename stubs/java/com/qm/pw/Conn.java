/*
 * Stand-in for the Qumi offer-wall SDK (com.qm.pw), an outside ad service that is not served: it
 * keeps the app id and user and shows the shared placeholder wall screen.
 */
package com.qm.pw;

import android.content.Context;

import offerwall.WallScreen;

public class Conn {
    private static Conn instance;
    private final Context context;
    private String appId;
    private String userId;

    private Conn(Context context) {
        this.context = context;
    }

    public static synchronized Conn getInstance(Context context) {
        if (instance == null) {
            instance = new Conn(context.getApplicationContext());
        }
        return instance;
    }

    public void set(String appId, String appKey, String userId) {
        this.appId = appId;
        this.userId = userId;
    }

    public void launch() {
        WallScreen.show(context, "Qumi", appId, userId);
    }
}
