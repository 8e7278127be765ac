/*
 * Callbacks through which the deep-task download dialog returns itself and its bean after a
 * download succeeds or fails.
 */
package com.valderen.sdk.advertisement.download.dialog;

import android.support.v4.app.DialogFragment;

import com.valderen.sdk.bean.AdsBean;

public interface DownloadDialogListener {

    /**
     * 下载成功
     */
    void onDownloadSucceeded(DialogFragment dialogFragment, AdsBean adsBean);

    /**
     * 下载失败
     */
    void onDownloadFailed(DialogFragment dialogFragment, AdsBean adsBean);
}
