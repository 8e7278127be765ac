package com.zennorel.android.sdk.publish.enumbean;

/**
 * 设置当前的广告view 的大小，方便 request广告.
 * <p/>
 */
public enum ViewSize {
    /**
     * SCLOTH_SIZE_AUTO is the only constant without fixed dimensions in its name.
     */
    SCLOTH_SIZE_320X50, SCLOTH_SIZE_728X90, SCLOTH_SIZE_AUTO
}
