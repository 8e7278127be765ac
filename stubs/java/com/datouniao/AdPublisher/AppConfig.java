/* Part of the Datouniao SDK stand-in (see AppConnect): the app id, user and context. */
package com.datouniao.AdPublisher;

import android.content.Context;

public class AppConfig {
    String appId;
    String userId;
    Context context;

    public void setAppID(String appId) {
        this.appId = appId;
    }

    public void setSecretKey(String secretKey) {
    }

    public void setClientUserID(String userId) {
        this.userId = userId;
    }

    public void setCtx(Context context) {
        this.context = context;
    }
}
