/*
 * Sends a run-time log string to the log service as a JSON request body and passes the outcome to
 * an optional listener. submitLog stores the text and starts the asynchronous upload. The listener
 * field is read only when the response arrives.
 */
package com.valderen.sdk.device.http.log;

import com.valderen.sdk.device.http.ApiCallback;
import com.valderen.sdk.device.http.HttpResultListener;
import com.valderen.sdk.server.ApiClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <h2>运行日志上报</h2>
 */
public class ActiveLogUploader {
    /**
     * Overwritten by every submitLog call. The request body is built from it at once, so a later
     * call does not change an upload already queued.
     */
    private String logContent;

    private void sendActiveLog() {

        ApiClient.getLogService().uploadActiveLog(RequestBody.create(MediaType.parse("application/json"), logContent)).enqueue(new ApiCallback<ResponseBody>() {
                    @Override
                    public void onError(int error, String errorMsg) {
                        // The field is read when the callback runs, so a listener set after
                        // submitLog but before the reply still gets the result.
                        if (listener != null) {
                            listener.httpFailed(error, errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {

                        if (listener != null) {
                            // The response body is not read, so listeners get null on success.
                            listener.httpSuccess(null);
                        }
                    }
                }
        );
    }

    private com.valderen.sdk.device.http.HttpResultListener listener;

    public void setListener(HttpResultListener listener) {
        this.listener = listener;
    }

    public void submitLog(String log) {
        this.logContent = log;
        sendActiveLog();
    }

}
