/* Stand-in for the Tuia ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.duiba.tuia.sdk;

import android.content.Context;

public class TuiaSDK {
    public static void init(Context context) {
    }
}
