/*
 * Daily task list that splits tasks into a today group and a later group for TaskAdapter and
 * handles clicks per group. Opening a today row goes through the presenter, which reports the
 * click and then calls back openTask or removeTask. A later row instead checks whether the app is
 * installed, whether a downloaded apk exists, or whether a download dialog is needed before
 * installing. openTask starts a detail screen with request code 9999, and the base class answers
 * that code by reloading.
 */
package com.valderen.sdk.advertisement.list;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valderen.sdk.R;
import com.valderen.sdk.advertisement.detail.AdDetailTypRuntime_Avtivity;
import com.valderen.sdk.advertisement.detail.AdDetailTypePics_Activity;
import com.valderen.sdk.advertisement.download.dialog.DeepTaskDownloadDialog;
import com.valderen.sdk.advertisement.download.dialog.DownloadDialogListener;
import com.valderen.sdk.bean.AdsBean;
import com.valderen.sdk.bean.ads_type.DayType;
import com.valderen.sdk.bean.ads_type.DetailActionType;
import com.valderen.sdk.config.ConstantValues;
import com.valderen.sdk.log.LogManager;
import com.valderen.sdk.util.AppUtils;
import com.valderen.sdk.util.FileUtils;
import com.valderen.sdk.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DailyTaskFragment extends BaseTaskFragment {
    private TaskAdapter adapter;
    /**
     * Passed through presenter.startTask and handed back to openTask.
     */
    private int todayGroupId = 0;
    private int afterGroupId = 1;
    /**
     * The adapter holds these same list objects, so they are cleared and refilled but never
     * reassigned.
     */
    private List<AdsBean> todayTasks = new ArrayList<>();
    private List<AdsBean> afterTasks = new ArrayList<>();
    private TodayListener todayListener;

    public static DailyTaskFragment newInstance() {
        return new DailyTaskFragment();
    }





    @Override
    RecyclerView.Adapter createAdapter(final TaskPresenter presenter) {
        // Reuses an existing adapter, so its listeners keep the presenter from the first call.
        if (adapter != null)
            return adapter;
        adapter = new TaskAdapter(todayTasks, afterTasks);
        adapter.setItemListener(new TaskItemListener() {
            @Override
            public void onReviewingClick(int position, AdsBean bean) {
                ToastUtil.showToast(getContext(), "正在审核");
            }

            @Override
            public void onOpenTask(int position, AdsBean bean) {
                // position here is the index inside todayTasks, not the adapter position.
                presenter.startTask(todayGroupId, position, bean);

            }

            @Override
            public void onDefaultClick(int position, AdsBean bean) {

            }
        });
        adapter.setClickListener(new TaskListener() {
            @Override
            public void onItemAction(int position, AdsBean bean) {
                // The detail button and a row tap on a later task both take the same install path.
                handleTask(bean);
            }

            @Override
            public void onItemClick(View v, int position, AdsBean bean) {
                handleTask(bean);
            }
        });
        return adapter;
    }

    private void handleTask(final AdsBean bean) {

        // 有该应用
        if (AppUtils.isAppInstalled(getContext(), bean.getdPackageName())) {
            // When the app is installed, this path only writes a log line; nothing is launched.
            String msg = bean.getdAppName() + "-" + getString(R.string.valderen_log_runtime_after_open);
            LogManager.getInstance().log(msg);
        } else {
            String apkFilePath = ConstantValues.formatApkFilePath (bean.getdAppName());
            // 获取本地的apk文件，没有下载
            if(FileUtils.fileExists(apkFilePath)) {
                startInstall(bean);
            } else {
                DeepTaskDownloadDialog dialog = DeepTaskDownloadDialog.newInstance(bean);
                dialog.setListener(new DownloadDialogListener() {

                    @Override
                    public void onDownloadSucceeded(DialogFragment dialog, AdsBean bean) {
                        dialog.dismiss();
                        // A successful download goes straight to installation.
                        startInstall(bean);
                    }

                    @Override
                    public void onDownloadFailed(DialogFragment dialog, AdsBean bean) {
                        dialog.dismiss();
                        ToastUtil.showToast(getContext(), "下载失败，请重试");
                    }

                });
                dialog.show(getFragmentManager(), "download");
            }
        }
    }

    private void startInstall(AdsBean bean) {
        // 任务名称
        String name = bean.getdAppName();
        String apkPath = ConstantValues.getDownloadPath()
                + name + ".apk";
        // Uses request code 567, which the base onActivityResult does not act on.
        AppUtils.installApkFromFragment(getFragment(), apkPath, 567);
    }



    public void setTodayListener(TodayListener todayListener) {
        this.todayListener = todayListener;
    }

    public void removeTask(AdsBean adsBean) {
        // remove drops only the first equal entry in each list.
        if(todayTasks.contains(adsBean)){
            todayTasks.remove(adsBean);
        }
        if(afterTasks.contains(adsBean)){
            afterTasks.remove(adsBean);
        }

        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void openTask(final int todayGroupId, final int position, final AdsBean adsBean) {
        // Only run-time and picture-upload tasks open a screen; any other type shows a toast.
        if (adsBean.getDetailActionType().equals(DetailActionType.RUN_TIME)) {
            AdDetailTypRuntime_Avtivity.launchFromFragment(getFragment(), adsBean, 9999);
        } else if (adsBean.getDetailActionType().equals(DetailActionType.UPLOAD_PIC)) {
            AdDetailTypePics_Activity.launch(getFragment(), adsBean, 9999);
        } else {
            ToastUtil.showToast(getContext(), "当前版本不支持此任务类型");
        }
    }

    public void setTasks(List<AdsBean> tasks) {
        // Ends any pull-to-refresh spinner before the lists change.
        stopRefreshing();
        todayTasks.clear();
        afterTasks.clear();
        if(tasks != null) {
            for (AdsBean bean : tasks) {
                // Beans whose day type is neither TODAY nor AFTER end up in neither list and are
                // not shown.
                if (bean.getDayType().equals(DayType.TODAY)) {
                    todayTasks.add(bean);
                } else if (bean.getDayType().equals(DayType.AFTER)) {
                    afterTasks.add(bean);
                }
            }
        }

        // Fires on every setTasks call that leaves at least one today task, not only the first
        // one.
        if (todayListener != null && todayTasks.size() > 0) {
            todayListener.onTodayTasksReady();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface TodayListener {
        void onTodayTasksReady();
    }

}
