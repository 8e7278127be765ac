/*
 * Callbacks PicUploader uses to show progress and report upload and submit outcomes to its screen.
 */
package com.valderen.sdk.advertisement.detail.upload_pics;

import com.valderen.sdk.bean.ResourceBean;

import java.util.List;

public interface UploadView {

    void showProgress();
    void hideProgress();
    void onUploadFailed();
    void onResourcesReady(List<ResourceBean> beans);
    void onSubmitSuccess();
    void onSubmitFailed();

}
