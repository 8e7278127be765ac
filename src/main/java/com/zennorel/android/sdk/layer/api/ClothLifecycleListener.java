/*
 * Callback interface with four no-argument lifecycle events: closed, clicked, prepared and
 * exposed.
 */
package com.zennorel.android.sdk.layer.api;

public interface ClothLifecycleListener {

    /** 布局被关闭 */
    void onClosed();

    /** 布局被点击 */
    void onClicked();

    /** 布局加载成功 */
    void onPrepared();

    /** 布局曝光 */
    void onExposure();

}
