/*
 * Builds a form from the base and device parameters plus the task's step and contact fields. It
 * sends the form through the report service asynchronously and hands the parsed answer, or a fixed
 * error code, to the listener.
 */
package com.valderen.sdk.api.report;

import android.content.Context;

import com.valderen.sdk.bean.AdOperatorResBean;
import com.valderen.sdk.device.http.ApiCallback;
import com.valderen.sdk.device.http.BaseRequestParams;
import com.valderen.sdk.device.http.HttpResultListener;
import com.valderen.sdk.server.ApiClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Reports the name and phone a task asks for; failures reach the listener as -3001, as the other
 * reports do.
 */
public class AdReportServiceImpl extends BaseRequestParams {

    public void reportAdOperator(Context context, int stepType, String userName, String userPhone,
                                 final HttpResultListener<AdOperatorResBean> listener) {
        // Device parameters go on top of the base map, and the three task fields go in last, so
        // they override any key with the same name.
        Map<String, String> params = addDeviceParams(context, getBaseParams(context));
        params.put("stepType", stepType + "");
        params.put("userName", userName);
        params.put("userPhone", userPhone);
        ApiClient.getReportService().reportAdOperator(params).enqueue(new ApiCallback<AdOperatorResBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // The incoming errCode is dropped; the listener only sees -3001 together with the
                // message.
                listener.httpFailed(-3001, errMsg);
            }

            @Override
            public void onSuccess(Call<AdOperatorResBean> call, Response<AdOperatorResBean> response) {
                listener.httpSuccess(response.body());
            }
        });
    }
}
