/*
 * Stand-in for the Guomeng offer-wall SDK (cn.gm.tasklist), an outside ad service that is not
 * served: it shows the shared placeholder wall screen for the user given. It never calls the
 * score callback.
 */
package cn.gm.tasklist;

import android.content.Context;

import offerwall.WallScreen;

public class OpenIntegralWall {
    private static OpenIntegralWall instance;
    private final Context context;

    private OpenIntegralWall(Context context) {
        this.context = context;
    }

    public static void initAndSetCallBack(Context context, GMScoreCallBack callBack) {
        instance = new OpenIntegralWall(context);
    }

    public static OpenIntegralWall getInstance() {
        return instance;
    }

    public void show(String userId) {
        WallScreen.show(context, "Guomeng", null, userId);
    }
}
