package com.valderen.sdk.server;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Log uploads; the body is a JSON array of log records.
 */
public interface ILogService {
    @POST("log/active")
    Call<ResponseBody> uploadActiveLog(@Body RequestBody json);

    @POST("log/crash")
    Call<ResponseBody> uploadCrashLog(@Body RequestBody json);
}
