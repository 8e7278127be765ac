package com.zennorel.android.sdk.publish.listener;

import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;

/**
 * 表示广告事件回调监听
 * <p/>
 */
public interface IAwSplashListener {

    /**
     * 广告请求到
     */
    void onSplashPrepared();

    /**
     * 广告加载失败
     */
    void onSplashPreparedFailed(LayerErrorCode errorCode);

    /**
     * 广告被用户点击
     */
    void onSplashClicked();

    /**
     * 开屏广告关闭
     */
    void onSplashClosed();


    /**
     * 广告展现
     */
    void onSplashExposure();
}
