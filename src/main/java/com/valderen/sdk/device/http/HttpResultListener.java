/*
 * Callback pair receiving either a parsed model or an error code and message.
 */
package com.valderen.sdk.device.http;

public interface HttpResultListener<MODEL> {
    public void httpSuccess(MODEL dataModel);

    public void httpFailed(int errCode, String errMsg);
}
