/*
 * Turns ad events into asynchronous calls on the report service: click, download start, download
 * success, install, activation and first open, plus display, installed-app, assist-radar and
 * picture submissions. The AdsBean-based events share one path. A fixed type code picks the
 * service call in selectReportCall, and reportByType builds the parameter map through ReportParams
 * and enqueues the call. The other methods build their own arguments and enqueue directly. Each
 * failure reaches the caller's ReportCallback with code -3001 and the server message, and each
 * success hands over the response body as is.
 */
package com.valderen.sdk.device.http.report;

import android.content.Context;

import com.valderen.sdk.bean.AdOperatorResBean;
import com.valderen.sdk.bean.AdsBean;
import com.valderen.sdk.device.http.ApiCallback;
import com.valderen.sdk.server.ApiClient;
import com.valderen.sdk.server.IReportService;
import com.valderen.sdk.util.DeviceInfo;
import com.valderen.sdk.util.LogUtils;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class AdReportModel implements AdReporter {

    /**
     * Taken from ApiClient once in the constructor and reused for every report.
     */
    private IReportService reportService = null;


    /**
     * Result hook for all reports. In this class onFaild always receives -3001, whatever error
     * code ApiCallback reported.
     */
    public interface ReportCallback {
        void onSuccess(AdOperatorResBean resBean);

        void onFaild(int error, String msg);
    }

    public AdReportModel() {
        reportService = ApiClient.getReportService();
    }

    /**
     * Maps the internal type code to a service call: 0 click, 1 download click, 2 download
     * success, 3 install, 4 active, 5 first open. Any other code yields null. For example,
     * reportInstall passes 3, which selects reportInstallApp.
     */
    private  Call<AdOperatorResBean> selectReportCall(int type, Map<String, String> params){

        switch (type){
            //点击
            case 0:
                return reportService.reportClick(params);
            //下载点击
            case 1:
                return reportService.reportDownload(params);
            //下载成功
            case 2:
                return reportService.reportDownLoadSuccess(params);
            // install app
            case 3:
                return reportService.reportInstallApp(params);
            case 4:
                return reportService.reportActiveApp(params);
            case 5:
                return reportService.reportFirstOpen(params);

        }
        return null;
    }

    private void reportByType(Context context, int reportType,AdsBean bean, final ReportCallback callback){
        // The bean's package name is trimmed and its step number becomes a string, so step 2 is
        // sent as "2". Step type and task type go in as their int type values.
        Map<String, String> mParams = new ReportParams().buildTaskParams(context,
                bean.getdPackageName().trim(), bean.getIdAd(), bean.getAdInfo(), bean.getStep() + "",  bean.getStepType().getTypeValue(),  bean.getTaskType().getTypeValue()
        );
        Call<AdOperatorResBean> call = selectReportCall(reportType,mParams);
        // An unknown type only logs a warning and returns, so the caller's callback is never
        // called for it.
        if(call==null){
            LogUtils.logWarn("AdReportModel","Not Found call by type:"+reportType);
            return;
        }
        call.enqueue(new ApiCallback<AdOperatorResBean>() {
            @Override
            public void onError(int error, String errorMsg) {
                if (null != callback) {
                    // The ApiCallback error code is replaced by -3001, and only the message is
                    // passed on.
                    callback.onFaild(-3001, errorMsg);
                }
            }

            @Override
            public void onSuccess(Call<AdOperatorResBean> call, Response<AdOperatorResBean> response) {
                if (null != callback) {
                    callback.onSuccess(response.body());
                }
            }
        });

    }

    /**
     * 提交图片
     *
     * @param taskId     任务id
     * @param picPaths   图片地址
     * @param planId     广告计划id
     * @param stepType   业务流程步骤
     * @param taskType   任务类型
     * @param localName  本地真实名称
     * @param localPhone 本地手机号
     */
    @Override
    public void submitPics(Context context, int taskId, List<String> picPaths, String planId,
                           int stepType, int taskType, String localName, String localPhone,
                           final ReportCallback callback) {
        Map<String, String> mParams = null;
        String pic = null;
        String pic2 = null;
        String pic3 = null;
        String pic4 = null;

        // Only the first four paths are used, as pic, pic2, pic3 and pic4; slots without a path
        // stay null. With two paths, pic3 and pic4 are null and SubmitParams leaves those keys
        // out. A fifth path is ignored.
        SubmitParams submitParams = new SubmitParams();
        for (int index = 0; index < picPaths.size(); index++) {
            if (index == 0) {
                pic = picPaths.get(index);
            }
            if (index == 1) {
                pic2 = picPaths.get(index);
            }
            if (index == 2) {
                pic3 = picPaths.get(index);
            }
            if (index == 3) {
                pic4 = picPaths.get(index);
            }
        }

        mParams = submitParams.buildSubmitParams(context, planId, taskId, stepType,
                taskType, pic, pic2, pic3, pic4, localName, localPhone);

        reportService.reportSubmitPics(mParams).enqueue(new ApiCallback<AdOperatorResBean>() {

            @Override
            public void onError(int error, String errorMsg) {
                if (null != callback) {
                    callback.onFaild(-3001, errorMsg);
                }
            }

            @Override
            public void onSuccess(Call<AdOperatorResBean> call, Response<AdOperatorResBean> response) {
                if (null != callback) {
                    callback.onSuccess(response.body());
                }
            }
        });
    }

    /**
     * 点击上报
     */
    @Override
    public void reportClick(Context context, AdsBean bean, final ReportCallback callback) {
        reportByType(context,0,bean,callback);
    }



    @Override
    public void reportInstalledApps(Context context, String mPackageName, String id, int adId, final ReportCallback callback) {
        // The current network's SSID and BSSID and the host app's own package name are sent along
        // with the target package and the ids.
        String ssid = DeviceInfo.getSsid(context);
        String bssid = DeviceInfo.getBssid(context);
        String pkgName = context.getPackageName();

        reportService.reportInstalledApps(id, adId, mPackageName, ssid, bssid, pkgName).enqueue(new ApiCallback<AdOperatorResBean>() {
            @Override
            public void onError(int error, String errorMsg) {
                if (null != callback) {
                    callback.onFaild(-3001, errorMsg);
                }
            }

            @Override
            public void onSuccess(Call<AdOperatorResBean> call, Response<AdOperatorResBean> response) {
                if (null != callback) {
                    callback.onSuccess(response.body());
                }
            }
        });
    }

    @Override
    public void reportAssistRadar(Context context, String aid, String mMacs, final ReportCallback callback) {
        // The service takes the MAC string first and aid second, the reverse of this method's
        // parameter order.
        reportService.reportAssistRadar(mMacs, aid).enqueue(new ApiCallback<AdOperatorResBean>() {
            @Override
            public void onError(int error, String errorMsg) {
                if (null != callback) {
                    callback.onFaild(-3001, errorMsg);
                }
            }

            @Override
            public void onSuccess(Call<AdOperatorResBean> call, Response<AdOperatorResBean> response) {
                if (null != callback) {
                    callback.onSuccess(response.body());
                }
            }
        });
    }

    @Override
    public void reportDisplay(Context context, String adid, String id, String whichScree, final ReportCallback callback) {
        // Arguments land in ReportParams slots by position: adid becomes "adi", id becomes "ai",
        // and whichScree becomes "tts".
        Map<String, String> mParams = new ReportParams().buildDisplayParams(context,
                adid, id, whichScree);
        reportService.reportDisplay(mParams).enqueue(new ApiCallback<AdOperatorResBean>() {
            @Override
            public void onError(int error, String errorMsg) {
                if (null != callback) {
                    callback.onFaild(-3001, errorMsg);
                }
            }

            @Override
            public void onSuccess(Call<AdOperatorResBean> call, Response<AdOperatorResBean> response) {
                if (null != callback) {
                    callback.onSuccess(response.body());
                }
            }
        });
    }


    /**
     * 可以点击上报开始下载
     */
    @Override
    public void reportDownload(Context context, AdsBean bean, final ReportCallback callback) {
        // Type code 1 selects reportDownload in selectReportCall.
        reportByType(context,1,bean,callback);

    }

    /**
     * 下载成功上报
     */
    @Override
    public void reportDownloadSuccess(Context context, AdsBean bean, final ReportCallback callback) {
        // Type code 2 selects the download-success report.
        reportByType(context,2,bean,callback);

    }

    @Override
    public void reportInstall(Context context, AdsBean bean, final ReportCallback callback) {

        reportByType(context,3,bean,callback);

    }

    @Override
    public void reportActive(Context context, AdsBean bean, final ReportCallback callback) {
        reportByType(context,4,bean,callback);
    }

    @Override
    public void reportFirstOpen(Context context, AdsBean bean,final ReportCallback callback) {
        reportByType(context,5,bean,callback);
    }



}
