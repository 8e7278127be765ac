/* Stand-in for the Alimama (Afp) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.alimama.mobile.sdk;

import android.app.Application;

import com.alimama.mobile.sdk.config.MmuProperties;

public class MMUSDK {
    public void init(Application application) {
    }

    /** Requests the ad that the properties describe. */
    public void attach(MmuProperties properties) {
        properties.request();
    }
}
