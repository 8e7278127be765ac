/*
 * Callbacks for media ad events: prepared or failed with a LayerErrorCode, click, exposure,
 * incentive and close.
 */
package com.zennorel.android.sdk.publish.listener;

import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;

public interface IAwMediaListener {

    void onMediaPrepared();

    void onMediaPreparedFailed(LayerErrorCode errorCode);

    void onMediaClicked();

    void onMediaExposure();

    void onMediaIncentived();

    void onMediaClosed();
}
