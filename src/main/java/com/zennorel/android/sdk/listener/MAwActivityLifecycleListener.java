package com.zennorel.android.sdk.listener;

/**
 * Callbacks follow the host activity's lifecycle; the back press result decides whether default
 * back handling runs.
 */
public interface MAwActivityLifecycleListener {

    void onActivityResume();

    void onActivityPause();

    void onActivityDestroy();

    /**
     * 物理back按钮回调
     *
     * @return 若返回值为 true : 表示处理了back 不作后续处理;
     * 否则: 默认的 back机制继续
     */
    boolean onActivityBackPressed();

}
