package com.zennorel.android.sdk.publish.listener;

import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;

/**
 * 表示广告事件回调监听
 * <p/>
 */
public interface IAwSclothListener {

    /**
     * 广告请求到
     */
    void onSclothPrepared();

    /**
     * 广告加载失败
     */
    void onSclothPreparedFailed(LayerErrorCode errorCode);

    /**
     * 广告被用户点击
     */
    void onSclothClicked();

    /**
     * 浮层广告关闭
     */
    void onSclothClosed();

    /**
     * 广告展现
     */
    void onSclothExposure();
}
