/*
 * Does the same reporting as AdDetailOperator but answers to an AdDetailView, and adds
 * completeTask. completeTask shows loading, sends the active report and, on success, tells the
 * view the task completed. Results arrive on the report callbacks, not as return values.
 */
package com.valderen.sdk.advertisement.detail;

import android.content.Context;

import com.valderen.sdk.bean.AdOperatorResBean;
import com.valderen.sdk.bean.AdsBean;
import com.valderen.sdk.device.http.report.AdReportModel;
import com.valderen.sdk.device.http.report.AdReporter;
import com.valderen.sdk.util.NotificationHelper;
import com.valderen.sdk.util.ToastUtil;

public class AdDetailPresenter {
    private AdDetailView view = null;
    private AdReporter reporter = null;
    private Context context;

    public AdDetailPresenter(AdDetailView view, Context context) {
        this.view = view;
        this.context = context;
        reporter = new AdReportModel();
    }

    public void queryTaskStatus(final AdsBean bean) {
        // Success calls view.onTaskInstalled with the same bean, while a failure changes nothing.
        reporter.reportFirstOpen(context, bean, new AdReportModel.ReportCallback() {
            @Override
            public void onFaild(int code, String msg) {
                // 任务状态未知
            }

            @Override
            public void onSuccess(AdOperatorResBean adResult) {
                view.onTaskInstalled(bean);
            }
        });
    }

    //当任务开始运行
    public void reportTaskRun(final AdsBean bean) {
        reporter.reportInstall(context, bean, null);
    }

    //当任务完成
    public void completeTask(final AdsBean bean) {
        // Loading is hidden in both onFaild and onSuccess, so each reply ends the spinner.
        view.showLoading();
        reporter.reportActive(context, bean, new AdReportModel.ReportCallback() {
            @Override
            public void onFaild(int code, String msg) {
                view.hideLoading();
                // A failed report shows the reporter's message as a toast.
                ToastUtil.showToast(context, msg);
            }

            @Override
            public void onSuccess(AdOperatorResBean adResult) {
                view.hideLoading();
                // A null result only hides loading. When ret is 1 for app "X", the user sees
                // "【X】成功完成" as both notification and toast before onTaskCompleted; any other ret
                // shows the server message instead.
                if (adResult != null) {
                    if (adResult.getRet() == 1) {
                        String msg = "【" + bean.getdAppName() + "】成功完成";
                        NotificationHelper.showTaskComplete(context, msg);
                        ToastUtil.showToast(context, msg);
                        view.onTaskCompleted(bean);
                    } else {
                        ToastUtil.showToast(context, adResult.getMsg());
                    }
                }
            }
        });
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
