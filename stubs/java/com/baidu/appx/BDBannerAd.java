/* Stand-in for the Baidu AppX ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.baidu.appx;

import android.app.Activity;

import adstandin.AdBox;

/** A banner: the placeholder box. */
public class BDBannerAd extends AdBox {
    public BDBannerAd(Activity activity, String appKey, String adId) {
        super(activity);
    }

    public void setAdSize(int size) {
    }
}
