/*
 * Stand-in for the maker's wrapper over an outside feedback service (not served). Its feedback
 * screen is not rebuilt: the request is logged.
 */
package com.ralrelio.umengsdkplugin;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

public class UmengFeedbackHelper {
    public static void init(Activity activity) {
    }

    public static void showFeedbackByUmeng(HashMap<String, String> userinfo) {
        Log.i("UmengFeedbackHelper", "feedback " + userinfo);
    }
}
