/*
 * Base for ad-task detail screens that moves one AdsBean through download, install and run. The
 * bean is shared between the download callbacks, the install result and the subclass hooks. For
 * its whole life the screen listens to the shared DownloadManager and ClipboardMonitor and narrows
 * each callback to its own bean. It then updates the bean's AdsStatus and asks the subclass to
 * redraw the action button through updateButton(showProgress(), getActionTextView(), bean). A
 * finished download starts the installer for a result, and the answer moves the bean to WAIT_RUN
 * or back to WAIT_INSTALL. Subclasses supply the views, the server reports and prepareTask, which
 * runs the installed task.
 */
package com.valderen.sdk.advertisement.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.valderen.sdk.R;
import com.valderen.sdk.advertisement.download.DownloadListener;
import com.valderen.sdk.advertisement.download.DownloadManager;
import com.valderen.sdk.advertisement.download.DownloadTask;
import com.valderen.sdk.helper.AdDataHelper;
import com.valderen.sdk.base.title.TitleActivity;
import com.valderen.sdk.bean.AdsBean;
import com.valderen.sdk.bean.AdsStatus;
import com.valderen.sdk.config.ConstantValues;
import com.valderen.sdk.monitor.ChangeListener;
import com.valderen.sdk.monitor.ChangeSource;
import com.valderen.sdk.monitor.ClipboardMonitor;
import com.valderen.sdk.log.LogManager;
import com.valderen.sdk.util.AppUtils;
import com.valderen.sdk.util.DialogUtil;
import com.valderen.sdk.util.FileUtils;
import com.valderen.sdk.util.NotificationHelper;
import com.valderen.sdk.util.ToastUtil;

public abstract class AdDetailBaseActivity extends TitleActivity implements DownloadListener,
        ChangeListener {
    /**
     * Wait dialog built in onCreate; showProgressDialog and hideProgress skip it while it is null.
     */
    private Dialog progressDialog;
    /**
     * Task shown by this screen; the download callbacks and the install result read and change
     * this one bean.
     */
    private AdsBean adsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = DialogUtil.createWaitDialog(this);
        // Registration here is paired with removal in onDestroy, so the shared managers stop
        // calling back once the screen is gone.
        DownloadManager.getInstance().addListener(this);
        ClipboardMonitor.getInstance().addListener(this);
        // Checks whatever bean is set once super.onCreate returns; an invalid task finishes at
        // once, and subclasses test isFinishing before building their layout.
        if (!AdDataHelper.isValidTask(getActivityContext(), getAdsBean())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters both listeners before super.onDestroy, matching the registration in
        // onCreate.
        DownloadManager.getInstance().removeListener(this);
        ClipboardMonitor.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void closeActivity() {
        AdsBean bean = getAdsBean();
        // Only a task still waiting for download closes directly; any other status, and a null
        // bean, first asks the user to confirm leaving the task in progress.
        if (bean != null && bean.getAdsStatus().equals(AdsStatus.WAIT_DOWNLOAD)) {
            finish();
        } else {
            new AlertDialog.Builder(getActivityContext())
                    .setMessage("是否退出当前进行中的任务？")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).setTitle("提示").show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 399 is the request code startInstall passes to the installer, so only that result is
        // treated as an install outcome.
        if (requestCode == 399) {
            onInstallResult(resultCode, adsBean);
        }
    }

    /**
     * RESULT_OK moves the bean to WAIT_RUN with a notification, toast and log; any other code puts
     * it back to WAIT_INSTALL so the button offers install again. Either way the button is redrawn
     * and the user is offered deletion of the package file.
     */
    private void onInstallResult(int resultCode, AdsBean adsBean) {
        if (resultCode == Activity.RESULT_OK) {
            adsBean.setAdsStatus(AdsStatus.WAIT_RUN);
            NotificationHelper.showInstallComplete(this, adsBean.getdAppName() + "安装完成");
            ToastUtil.showToast(this, "安装成功");
            LogManager.getInstance().log(adsBean.getdAppName() + "-" + getString(R.string.valderen_log_install_success));
        } else {
            adsBean.setAdsStatus(AdsStatus.WAIT_INSTALL);
            ToastUtil.showToast(this, "安装失败");
            LogManager.getInstance().log(adsBean.getdAppName() + "-" + getString(R.string.valderen_log_install_fail));
        }

        View progressBar = showProgress();
        TextView tvProgress = getActionTextView();
        updateButton(progressBar, tvProgress, adsBean);
        showDeleteApkDialog(adsBean);
    }

    /**
     * Label built from the stored percentage, e.g. progress 41 gives "下载中(41%)".
     */
    protected static String getDownloadingText(AdsBean adsBean) {
        return "下载中(" + adsBean.getDownloadProgress() + "%)";
    }

    protected static String getDownloadText(AdsBean adsBean) {
        return "下载";
    }

    /**
     * Deletion uses the path ConstantValues.formatApkFilePath builds from the app name; cancel
     * leaves the file in place.
     */
    private void showDeleteApkDialog(final AdsBean adsBean) {
        final String apkPath = ConstantValues.formatApkFilePath(adsBean.getdAppName());
        new AlertDialog.Builder(getActivityContext())
                .setMessage("是否要删除" + adsBean.getdAppName() + "安装包")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FileUtils.deleteFile(apkPath);
                        // With the file gone and no installed package there is nothing to install
                        // or run, so the task returns to WAIT_DOWNLOAD; an installed app keeps its
                        // status.
                        if (!AppUtils.isAppInstalled(getActivityContext(), adsBean.getdPackageName())) {
                            adsBean.setAdsStatus(AdsStatus.WAIT_DOWNLOAD);
                        }
                        updateButton(showProgress(), getActionTextView(), adsBean);
                    }
                })
                .setTitle("提示")
                .show();
    }

    protected void startInstall(AdsBean adsBean) {
        LogManager.getInstance().log(adsBean.getdAppName() + "-" + getString(R.string.valderen_log_task_detail_install));
        String name = adsBean.getdAppName();
        // The path is the download directory plus the app name and ".apk", and the result returns
        // through onActivityResult with code 399.
        AppUtils.installApkFromActivity(this, ConstantValues.getDownloadPath() + name + ".apk", 399);
        // The report is sent as soon as the installer is started, before its result is known.
        reportTaskStarted(adsBean);
    }

    @Override
    public void onTaskStart(ChangeSource changeSource, String pkgName) {
        // Only a change for this bean's package counts, and prepareTask runs only when
        // AdDataHelper confirms the task is installed.
        if (pkgName.equals(getAdsBean().getdPackageName())) {
            AdsBean adBean = getAdsBean();
            if (AdDataHelper.isTaskInstalled(getActivityContext(), adBean)) {
                prepareTask(adBean);
            }
        }
    }

    /**
     * The dialog can't be cancelled, so the user must pick a button; both close the screen, and
     * confirm first calls AppUtils.uninstallApp for the package so the task can be started again.
     */
    protected void showNotInstalledDialog(final AdsBean adsBean) {
        new AlertDialog
                .Builder(getActivityContext())
                .setMessage(buildNotInstalledMessage(adsBean))
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.uninstallApp(getActivityContext(), adsBean.getdPackageName());
                        finish();
                    }
                })
                .setCancelable(false)
                .setTitle("提示")
                .show();
    }

    /**
     * Html.fromHtml renders the app name in colour and turns the br tag into a line break.
     */
    private CharSequence buildNotInstalledMessage(AdsBean adsBean) {
        String html = "您可能并不是通过我们的任务安装了 <font color='#007cfd'>" + adsBean.getdAppName() + "</font> " +
                "<br>请卸载后重新开始任务";

        return Html.fromHtml(html);
    }

    /**
     * Runs the installed task; called from onTaskStart once installation is confirmed.
     */
    protected abstract void prepareTask(AdsBean adsBean);

    protected abstract TextView getActionTextView();

    /**
     * Returns the view passed as updateButton's first argument.
     */
    protected abstract View showProgress();

    /**
     * Package-private; called by startInstall right after the installer is launched.
     */
    abstract void reportTaskStarted(AdsBean adsBean);

    protected abstract void updateButton(View button, TextView descText, AdsBean adsBean);

    public AdsBean getAdsBean() {
        return adsBean;
    }

    public void setAdsBean(AdsBean adsBean) {
        this.adsBean = adsBean;
    }

    protected abstract void reportDownloadFinish(AdsBean adsBean);

    protected abstract void reportDownloadStart(AdsBean adsBean);

    /**
     * Hands the ad link and app name to the DownloadManager; start, progress, success and failure
     * come back through the DownloadListener methods below.
     */
    protected void startDownload(AdsBean adsBean) {
        LogManager.getInstance().log(adsBean.getdAppName() + "-" + getString(R.string.valderen_log_task_download));
        DownloadManager.getInstance().download(adsBean.getAdLink(), getActivityContext(), adsBean.getdAppName());
    }

    @Override
    public void fail(DownloadTask task, String url) {
        // The URL test keeps downloads of other tasks from changing this bean; the other callbacks
        // below apply the same test.
        if (url.equals(adsBean.getAdLink())) {
            adsBean.setAdsStatus(AdsStatus.WAIT_DOWNLOAD);
            View view = showProgress();
            TextView tv = getActionTextView();
            updateButton(view, tv, adsBean);
        }
    }

    @Override
    public void start(DownloadTask task, String url) {
        if (url.equals(adsBean.getAdLink())) {
            reportDownloadStart(adsBean);
        }
    }

    @Override
    public void success(DownloadTask task, String url) {
        // Order matters: report the finish, mark WAIT_INSTALL and redraw, then start the
        // installer, which also reports the task start.
        if (url.equals(adsBean.getAdLink())) {
            reportDownloadFinish(adsBean);
            adsBean.setAdsStatus(AdsStatus.WAIT_INSTALL);
            View view = showProgress();
            TextView tv = getActionTextView();
            updateButton(view, tv, adsBean);
            startInstall(adsBean);
        }
    }

    @Override
    public void update(DownloadTask task, String url, int progress) {
        if (url.equals(adsBean.getAdLink())) {
            //下载进度有变化
            if (progress != adsBean.getDownloadProgress()) {
                // Redraws only on a change: stored 40 with progress 40 does nothing, while
                // progress 41 sets DOWNLOADING, stores 41 and relabels the button "下载中(41%)".
                adsBean.setAdsStatus(AdsStatus.DOWNLOADING);
                adsBean.setDownloadProgress(progress);
                View view = showProgress();
                TextView tv = getActionTextView();
                updateButton(view, tv, adsBean);
            }
        }
    }

    /**
     * Not cancellable; confirm is the only way out, and it finishes the screen.
     */
    protected void showTaskCompletedDialog() {
        new AlertDialog
                .Builder(getActivityContext())
                .setMessage("当前任务已经完成，请返回列表尝试重新刷新")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setTitle("提示")
                .setCancelable(false)
                .show();
    }

    protected void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    protected void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
