package com.zennorel.android.sdk.publish.listener;

import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;

/**
 * 对外插屏广告事件监听
 * <p/>
 */
public interface IAwBclothListener {

    /**
     * 广告准备好
     */
    void onBclothPrepared();

    /**
     * 广告加载失败
     */
    void onBclothPreparedFailed(LayerErrorCode errorCode);

    /**
     * 广告被用户点击
     */
    void onBclothClicked();

    /**
     * 插屏广告关闭
     */
    void onBclothClosed();

    /**
     * 广告展现
     */
    void onBclothExposure();
}
