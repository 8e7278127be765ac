/*
 * Drives the detail screen for a timed "run the app" ad task, taking one AdsBean from download
 * through install, a timed run of the other app, and submission. initData reads the bean from the
 * intent and restores its saved remaining seconds, the bind/init helpers fill the views, and the
 * bean's AdsStatus decides both what a tap on the bottom button does and what the button shows.
 * Countdown callbacks from CountdownManager move the status between RUNNING, WAIT_RUN and
 * WAIT_SUBMIT and persist the remaining seconds in TaskStorage under the step key. Server work
 * goes through AdDetailPresenter, whose completion ends in a reward dialog that closes the screen;
 * onDestroy stops the countdown and unregisters.
 */
package com.valderen.sdk.advertisement.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valderen.sdk.R;
import com.valderen.sdk.advertisement.countdown.CountdownListener;
import com.valderen.sdk.advertisement.countdown.CountdownManager;
import com.valderen.sdk.advertisement.countdown.CountdownSource;
import com.valderen.sdk.advertisement.detail.mission.MissionAdapter;
import com.valderen.sdk.advertisement.detail.mission.MissionItem;
import com.valderen.sdk.advertisement.detail.redpackage.RedPackageCallback;
import com.valderen.sdk.advertisement.detail.redpackage.RedPackageDialog;
import com.valderen.sdk.advertisement.storage.TaskStorage;
import com.valderen.sdk.bean.AdsBean;
import com.valderen.sdk.bean.AdsStatus;
import com.valderen.sdk.bean.ads_type.TaskType;
import com.valderen.sdk.config.SdkConfig;
import com.valderen.sdk.log.LogManager;
import com.valderen.sdk.task.InstallChecker;
import com.valderen.sdk.task.TaskRecords;
import com.valderen.sdk.util.AppUtils;
import com.valderen.sdk.util.ListUtils;
import com.valderen.sdk.util.PermissionUtil;
import com.valderen.sdk.util.ToastUtil;
import com.valderen.sdk.image.ImageLoaderWrapper;
import com.valderen.sdk.image.SimpleImageLoadListener;

import java.util.ArrayList;
import java.util.List;

public class AdDetailTypRuntime_Avtivity extends AdDetailBaseActivity implements CountdownListener, AdDetailView {

    // ========== 业务 ==========

    private AdDetailPresenter presenter;

    // ========== 下载按钮 ==========

    private View downloadLayout;

    private TextView downloadButton;

    // ========== 悬浮窗 ==========

    private TrialFloatView floatWindowHelper;

    // ========== UI ==========

    private MissionAdapter missionAdapter;

    private PicsAdapter picAdapter;

    /**
     * 从activity中直接启动
     */
    public static void launch(Activity activity, AdsBean adsBean, int requestCode) {
        // The extra key must match the one initData reads back; the bean travels as a Serializable
        // extra.
        Intent intent = new Intent(activity, AdDetailTypRuntime_Avtivity.class);
        intent.putExtra("detail.data", adsBean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 从fragment中直接启动
     */
    public static void launchFromFragment(Fragment fragment, AdsBean adsBean, int requestCode) {
        // Started through the fragment so the result is delivered to that fragment's
        // onActivityResult rather than only to its host activity.
        Intent intent = new Intent(fragment.getContext(), AdDetailTypRuntime_Avtivity.class);
        intent.putExtra("detail.data", adsBean);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 绑定介绍信息
     */
    private void bindAppInfo(boolean show, AdsBean adsBean) {
        // When show is false the whole section is hidden and nothing inside it is bound.
        final View appInfo = findViewById(R.id.view_addetail_appinfo);
        if (!show) {
            appInfo.setVisibility(View.GONE);
            return;
        }
        RecyclerView recyclerView = (RecyclerView) appInfo.findViewById(R.id.addetail_appinfo_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // picAdapter is only created by initPicList when the bean has pictures, so a null adapter
        // means there are none and the picture row is hidden.
        if (picAdapter == null) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(picAdapter);
        }

        final View moreButton = appInfo.findViewById(R.id.addetail_appinfo_more);
        final TextView appInfoTextView = (TextView) appInfo.findViewById(R.id.addetail_appinfo_tv);
        appInfoTextView.setText(Html.fromHtml(adsBean.getdAppDetail()));
        // Deferred with post so the line count is measured after the text has been laid out; read
        // directly it could still be 0. Example: text that wraps to 5 lines is clamped to 3 and
        // gets the "more" toggle, while text of 3 lines or fewer hides the toggle.
        appInfoTextView.post(new Runnable() {
            @Override
            public void run() {
                if (appInfoTextView.getLineCount() > 3) {
                    appInfoTextView.setMaxLines(3);
                    bindExpandToggle(appInfoTextView, moreButton);
                } else {
                    moreButton.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 绑定相关扩展的收缩开关
     */
    private void bindExpandToggle(final TextView textView, final View toggleButton) {
        // Expanding is one-way: the tap lifts the line limit and removes the button, and nothing
        // restores the 3-line clamp.
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setMaxLines(Integer.MAX_VALUE);
                toggleButton.setVisibility(View.GONE);
            }
        });
        toggleButton.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定基本信息
     */
    private void bindBasicInfo(boolean show, AdsBean adsBean) {
        final View basicInfoView = findViewById(R.id.view_addetail_basic);

        if (!show) {
            basicInfoView.setVisibility(View.GONE);
            return;
        }

        TextView authorTitle = (TextView) basicInfoView.findViewById(R.id.addetail_basic_author_title);
        TextView authorCategory = (TextView) basicInfoView.findViewById(R.id.addetail_basic_category_title);
        TextView authorSize = (TextView) basicInfoView.findViewById(R.id.addetail_basic_size_title);
        TextView authorVersion = (TextView) basicInfoView.findViewById(R.id.addetail_basic_ver_title);

        TextView authorContent = (TextView) basicInfoView.findViewById(R.id.addetail_basic_author_content);
        TextView authorCategoryContent = (TextView) basicInfoView.findViewById(R.id.addetail_basic_category_content);
        TextView authorSizeContent = (TextView) basicInfoView.findViewById(R.id.addetail_basic_size_content);
        TextView authorVersinContent = (TextView) basicInfoView.findViewById(R.id.addetail_basic_ver_content);

        // Each of the four rows hides both its title and its value when the field is null or
        // empty, so no label is left without a value.
        if (TextUtils.isEmpty(adsBean.getdAppAuthor())) {
            authorTitle.setVisibility(View.GONE);
            authorContent.setVisibility(View.GONE);
        } else {
            authorContent.setText(adsBean.getdAppAuthor());
        }

        if (TextUtils.isEmpty(adsBean.getdAppType())) {
            authorCategory.setVisibility(View.GONE);
            authorCategoryContent.setVisibility(View.GONE);
        } else {
            authorCategoryContent.setText(adsBean.getdAppType());
        }

        if (TextUtils.isEmpty(adsBean.getdAppSize())) {
            authorSize.setVisibility(View.GONE);
            authorSizeContent.setVisibility(View.GONE);
        } else {
            authorSizeContent.setText(adsBean.getdAppSize());
        }

        if (TextUtils.isEmpty(adsBean.getdAppVersion())) {
            authorVersion.setVisibility(View.GONE);
            authorVersinContent.setVisibility(View.GONE);
        } else {
            authorVersinContent.setText(adsBean.getdAppVersion());
        }
    }

    /**
     * 绑定下载按钮
     */
    private void bindDownloadButton(boolean show, final AdsBean adsBean) {
        // downloadLayout is assigned even when hidden, because showProgress returns it as the
        // layout that countdown callbacks redraw.
        downloadLayout = findViewById(R.id.download_ly);

        if (!show) {
            downloadLayout.setVisibility(View.GONE);
        } else {
            // downloadButton is only set on the visible path; while it is null, updateButton
            // returns without doing anything.
            downloadButton = (TextView) findViewById(R.id.download_btn);
            downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDownloadClick(adsBean);
                }
            });
            // Renders the initial label from the status restored in initData.
            updateButton(downloadLayout, downloadButton, adsBean);
        }
    }

    private void initMissionList(AdsBean adsBean) {
        // A null text becomes "", which still yields one empty mission item. The split uses a
        // literal, case-sensitive "<br>", so "Open<br>Play 3 min" gives two items.
        String scoreRoleText = adsBean.getScoreRoleText() == null ? "" : adsBean.getScoreRoleText();
        String[] texts = scoreRoleText.split("\\<br\\>");
        List<MissionItem> missionItems = new ArrayList<>();
        for (String text : texts) {
            MissionItem item = new MissionItem();
            item.setText(text);
            missionItems.add(item);
        }
        missionAdapter = new MissionAdapter(missionItems);

    }

    private void bindHeader(final AdsBean adsBean) {
        View view = findViewById(R.id.view_addetail_head);
        final ImageView background = (ImageView) findViewById(R.id.addetail_bg);
        final ImageView icon = (ImageView) view.findViewById(R.id.app_icon);
        String iconUrl = adsBean.getdAppIcon();
        // The icon loads asynchronously and the same bitmap is put on both the header background
        // and the icon; the null checks cover layouts that lack either view.
        ImageLoaderWrapper.getInstance(getActivityContext()).loadImage(iconUrl, new SimpleImageLoadListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);

                if (background != null && icon != null) {
                    background.setImageBitmap(loadedImage);
                    icon.setImageBitmap(loadedImage);
                }
            }
        });

        TextView name = (TextView) view.findViewById(R.id.addetail_name);
        TextView size = (TextView) view.findViewById(R.id.addetail_size);
        TextView taskTitle = (TextView) view.findViewById(R.id.addetail_brief);
        name.setText(adsBean.getdAppName());
        size.setText(adsBean.getdAppSize());
        taskTitle.setText(adsBean.getAdTitle());
    }

    private void initPicList(AdsBean adsBean) {
        // The cast requires getAdPic to return an ArrayList (or null); any other List type would
        // throw ClassCastException here.
        ArrayList<String> adPics = (ArrayList<String>) adsBean.getAdPic();
        if (!ListUtils.isEmpty(adPics)) {
            picAdapter = new PicsAdapter(adPics);
        }
    }

    private void bindMission(AdsBean adsBean) {
        View view = findViewById(R.id.view_addetail_mission);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.addetail_mission_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(missionAdapter);

        TextView total = (TextView) view.findViewById(R.id.addetail_mission_total);
        // The score is turned into a string with "" + and passed together with the monetary unit
        // into the format resource's placeholders.
        total.setText(String.format(getString(R.string.valderen_app_detail_mission_score), "" + adsBean.getAfter_conversion_score(), adsBean.getMonetary_unit()));
    }

    private static String formatSubmitText(AdsBean adsBean) {
        // With 42 seconds remaining this gives "提交(42s)", shown while the countdown runs.
        return "提交" + "(" + adsBean.getRemainingSecond() + "s)";
    }

    private void checkOverlayPermission() {
        // With the permission already granted the floating view appears at once; otherwise the
        // user is sent to settings, and onActivityResult repeats this check under request code
        // 777.
        if (PermissionUtil.hasOverlayPermission(getActivityContext())) {
            floatWindowHelper.show(getActivityContext());
        } else {
            showOverlayPermissionDialog();
        }
    }

    private void showOverlayPermissionDialog() {
        new AlertDialog.Builder(getActivityContext())
                .setMessage(getOverlayPermissionMessage())
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.showToast(getActivityContext(), "悬浮窗权限获取失败");
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        // Request code 777 is the value onActivityResult matches to re-check the
                        // overlay permission when the user comes back.
                        startActivityForResult(intent, 777);
                    }
                }).setTitle("提示").show();
    }

    private void onDownloadClick(AdsBean adsBean) {
        // Each tap acts on the current status: WAIT_DOWNLOAD starts the download, WAIT_INSTALL
        // starts the install, WAIT_RUN launches the app and the countdown, WAIT_SUBMIT submits,
        // and RUNNING only brings the app forward again. DOWNLOADING and INSTALLING do nothing.
        if (AdsStatus.WAIT_DOWNLOAD.equals(adsBean.getAdsStatus())) {
            // The status is set to DOWNLOADING before startDownload runs.
            adsBean.setAdsStatus(AdsStatus.DOWNLOADING);
            startDownload(adsBean);
        } else if (AdsStatus.WAIT_INSTALL.equals(adsBean.getAdsStatus())) {
            // 安装
            startInstall(adsBean);
            adsBean.setAdsStatus(AdsStatus.INSTALLING);
        } else if (AdsStatus.WAIT_RUN.equals(adsBean.getAdsStatus())) {
            // 检测是否已安装
            if (!InstallChecker.isInstalled(getActivityContext(), adsBean)) {
                // If the app is not installed, the status stays WAIT_RUN and no countdown starts.
                showNotInstalledDialog(adsBean);
                return;
            }
            prepareTask(adsBean);
        } else if (AdsStatus.WAIT_SUBMIT.equals(adsBean.getAdsStatus())) {
            // The outcome of the submission comes back through onTaskCompleted.
            presenter.completeTask(adsBean);
            LogManager.getInstance().log(adsBean.getdAppName() + "-" + getString(R.string.valderen_log_runtime_submit));
        } else if (AdsStatus.RUNNING.equals(adsBean.getAdsStatus())) {
            // Reopens the app without restarting or resetting the countdown that is already
            // running.
            AppUtils.launchApp(getApplicationContext(), adsBean.getdPackageName());
        }
    }

    private CharSequence getOverlayPermissionMessage() {
        return "请打开悬浮窗权限，有助于实时查看任务完成进度";
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.valderen_app_detail);
    }

    @Override
    protected void updateButton(View layout, TextView button, AdsBean adsBean) {
        // Returns early while the button has not been bound, such as before bindDownloadButton has
        // run.
        if (button == null || layout == null) {
            return;
        }

        // Enabled state and background are reset on every call, so a disabled or grey button left
        // by an earlier status does not carry over.
        layout.setEnabled(true);
        layout.setBackgroundResource(R.drawable.cooladsdk_bule_gradient);
        if (AdsStatus.WAIT_DOWNLOAD.equals(adsBean.getAdsStatus())) {
            button.setText(getDownloadText(adsBean));
        } else if (AdsStatus.DOWNLOADING.equals(adsBean.getAdsStatus())) {
            button.setText(getDownloadingText(adsBean));
            // Disabled while downloading, so repeated taps cannot start a second download.
            layout.setEnabled(false);
        } else if (AdsStatus.WAIT_INSTALL.equals(adsBean.getAdsStatus())) {
            button.setText("安装");
        } else if (AdsStatus.INSTALLING.equals(adsBean.getAdsStatus())) {
            button.setText("安装中");
        } else if (AdsStatus.WAIT_RUN.equals(adsBean.getAdsStatus())) {
            // 检测下，待运行状态下如果剩余时间为0，先重置为待提交状态
            if (adsBean.getRemainingSecond() == 0) {
                adsBean.setAdsStatus(AdsStatus.WAIT_SUBMIT);
                updateButton(layout, button, adsBean);
            } else {
                button.setText("运行");
            }
        } else if (AdsStatus.RUNNING.equals(adsBean.getAdsStatus())) {
            // 倒计时中
            button.setText(formatSubmitText(adsBean));
            // The RUNNING button turns grey but stays enabled, so a tap still relaunches the app.
            layout.setBackgroundColor(Color.parseColor("#999999"));
        } else if (AdsStatus.WAIT_SUBMIT.equals(adsBean.getAdsStatus())) {
            button.setText("提交");
        }
    }

    @Override
    public void onTaskStart(CountdownSource countdownSource, String packageName) {
        // CountdownManager reports on every package it counts, so each callback first drops events
        // for packages other than this screen's app. A start event makes no change here.
        if (!packageName.equals(getAdsBean().getdPackageName())) {
            return;
        }
    }

    @Override
    public void onTaskTick(CountdownSource countdownSource, String packageName, int remainingInSecond) {
        if (!packageName.equals(getAdsBean().getdPackageName())) {
            return;
        }

        AdsBean adsBean = getAdsBean();
        // Each tick forces RUNNING and redraws. Example: a tick with 30 seconds left shows
        // "提交(30s)" on a grey button and sets the floating view to 30.
        adsBean.setRemainingSecond(remainingInSecond);
        adsBean.setAdsStatus(AdsStatus.RUNNING);
        updateButton(showProgress(), getActionTextView(), adsBean);
        // 更新悬浮窗剩余时间
        floatWindowHelper.updateRemaining(remainingInSecond);
    }

    @Override
    protected void initData() {
        AdsBean adsBean = (AdsBean) getIntent().getSerializableExtra("detail.data");
        if (adsBean == null) {
            finish();
            return;
        }

        // The remaining seconds are read under the step number as a string, the same key that the
        // cancel and finish callbacks save under and onTaskCompleted removes; getOnlineTime is
        // passed as the other argument.
        int saveRemaining = TaskStorage.getTaskValue(getActivityContext(), adsBean.getStep() + "", adsBean.getOnlineTime());
        adsBean.setRemainingSecond(saveRemaining);

        // The bean must be stored before the remaining init steps, since everything after this
        // reads it through getAdsBean.
        setAdsBean(adsBean);

        initMissionList(adsBean);

        initPicList(adsBean);

        LogManager.getInstance().log(adsBean.getdAppName() + "-" + getString(R.string.valderen_log_runtime_enter));
    }

    @Override
    public void onTaskCancel(CountdownSource countdownSource, String packageName) {
        if (!packageName.equals(getAdsBean().getdPackageName())) {
            return;
        }
        AdsBean adsBean = getAdsBean();
        // A cancelled countdown returns to WAIT_RUN, so the next tap launches the app and counts
        // again from the saved seconds.
        adsBean.setAdsStatus(AdsStatus.WAIT_RUN);
        updateButton(showProgress(), getActionTextView(), adsBean);
        TaskStorage.saveTask(getActivityContext(), adsBean.getStep() + "", adsBean.getRemainingSecond());
    }

    @Override
    protected void initViews() {
        AdsBean adsBean = getAdsBean();
        bindHeader(adsBean);
        bindMission(adsBean);
        // getTaskType must not be null here. The app description and basic-info sections are shown
        // only for NORMAL tasks, while the download button is always shown.
        boolean isShowAppInfo = adsBean.getTaskType().equals(TaskType.NORMAL);
        bindAppInfo(isShowAppInfo, adsBean);
        bindBasicInfo(isShowAppInfo, adsBean);
        bindDownloadButton(true, adsBean);
        // Must be created before checkOverlayPermission below and before any countdown callback,
        // because both use it without a null check.
        floatWindowHelper = new TrialFloatView(this);
        if (SdkConfig.getInstance().isShowAlertWindows()) {
            checkOverlayPermission();
        }
    }

    @Override
    public void onTaskFinish(CountdownSource countdownSource, String packageName) {
        if (!packageName.equals(getAdsBean().getdPackageName())) {
            return;
        }
        AdsBean adsBean = getAdsBean();
        // A finished countdown skips WAIT_RUN and offers submit directly, and saves whatever time
        // remains.
        adsBean.setAdsStatus(AdsStatus.WAIT_SUBMIT);
        updateButton(showProgress(), getActionTextView(), adsBean);
        TaskStorage.saveTask(getActivityContext(), adsBean.getStep() + "", adsBean.getRemainingSecond());

        floatWindowHelper.showFinished(adsBean.getdAppName(), 3000);
    }

    @Override
    protected View showProgress() {
        // The download layout also acts as the progress view that the countdown callbacks pass
        // into updateButton.
        return downloadLayout;
    }

    @Override
    public void onTaskPause(CountdownSource countdownSource, String packageName) {
        if (!packageName.equals(getAdsBean().getdPackageName())) {
            return;
        }

        AdsBean adsBean = getAdsBean();
        // 退出应用后，显示退出悬浮窗
        floatWindowHelper.showLeaving(adsBean.getdAppName(), adsBean.getRemainingSecond(), 3000);
    }

    @Override
    protected void prepareTask(AdsBean adsBean) {
        final String packageName = adsBean.getdPackageName();
        // For non-DEEP tasks the presenter is asked for the task status until onTaskInstalled has
        // recorded the package; DEEP tasks skip this query.
        if (!adsBean.getTaskType().equals(TaskType.DEEP) && !TaskRecords.isPackageRecorded(getActivityContext(), packageName)) {
            presenter.queryTaskStatus(adsBean);
        }
        LogManager.getInstance().log(adsBean.getdAppName() + "-" + getString(R.string.valderen_log_runtime_today_open));
        AppUtils.launchApp(getApplicationContext(), adsBean.getdPackageName());
        // The countdown starts from the restored or last-saved remaining seconds, not from a fresh
        // full duration.
        CountdownManager.getInstance().startCountdown(getActivityContext(), adsBean.getdPackageName(), adsBean.getRemainingSecond());
        // The status is set to RUNNING only after the app is launched and the countdown has
        // started.
        adsBean.setAdsStatus(AdsStatus.RUNNING);
    }

    @Override
    protected TextView getActionTextView() {
        return downloadButton;
    }

    @Override
    public void onTaskResume(CountdownSource countdownSource, String packageName) {
        if (!packageName.equals(getAdsBean().getdPackageName())) {
            return;
        }

        // 进入运行后，显示悬浮窗
        AdsBean adsBean = getAdsBean();
        // Shown when the countdown reports a resume for this app.
        floatWindowHelper.showPlaying(adsBean.getdAppName(), adsBean.getRemainingSecond(), 3000);
    }

    @Override
    void reportTaskStarted(AdsBean adsBean) {
        // The presenter reports that this task has started running.
        presenter.reportTaskRun(adsBean);
    }

    @Override
    protected void reportDownloadStart(AdsBean adsBean) {
        presenter.reportDownloadStart(adsBean);
    }

    @Override
    protected void reportDownloadFinish(AdsBean adsBean) {
        presenter.reportDownloadFinish(adsBean);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void onTaskInstalled(AdsBean adsBean) {
        String packageName = adsBean.getdPackageName();
        // Recording the package makes prepareTask stop querying the task status for it.
        TaskRecords.recordPackage(getActivityContext(), packageName);
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void onTaskCompleted(AdsBean adsBean) {
        // The completed step is what onCreate checks to show the completed dialog when the screen
        // opens again; the saved seconds for the step are dropped.
        TaskRecords.recordCompletedStep(getActivityContext(), adsBean.getStep() + "");
        TaskStorage.removeTask(getActivityContext(), adsBean.getStep() + "");
        RedPackageDialog dialog = RedPackageDialog.newInstance(adsBean);
        dialog.setCallback(new RedPackageCallback() {
            @Override
            public void onRedPackageConfirmed(DialogFragment fragment) {
                fragment.dismiss();
                // Confirming the reward dialog both dismisses it and finishes the screen.
                close();
            }
        });
        dialog.show(getSupportFragmentManager(), "redpackage");
    }

    public void close() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 悬浮窗权限获取
        if (requestCode == 777) {
            if (PermissionUtil.hasOverlayPermission(getActivityContext())) {
                floatWindowHelper.show(getActivityContext());
            } else {
                ToastUtil.showToast(getActivityContext(), "悬浮窗权限获取失败");
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or invalid task has already closed the screen.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.valderen_activity_ad_detail_runtime);
        // Registered only after the isFinishing check, paired with removeListener in onDestroy.
        CountdownManager.getInstance().addListener(this);
        presenter = new AdDetailPresenter(this, this);
        // Opening a step that is already recorded as completed shows the completed dialog straight
        // away.
        if (TaskRecords.isStepCompleted(getActivityContext(), getAdsBean().getStep() + "")) {
            showTaskCompletedDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // floatWindowHelper is only set in initViews; when it is null, the countdown stop and
        // listener removal below are skipped.
        if (floatWindowHelper == null) {
            super.onDestroy();
            return;
        }
        AdsBean adsBean = getAdsBean();
        LogManager.getInstance().log(adsBean.getdAppName() + "-" + getString(R.string.valderen_log_runtime_quit) + "-" + adsBean.getRemainingSecond());
        // The countdown for this app is stopped and the remaining seconds are logged; they are not
        // saved at this point.
        CountdownManager.getInstance().stopCountdown(adsBean.getdPackageName());
        CountdownManager.getInstance().removeListener(this);
        floatWindowHelper.release();
        super.onDestroy();
    }
}
