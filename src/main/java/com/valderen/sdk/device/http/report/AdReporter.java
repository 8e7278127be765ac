/*
 * Declares the reporting operations that AdReportModel implements. Ad lifecycle events take an
 * AdsBean, while picture submission and the installed-app, assist-radar and display reports take
 * plain values. Each method returns nothing and delivers its outcome only through the
 * AdReportModel.ReportCallback passed in. The shown implementation checks that callback for null
 * before using it.
 */
package com.valderen.sdk.device.http.report;

import android.content.Context;

import com.valderen.sdk.bean.AdsBean;

import java.util.List;

public interface AdReporter {
    void submitPics(Context context, int taskId, List<String> picPaths, String planId,
                           int stepType, int taskType, String localName, String localPhone,
                           final AdReportModel.ReportCallback callback);
    /**
     * In the shown implementation the AdsBean methods differ only in which event they report. The
     * bean supplies the package name, ad id, ad info, step, step type and task type.
     */
    void reportClick(Context context, AdsBean bean, final AdReportModel.ReportCallback callback);
    void reportInstalledApps(Context context, String mPackageName, String id, int adId, final AdReportModel.ReportCallback callback);
    void reportAssistRadar(Context context, String aid, String mMacs, final AdReportModel.ReportCallback callback);
    void reportDisplay(Context context, String adid, String id, String whichScree, final AdReportModel.ReportCallback callback);
    void reportDownload(Context context, AdsBean bean, final AdReportModel.ReportCallback callback);
    void reportDownloadSuccess(Context context, AdsBean bean, final AdReportModel.ReportCallback callback);
    void reportInstall(Context context, AdsBean bean, final AdReportModel.ReportCallback callback);
    void reportActive(Context context, AdsBean bean, final AdReportModel.ReportCallback callback);
    void reportFirstOpen(Context context, AdsBean bean, final AdReportModel.ReportCallback callback);
}
