/*
 * Sends task reports through an AdReportModel and turns the click report into a view action.
 * startTask shows the loading dialog and reports the click. On success it either removes the task,
 * when the result's ret is -1, or opens it. The download, download-success and install reports
 * share one callback that only logs the outcome.
 */
package com.valderen.sdk.advertisement.list;

import android.content.Context;

import com.valderen.sdk.bean.AdOperatorResBean;
import com.valderen.sdk.bean.AdsBean;
import com.valderen.sdk.device.http.report.AdReportModel;
import com.valderen.sdk.device.http.report.AdReporter;
import com.valderen.sdk.util.LogUtils;
import com.valderen.sdk.util.ToastUtil;

public class TaskPresenter {

    private TaskView view = null;
    private AdReporter reporter = null;
    /**
     * Shared by the three report methods below; it only logs and never touches the view.
     */
    private AdReportModel.ReportCallback reportCallback= new AdReportModel.ReportCallback() {
        @Override
        public void onFaild(int error, String msg) {
            LogUtils.logInfo("汇报失败  error:" + msg);
        }

        @Override
        public void onSuccess(AdOperatorResBean result) {
            LogUtils.logInfo("汇报成功");
        }
    };
    private Context context;

    public TaskPresenter(TaskView view, Context context) {
        this.view = view;
        this.context = context;
        reporter = new AdReportModel();
    }

    public void startTask(final int todayGroupId, final int position, final AdsBean adsBean) {
        // Every outcome of the report hides this dialog again in its callback.
        view.showLoading();
        reporter.reportClick(context, adsBean, new AdReportModel.ReportCallback() {
            @Override
            public void onFaild(int error, String msg) {
                view.hideLoading();
                ToastUtil.showToast(context,"网络异常");
            }

            @Override
            public void onSuccess(AdOperatorResBean result) {
                view.hideLoading();
                // A null result hides the dialog but neither opens nor removes the task.
                if (result != null) {
                    // A ret of -1 shows the server's message and drops the task from the list; any
                    // other ret opens it.
                    if (-1 == result.getRet()) {
                        ToastUtil.showToast(context, result.getMsg());
                        view.removeTask(adsBean);
                    } else {
                        view.openTask(todayGroupId, position, adsBean);
                    }
                }
            }
        });

    }

    public void reportStart(AdsBean bean){
        reporter.reportDownload(context, bean,reportCallback);
    }


    public void reportFinish(AdsBean bean){
        reporter.reportDownloadSuccess(context, bean,reportCallback);
    }


    public void reportInstall(AdsBean bean){
        reporter.reportInstall(context, bean,reportCallback);
    }

}
