package com.valderen.sdk.server;

import com.valderen.sdk.bean.AdOperatorResBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Task reports; each answers {"ret", "msg"}.
 */
public interface IReportService {
    @FormUrlEncoded
    @POST("report/click")
    Call<AdOperatorResBean> reportClick(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("report/download")
    Call<AdOperatorResBean> reportDownload(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("report/downloadSuccess")
    Call<AdOperatorResBean> reportDownLoadSuccess(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("report/install")
    Call<AdOperatorResBean> reportInstallApp(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("report/active")
    Call<AdOperatorResBean> reportActiveApp(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("report/firstOpen")
    Call<AdOperatorResBean> reportFirstOpen(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("report/display")
    Call<AdOperatorResBean> reportDisplay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("report/submitPics")
    Call<AdOperatorResBean> reportSubmitPics(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("report/auth")
    Call<AdOperatorResBean> reportAdOperator(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("report/installedApps")
    Call<AdOperatorResBean> reportInstalledApps(@Field("id") String id, @Field("adi") int adId,
                                                @Field("dpn") String packageName, @Field("ssid") String ssid,
                                                @Field("bssid") String bssid, @Field("bi") String hostPackage);

    @FormUrlEncoded
    @POST("report/assistRadar")
    Call<AdOperatorResBean> reportAssistRadar(@Field("macs") String macs, @Field("aid") String aid);
}
