package com.valderen.sdk.server;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface IResourceService {
    /**
     * path is "adId/step/encodedFileName", already encoded by the caller; answers {"imageid"}.
     */
    @Multipart
    @POST("resource/upload/{path}")
    Call<ResponseBody> upload(@Path(value = "path", encoded = true) String path, @Part MultipartBody.Part image);
}
