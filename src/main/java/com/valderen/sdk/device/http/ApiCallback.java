/*
 * Adapts a Retrofit Callback into two hooks: 2xx responses go to onSuccess, other HTTP statuses to
 * onError with their code and message, and transport failures to onError with -9999.
 */
package com.valderen.sdk.device.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T> implements Callback<T> {
    @Override
    public void onFailure(Call<T> call, Throwable e) {
        onError(-9999, e.getMessage());
    }

    public abstract void onError(int errCode, String errMsg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            this.onSuccess(call, response);
        } else {
            onError(response.code(), response.message());
        }
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

}
