/*
 * Hosts the ad list and turns row clicks into actions: starting a task through the presenter,
 * opening a detail screen, or launching the APK installer. It listens to DownloadManager from
 * onCreate to onDestroy. Download callbacks find the bean by link and move its status to
 * DOWNLOADING, WAIT_INSTALL or back to WAIT_DOWNLOAD, then refresh the adapter. The installer's
 * result arrives in onActivityResult under request code 888 and is mapped back to a row through
 * pendingPosition. That row becomes WAIT_RUN or WAIT_INSTALL, and the user is then asked whether
 * to delete the APK.
 */
package com.valderen.sdk.advertisement.list;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valderen.sdk.R;
import com.valderen.sdk.advertisement.AdsBeanList;
import com.valderen.sdk.advertisement.detail.AdDetailTypRuntime_Avtivity;
import com.valderen.sdk.advertisement.detail.AdDetailTypePics_Activity;
import com.valderen.sdk.advertisement.download.DownloadListener;
import com.valderen.sdk.advertisement.download.DownloadManager;
import com.valderen.sdk.advertisement.download.DownloadTask;
import com.valderen.sdk.bean.AdsBean;
import com.valderen.sdk.bean.AdsStatus;
import com.valderen.sdk.bean.ads_type.DetailActionType;
import com.valderen.sdk.config.ConstantValues;
import com.valderen.sdk.util.ActivityHolder;
import com.valderen.sdk.util.AppUtils;
import com.valderen.sdk.util.FileUtils;
import com.valderen.sdk.util.NotificationHelper;
import com.valderen.sdk.util.ToastUtil;
import com.valderen.sdk.log.LogManager;

import java.util.List;

public class AdsListFragment extends BaseTaskFragment implements DownloadListener {

    private AdsListAdapter adapter;
    /**
     * The same instance is handed to the adapter and is never reassigned, so every change here
     * shows up in the list.
     */
    private AdsBeanList adsData = new AdsBeanList();

    /**
     * 当前正在安装应用的 position，
     * 接收安装返回结果的 requestCode 为 888
     */
    private int pendingPosition = -1;

    private void onInstallResult(int position, int resultCode) {
        // The default -1 (nothing pending) fails this check, so the result is ignored; with 5
        // rows, positions 0 to 4 pass.
        if (position >= 0 && position <= adsData.size() - 1) {
            AdsBean bean = adsData.get(position);
            if (resultCode == Activity.RESULT_OK) {
                LogManager.getInstance().log(bean.getdAppName() + "-" + getString(R.string.valderen_log_install_success));
                bean.setAdsStatus(AdsStatus.WAIT_RUN);
                adapter.notifyDataSetChanged();
                NotificationHelper.showInstallComplete(getContext(), bean.getdAppName() + "安装完成");
                ToastUtil.showToast(getContext(), "安装成功");
            } else {
                ToastUtil.showToast(getContext(), "安装失败");
                if (adsData.size() > position) {
                    bean.setAdsStatus(AdsStatus.WAIT_INSTALL);
                    adapter.notifyDataSetChanged();
                }
                LogManager.getInstance().log(bean.getdAppName() + "-" + getString(R.string.valderen_log_install_fail));
            }

            // Shown after both success and failure; pendingPosition is then cleared so a later
            // result is not applied to this row again.
            confirmDelete(bean);
            pendingPosition = -1;
        }
    }

    private void confirmDelete(final AdsBean bean) {
        final String apkPath = ConstantValues.formatApkFilePath(bean.getdAppName());
        new AlertDialog.Builder(getContext())
                .setMessage("是否要删除" + bean.getdAppName() + "安装包")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除文件
                        FileUtils.deleteFile(apkPath);

                        // Once the package is deleted, an app that did not install goes back to
                        // WAIT_DOWNLOAD; an installed app keeps the status onInstallResult gave
                        // it.
                        if (!AppUtils.isAppInstalled(getContext(), bean.getdPackageName())) {
                            bean.setAdsStatus(AdsStatus.WAIT_DOWNLOAD);
                        }

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                })
                .setTitle("提示")
                .show();
    }

    public static AdsListFragment newInstance() {
        return new AdsListFragment();
    }

    @Override
    RecyclerView.Adapter createAdapter(final TaskPresenter presenter) {
        // Returns the existing adapter, so repeated calls keep one listener and the one shared
        // list.
        if (null != adapter) {
            return adapter;
        }
        adapter = new AdsListAdapter(adsData);
        adapter.setClickListener(new AdsClickListener() {
            @Override
            public void onItemOpen(int position, AdsBean bean) {
                openTask(0, position, bean);
            }

            @Override
            public void onItemClick(View v, int position, AdsBean bean) {
                // A row click checks the status: a task under review shows a toast, one waiting to
                // download starts through the presenter, and any other status opens its detail
                // screen.
                if (AdsStatus.CHECKING.equals(bean.getAdsStatus())) {
                    onReviewing(position, bean);
                } else if (AdsStatus.WAIT_DOWNLOAD.equals(bean.getAdsStatus())) {
                    presenter.startTask(0, position, bean);
                } else {
                    openTask(0, position, bean);
                }
            }

            @Override
            public void onInstall(int position, AdsBean bean) {
                // The install is reported before the installer is launched.
                presenter.reportInstall(bean);
                startInstall(bean, position);
            }

            @Override
            public void onReviewing(int position, AdsBean bean) {
                ToastUtil.showToast(getContext(), "当前任务正在审核");
            }

            @Override
            public void onDetail(int position, AdsBean bean) {
                openTask(0, position, bean);
            }

            @Override
            public void onAction(int position, AdsBean bean) {
                if (AdsStatus.WAIT_DOWNLOAD.equals(bean.getAdsStatus())) {
                    presenter.startTask(0, position, bean);
                } else {
                    openTask(0, position, bean);
                }
            }
        });
        return adapter;
    }

    @Override
    public void openTask(final int type, final int position, final AdsBean bean) {
        // Both detail screens are started with request code 9999; onActivityResult here passes
        // that code only to super.
        if (bean.getDetailActionType().equals(DetailActionType.RUN_TIME)) {
            AdDetailTypRuntime_Avtivity.launchFromFragment(getFragment(), bean, 9999);
        } else  if (bean.getDetailActionType().equals(DetailActionType.UPLOAD_PIC)) {
            AdDetailTypePics_Activity.launch(getFragment(), bean, 9999);
        } else {
            ToastUtil.showToast(getContext(), "当前版本不支持此任务类型");
        }
    }

    @Override
    public void removeTask(AdsBean bean) {
        adsData.remove(bean);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected void startInstall(AdsBean bean, int position) {
        // 记录安装日志
        LogManager.getInstance().log(bean.getdAppName() + "-" + getString(R.string.valderen_log_task_list_install));
        String appName = bean.getdAppName();
        // Code 888 must match onActivityResult; pendingPosition records which row the result
        // belongs to.
        AppUtils.installApkFromFragment(this, ConstantValues.getDownloadPath() + appName + ".apk", 888);
        pendingPosition = position;
    }

    /**
     * The list is cleared and refilled in place because adapter holds this same AdsBeanList
     * instance. Assigning a new list here would leave the adapter showing the old one. A null list
     * leaves it empty.
     */
    public void setData(List<AdsBean> list) {
        // Ends the refresh indicator before the rows are replaced.
        stopRefreshing();
        adsData.clear();
        if (null != list) {
            adsData.addAll(list);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void fail(DownloadTask task, String link) {
        // A link that is not in the current list gives null, and the callback is ignored.
        AdsBean bean = adsData.getByLink(link);
        if (null != bean) {
            bean.setAdsStatus(AdsStatus.WAIT_DOWNLOAD);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the installer's code is handled; pendingPosition was set by startInstall.
        if (888 == requestCode) {
            onInstallResult(pendingPosition, resultCode);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so download callbacks arrive only while the
        // fragment exists.
        DownloadManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadManager.getInstance().removeListenerAndMaybeCancel(this, true);
    }

    @Override
    public void start(DownloadTask task, String link) {

        AdsBean bean = adsData.getByLink(link);

        if (null != bean) {
            // adapter is used without a null check. Download callbacks assume createAdapter has
            // already run.
            adapter.notifyDataSetChanged();
            // Starts are reported only when this fragment's activity is the current one.
            if (ActivityHolder.getInstance().isCurrentActivity(getActivity())) {
                getPresenter().reportStart(bean);
            }
        }
    }

    @Override
    public void update(DownloadTask task, String link, int percent) {

        AdsBean bean = adsData.getByLink(link);

        // Repeated callbacks with the same percent are skipped; a run of 10, 10, 11 refreshes the
        // row twice.
        if (null != bean && percent != bean.getDownloadProgress()) {
            bean.setAdsStatus(AdsStatus.DOWNLOADING);
            bean.setDownloadProgress(percent);
            int position = adsData.indexOfLink(link);
            if (position >= 0) {
                // Only the changed row is redrawn, not the whole list.
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void success(DownloadTask task, String link) {

        AdsBean bean = adsData.getByLink(link);

        if (null != bean) {
            // A finished download shows the install button.
            bean.setAdsStatus(AdsStatus.WAIT_INSTALL);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // As in start, the report is sent only when this fragment's activity is current.
            if (ActivityHolder.getInstance().isCurrentActivity(getActivity())) {
                getPresenter().reportFinish(bean);
            }
        }
    }

}
