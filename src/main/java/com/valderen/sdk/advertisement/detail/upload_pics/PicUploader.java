/*
 * Uploads a list of image files one at a time, then submits the resulting resource ids for an ad
 * step, reporting progress and outcome to an UploadView. uploadImages starts a chain in uploadNext
 * in which each successful upload starts the next one. Once every file has a resource, the view's
 * onResourcesReady is called, and the view is expected to follow with submitAuth. Each phase shows
 * progress when it starts and hides it in its callback.
 */
package com.valderen.sdk.advertisement.detail.upload_pics;

import android.content.Context;

import com.valderen.sdk.bean.AdOperatorResBean;
import com.valderen.sdk.bean.AdsBean;
import com.valderen.sdk.bean.ResourceBean;
import com.valderen.sdk.device.http.HttpResultListener;
import com.valderen.sdk.device.http.report.AdReportModel;
import com.valderen.sdk.device.http.report.AdReporter;
import com.valderen.sdk.device.http.resource.ResourceUploadModel;
import com.valderen.sdk.device.http.resource.ResourceUploader;
import com.valderen.sdk.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicUploader {
    private UploadView listener = null;
    private Context context ;
    private ResourceUploader resourceApi = null;
    private AdReporter submitApi = null;

    public PicUploader(UploadView listener, Context context) {
        this.listener = listener;
        this.context = context;
        this.resourceApi = new ResourceUploadModel();
        this.submitApi = new AdReportModel();
    }

    public void uploadImages(final List<File> files, final AdsBean mAdsBean){
        listener.showProgress();
        uploadNext(new ArrayList<ResourceBean>(), files, mAdsBean.getIdAd(), mAdsBean.getStep());
    }

    // uploads the files one after another, collecting the returned resources
    private void uploadNext(final List<ResourceBean> results, final List<File> files, final String mAdsId, final int step){
        // The next file is chosen by how many results are already collected, so files must not be
        // empty; for three files, results of size 0, 1 and 2 pick files 0, 1 and 2 in turn.
        File file = files.get(results.size());
        resourceApi.upload(file, mAdsId, step, file.getName(), new HttpResultListener() {
            public void onResult(ResourceBean bean) {
                if (bean == null) {
                    // A null resource is treated as a failure, which stops the chain and drops the
                    // resources gathered so far.
                    httpFailed(-1, null);
                    listener.hideProgress();
                } else {
                    results.add(bean);
                    if (results.size() < files.size()) {
                        uploadNext(results, files, mAdsId, step);
                    } else {
                        listener.hideProgress();
                        listener.onResourcesReady(results);
                    }
                }
            }

            @Override
            public void httpFailed(int errorCode, String errorMsg) {
                listener.hideProgress();
                listener.onUploadFailed();
                ToastUtil.showToast(context, "上传失败");
            }

            @Override
            public void httpSuccess(Object resourceBean) {
                // The raw result is cast to ResourceBean and goes through the same path as
                // onResult.
                onResult((ResourceBean) resourceBean);
            }
        });
    }


    public void submitAuth(List<ResourceBean> beans, AdsBean mAdsBean, String authName, String authPhone){
        listener.showProgress();
        // Only each resource's id is sent, in upload order.
        List<String> resourceIds = new ArrayList<>();
        for (ResourceBean bean : beans) {
            resourceIds.add(bean.getId());
        }

        submitApi.submitPics(context, mAdsBean.getStep(), resourceIds, mAdsBean.getIdAd(), mAdsBean.getStepType().getTypeValue(), mAdsBean.getTaskType().getTypeValue(),authName, authPhone, new AdReportModel.ReportCallback() {
            @Override
            public void onSuccess(AdOperatorResBean bean) {
                listener.hideProgress();
                // Any non-null response counts as success for the view, even when ret is not 1, in
                // which case the server's own message is shown.
                if (bean != null) {
                    if (bean.getRet() == 1) {
                        ToastUtil.showToast(context, "提交成功");
                    } else {
                        ToastUtil.showToast(context, bean.getMsg());
                    }
                    listener.onSubmitSuccess();
                }
                else{
                    // A null response only shows a toast; neither onSubmitSuccess nor
                    // onSubmitFailed is called.
                    ToastUtil.showToast(context, "数据错误");
                }
            }

            @Override
            public void onFaild(int status, String msg) {
                listener.hideProgress();
                listener.onSubmitFailed();
                ToastUtil.showToast(context, msg);
            }
        });
    }

}
