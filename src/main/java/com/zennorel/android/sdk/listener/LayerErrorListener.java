package com.zennorel.android.sdk.listener;

import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;

/**
 * 广告 error  error 状态在 LayerErrorCode
 * <p/>
 */
public interface LayerErrorListener {

    /**
     * Reports a failure for the named layer, with the reason in LayerErrorCode.
     */
    void onLayerError(final String layerName, final LayerErrorCode error);

}
