/*
 * Sends a detail screen's task reports through an AdReportModel and passes a confirmed first open
 * back to its AdDetailOperatorCallback. Only queryTaskStatus waits for a reply; the other reports
 * pass no callback, so their outcome never reaches the screen.
 */
package com.valderen.sdk.advertisement.detail;

import android.content.Context;

import com.valderen.sdk.bean.AdOperatorResBean;
import com.valderen.sdk.bean.AdsBean;
import com.valderen.sdk.device.http.report.AdReportModel;
import com.valderen.sdk.device.http.report.AdReporter;

public class AdDetailOperator {
    private AdDetailOperatorCallback callback = null;
    private AdReporter reporter = null;
    private Context context;

    /**
     * The context is kept for every report, and each operator gets its own new AdReportModel.
     */
    public AdDetailOperator(AdDetailOperatorCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
        reporter = new AdReportModel();
    }

    public void queryTaskStatus(final AdsBean bean) {
        // Success calls onTaskInstalled with the same bean, and the response body is not read.
        reporter.reportFirstOpen(context, bean, new AdReportModel.ReportCallback() {
            @Override
            public void onFaild(int code, String msg) {
                // 任务状态未知
            }

            @Override
            public void onSuccess(AdOperatorResBean adResult) {
                callback.onTaskInstalled(bean);
            }
        });
    }

    //当任务开始运行
    public void reportTaskStarted(final AdsBean bean) {
        reporter.reportInstall(context, bean, null);
    }

    //当任务开始下载
    public void reportDownloadStart(AdsBean bean) {
        reporter.reportDownload(context, bean, null);
    }

    //当任务完成下载
    public void reportDownloadFinish(AdsBean bean) {
        reporter.reportDownloadSuccess(context, bean, null);
    }
}
