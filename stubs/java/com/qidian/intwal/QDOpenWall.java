/*
 * Stand-in for the Qidian offer-wall SDK (com.qidian.intwal), an outside ad service that is not
 * served: it shows the shared placeholder wall screen for the user given. It never calls the
 * score callback.
 */
package com.qidian.intwal;

import android.app.Activity;

import offerwall.WallScreen;

public class QDOpenWall {
    private static QDOpenWall instance;
    private final Activity activity;

    private QDOpenWall(Activity activity) {
        this.activity = activity;
    }

    public static void initInterfaceType(Activity activity, QDScoreCallBack callBack) {
        instance = new QDOpenWall(activity);
    }

    public static QDOpenWall getInstance() {
        return instance;
    }

    public void show(String userId) {
        WallScreen.show(activity, "Qidian", null, userId);
    }
}
