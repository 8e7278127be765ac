/*
 * Part of the Youmi SDK stand-in (see xla.zf.fc.AdManager): keeps the user, shows the shared
 * placeholder wall screen, and closes it when the app leaves the wall. It never awards points.
 */
package xla.zf.fc.os;

import android.content.Context;

import offerwall.WallScreen;
import xla.zf.fc.AdManager;

public class OffersManager {
    private static OffersManager instance;
    private final Context context;
    private String userId;

    private OffersManager(Context context) {
        this.context = context;
    }

    public static synchronized OffersManager getInstance(Context context) {
        if (instance == null) {
            instance = new OffersManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setUsingServerCallBack(boolean serverCallBack) {
    }

    public void setCustomUserId(String userId) {
        this.userId = userId;
    }

    public void onAppLaunch() {
    }

    public void showOffersWall() {
        WallScreen.show(context, "Youmi", AdManager.getInstance(context).getAppId(), userId);
    }

    public void onAppExit() {
        WallScreen.close();
    }
}
