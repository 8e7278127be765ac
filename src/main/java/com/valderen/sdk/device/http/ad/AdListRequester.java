/*
 * Requests the ad list for one location asynchronously through Retrofit, using the ad service from
 * ApiClient and one parser per requester. Every failure, HTTP or transport, reaches the listener
 * as -3001 with the original message, so the HTTP status and -9999 are not passed on.
 */
package com.valderen.sdk.device.http.ad;

import android.content.Context;

import com.valderen.sdk.bean.RetAdBean;
import com.valderen.sdk.device.http.ApiCallback;
import com.valderen.sdk.device.http.HttpResultListener;
import com.valderen.sdk.server.ApiClient;
import com.valderen.sdk.server.IAdService;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class AdListRequester implements AdRequester {
    private IAdService adService = null;
    private AdListParser parser = new AdListParser();

    public AdListRequester() {
        adService = ApiClient.getAdService();
    }

    @Override
    public void requestAdList(Context context, String location, HttpResultListener<RetAdBean> resultListener) {
        Map<String, String> params = (new AdListParams()).buildParams(context, location);
        Call<ResponseBody> call = adService.getADList(params);
        call.enqueue(new ApiCallback<ResponseBody>() {
            @Override
            public void onError(int errCode, String errMsg) {
                resultListener.httpFailed(-3001, errMsg);
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                // HTTP success only; the parsed bean's result still tells whether the server
                // returned ads.
                resultListener.httpSuccess(parser.parseRetAdBean(response));
            }
        });
    }

}
