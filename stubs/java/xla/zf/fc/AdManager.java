/*
 * Stand-in for the Youmi offer-wall SDK (xla.zf.fc), an outside ad service that is not served: it
 * keeps the app id that its wall (os.OffersManager) shows.
 */
package xla.zf.fc;

import android.content.Context;

public class AdManager {
    private static AdManager instance;
    private String appId;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(String appId, String appSecret, boolean testMode) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
