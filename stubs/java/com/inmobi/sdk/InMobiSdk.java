/* Stand-in for the InMobi ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.inmobi.sdk;

import android.content.Context;

/** Holds the account id given to init: ads load only for a non-empty one. */
public class InMobiSdk {
    public enum LogLevel {
        NONE
    }

    private static String accountId;

    public static void init(Context context, String accountId) {
        InMobiSdk.accountId = accountId;
    }

    /**
     * The level is ignored in this stub.
     */
    public static void setLogLevel(LogLevel level) {
    }

    public static String getAccountId() {
        return accountId;
    }
}
