/* Stand-in for the Fyber video ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.fyber;

import android.app.Activity;

/** Starting keeps the app id: videos are offered only for a non-empty one. */
public class Fyber {
    private static String startedAppId;
    private final String appId;

    private Fyber(String appId) {
        this.appId = appId;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId);
    }

    /**
     * The user id and security token are dropped in this stub, while Fyber uses both for the
     * session it starts.
     */
    public Fyber withUserId(String userId) {
        return this;
    }

    public Fyber withSecurityToken(String token) {
        return this;
    }

    public void start() {
        startedAppId = appId;
    }

    public static String getStartedAppId() {
        return startedAppId;
    }
}
