package com.valderen.sdk.server;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IAdService {
    @FormUrlEncoded
    @POST("ad/list")
    Call<ResponseBody> getADList(@FieldMap Map<String, String> params);
}
