/* Stand-in for the Alimama (Afp) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.alimama.config;

import android.content.Context;
import android.view.ViewGroup;

import adstandin.AdBox;

/** One feed ad. It carries no content values; attached, it puts the placeholder under the app's views. */
public class MMUAdInfo {
    private final Context context;
    private final Runnable clicked;

    public MMUAdInfo(Context context, Runnable clicked) {
        this.context = context;
        this.clicked = clicked;
    }

    public String getContentValue(String name) {
        return null;
    }

    public void onClickAd() {
        clicked.run();
    }

    public void attachAdView(ViewGroup layout) {
        layout.addView(new AdBox(context), 0);
    }
}
