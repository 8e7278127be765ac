/* Stand-in for the Baidu AppUnion SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.baidu.ops.appunion.sdk;

import android.app.Activity;

public class AppUnionSDK {
    private static final AppUnionSDK SDK = new AppUnionSDK();

    public static AppUnionSDK getInstance(Activity activity) {
        return SDK;
    }

    public void initSdk() {
    }

    public void quitSdk() {
    }
}
