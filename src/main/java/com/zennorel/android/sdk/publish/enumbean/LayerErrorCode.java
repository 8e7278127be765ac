/*
 * Reasons an ad load can fail, each with a fixed English message for logs or callbacks.
 */
package com.zennorel.android.sdk.publish.enumbean;

/**
 * 广告加载结果; getMsg() gives the reason in words.
 */
public enum LayerErrorCode {
    ERROR_ADSPACE("invalid ad space"),
    ERROR_CONFING("config request failed"),
    ERROR_INTERNAL("internal error"),
    ERROR_INVALID("invalid request"),
    ERROR_INVALID_NETWORK("network unavailable"),
    ERROR_NETWORK_ERROR("network error"),
    ERROR_NON_RESPONSE("no response"),
    ERROR_NO_FILL("no fill"),
    ERROR_OVER_RETRY_LIMIT("over retry limit");

    /**
     * Fixed per constant at declaration and never changed.
     */
    private final String msg;

    LayerErrorCode(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
