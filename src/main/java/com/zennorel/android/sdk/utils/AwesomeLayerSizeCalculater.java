/*
 * Picks a banner size in dp from the requested ViewSize and the screen class, then converts both
 * sides to pixels.
 */
package com.zennorel.android.sdk.utils;

import android.app.Activity;

import com.zennorel.android.sdk.publish.enumbean.ViewSize;
import com.zennorel.android.sdk.utils.device.WindowSizeUtils;

public final class AwesomeLayerSizeCalculater {

    private AwesomeLayerSizeCalculater() {
    }

    /**
     * Width and height in px: 728x90 dp for SCLOTH_SIZE_728X90 and for AUTO on a tablet, 320x50 dp
     * otherwise.
     */
    public static int[] calculateLayerSize(Activity activity, ViewSize size) {
        // Any ViewSize other than the two named here gets 320x50. For example, AUTO on a phone
        // with density 2.0 yields {640, 100}.
        boolean wide = size == ViewSize.SCLOTH_SIZE_728X90
                || (size == ViewSize.SCLOTH_SIZE_AUTO && WindowSizeUtils.isTablet(activity));
        return new int[]{WindowSizeUtils.dip2px(activity, wide ? 728 : 320),
                WindowSizeUtils.dip2px(activity, wide ? 90 : 50)};
    }
}
