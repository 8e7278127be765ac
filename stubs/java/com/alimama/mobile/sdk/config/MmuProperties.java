/* Stand-in for the Alimama (Afp) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.alimama.mobile.sdk.config;

import android.content.Context;

/** What an ad slot asks for; MMUSDK.attach makes the request. */
public abstract class MmuProperties {
    public enum ACCT {
        DATA, VIEW
    }

    protected final Context context;
    protected final String slotId;

    MmuProperties(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void setAcct(ACCT acct) {
    }

    public abstract void request();
}
