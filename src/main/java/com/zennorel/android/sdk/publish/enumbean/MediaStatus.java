package com.zennorel.android.sdk.publish.enumbean;

/**
 * MediaLayer的状态
 * <p/>
 */
public enum MediaStatus {

    /**
     * 没有准备好
     */
    NOT_PREPARED,

    /**
     * 正在展示
     */
    ON_SHOW,

    /**
     * 达到最大奖励次数
     */
    REACH_MAX_REWARD

}
