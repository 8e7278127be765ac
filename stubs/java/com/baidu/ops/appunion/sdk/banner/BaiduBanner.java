/* Stand-in for the Baidu AppUnion SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.baidu.ops.appunion.sdk.banner;

import android.app.Activity;

import adstandin.AdBox;

/** A banner: the placeholder box. */
public class BaiduBanner extends AdBox {
    public BaiduBanner(Activity activity) {
        super(activity);
    }
}
