/*
 * Detail screen for a task that ends with uploading pictures. launch stores the AdsBean under
 * "detail.data", and initData reads it back, finishing when it is absent. initViews then fills the
 * header, task panel, extra description and action button. The button moves the bean through
 * WAIT_DOWNLOAD, DOWNLOADING, WAIT_INSTALL, INSTALLING and WAIT_RUN, and the base class advances
 * it from its download and install callbacks. In WAIT_RUN a first press launches the app and
 * starts the countdown, and a press after the countdown finishes opens UploadPicsActivity. Server
 * reports go through AdDetailOperator, which calls back onTaskInstalled.
 */
package com.valderen.sdk.advertisement.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valderen.sdk.R;
import com.valderen.sdk.advertisement.download.DownloadListener;
import com.valderen.sdk.advertisement.detail.upload_pics.UploadPicsActivity;
import com.valderen.sdk.helper.AdDataHelper;
import com.valderen.sdk.helper.PackageHelper;
import com.valderen.sdk.bean.AdsBean;
import com.valderen.sdk.bean.AdsStatus;
import com.valderen.sdk.bean.AdsTaskDetailBean;
import com.valderen.sdk.bean.ads_type.TaskType;
import com.valderen.sdk.image.ImageLoaderWrapper;
import com.valderen.sdk.image.SimpleImageLoadListener;
import com.valderen.sdk.log.LogManager;
import com.valderen.sdk.util.AppUtils;
import com.valderen.sdk.util.ToastUtil;
import com.valderen.sdk.view.CountDownTimeView;

public class AdDetailTypePics_Activity extends AdDetailBaseActivity implements DownloadListener,
        AdDetailOperatorCallback {
    /**
     * One view serves the base class as both progress view and label; null until setupActionButton
     * runs.
     */
    private TextView actionButton;
    private AdDetailOperator operator;
    /**
     * Task timer whose isTimeOut and isFinished states decide what a WAIT_RUN press does.
     */
    private CountDownTimeView countDownView;

    /**
     * The result goes back to the caller under requestCode; the bean travels as a Serializable
     * extra.
     */
    public static void launch(Activity activity, AdsBean adsBean, int requestCode) {
        Intent intent = new Intent(activity, AdDetailTypePics_Activity.class);
        intent.putExtra("detail.data", adsBean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant, so the result returns to the fragment rather than its activity.
     */
    public static void launch(Fragment fragment, AdsBean adsBean, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AdDetailTypePics_Activity.class);
        intent.putExtra("detail.data", adsBean);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initData() {
        operator = new AdDetailOperator(this, this);
        // The bean must be the extra put by launch; without it the screen finishes before logging.
        AdsBean adsBean = (AdsBean) getIntent().getSerializableExtra("detail.data");
        if (adsBean == null) {
            finish();
            return;
        }
        setAdsBean(adsBean);
        LogManager.getInstance().log(adsBean.getdAppName() + "-" + getString(R.string.valderen_log_uploadpic_enter));
    }

    @Override
    protected void initViews() {
        AdsBean adsBean = getAdsBean();
        setupHeadView(adsBean);
        // The task panel uses the bean's current task and its monetary unit.
        setupTaskView(adsBean.getCurrentTask(), adsBean.getMonetary_unit());
        setupOtherContent(adsBean);
        setupActionButton(adsBean, true);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.valderen_app_detail);
    }

    private void setupTaskView(AdsTaskDetailBean currentTask, String monetaryUnit) {
        View missionView = findViewById(R.id.view_addetail_pics_task);
        countDownView = (CountDownTimeView) missionView.findViewById(R.id.mission_time);
        RecyclerView rv = (RecyclerView) missionView.findViewById(R.id.addetail_mission_guild_rv);
        TextView request = (TextView) missionView.findViewById(R.id.addetail_mission_request_content);
        TextView detail = (TextView) missionView.findViewById(R.id.addetail_mission_detail_content);
        countDownView.setCountTimeSec(currentTask.getTime()); //设置倒计时
        countDownView.setFontViewColor(R.color.cooladsdk_light_bule);
        countDownView.setBackViewColor(R.color.cooladsdk_bule);
        countDownView.setDescText(getString(R.string.valderen_app_task_not_start));
        request.setText(currentTask.getRequire());
        detail.setText(currentTask.getDesc());
        // Rows come from the task's pictures, shown in a vertical LinearLayoutManager list.
        MissionList adapter = new MissionList(currentTask.getPics());
        rv.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        rv.setAdapter(adapter);

        TextView price = (TextView) missionView.findViewById(R.id.addetail_mission_price);
        // The price is turned into a string and filled, with the unit, into the score format
        // resource.
        price.setText(String.format(getString(R.string.valderen_app_detail_mission_cur_score), (currentTask.getPrice() +
                ""), monetaryUnit));
    }

    private void setupHeadView(AdsBean adsBean) {
        View headView = findViewById(R.id.view_addetail_head);
        final ImageView addetail_bg = (ImageView) findViewById(R.id.addetail_bg);
        final ImageView icon = (ImageView) headView.findViewById(R.id.app_icon);
        String iconUrl = adsBean.getdAppIcon();
        // The one loaded bitmap fills both the background image and the icon; the null check
        // covers views the layout lacks.
        ImageLoaderWrapper.getInstance(getActivityContext()).loadImage(iconUrl, new SimpleImageLoadListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                if (addetail_bg != null && icon != null) {
                    addetail_bg.setImageBitmap(loadedImage);
                    icon.setImageBitmap(loadedImage);
                }
            }
        });
        TextView appName = (TextView) headView.findViewById(R.id.addetail_name);
        TextView appSize = (TextView) headView.findViewById(R.id.addetail_size);
        TextView appDesc = (TextView) headView.findViewById(R.id.addetail_brief);
        appName.setText(adsBean.getdAppName());
        appSize.setText(adsBean.getdAppSize());
        appDesc.setText(adsBean.getAdTitle());

    }

    private void setupOtherContent(AdsBean adsBean) {
        View otherView = findViewById(R.id.view_addetail_pics_other);
        TextView otherContent = (TextView) otherView.findViewById(R.id.addetail_other_content);
        otherContent.setText(adsBean.getOtherDesc());
    }

    private void setupActionButton(final AdsBean adsBean, boolean supportDeep) {
        actionButton = (Button) findViewById(R.id.action_btn);
        // A false flag hides the button; otherwise it gets the click handler and its first label.
        if (supportDeep == false) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleActionClick(actionButton, adsBean);
                }
            });
            // Passes the button as both arguments, just as showProgress and getActionTextView do.
            updateButton(actionButton, actionButton, adsBean);
        }
    }

    /**
     * Acts on the status at press time; a status with no branch here, such as DOWNLOADING or
     * INSTALLING, makes the press do nothing.
     */
    private void handleActionClick(TextView actionBtn, AdsBean adsBean) {
        if (AdsStatus.WAIT_DOWNLOAD.equals(adsBean.getAdsStatus())) {
            // Status moves to DOWNLOADING before the request, so any redraw from here on shows the
            // disabled downloading label until update brings progress.
            adsBean.setAdsStatus(AdsStatus.DOWNLOADING);
            startDownload(adsBean);
        } else if (AdsStatus.WAIT_INSTALL.equals(adsBean.getAdsStatus())) {
            // startInstall reports the install.
            startInstall(adsBean);
            // INSTALLING is set after the installer starts; onInstallResult later replaces it with
            // WAIT_RUN or WAIT_INSTALL.
            adsBean.setAdsStatus(AdsStatus.INSTALLING);
        } else if (AdsStatus.WAIT_RUN.equals(adsBean.getAdsStatus())) {
            //应用是否已安装
            if (!AdDataHelper.isTaskInstalled(getActivityContext(), adsBean)) {
                // An app not installed through the task gets the uninstall dialog, which closes
                // the screen.
                showNotInstalledDialog(adsBean);
            } else if (countDownView.isTimeOut()) {
                ToastUtil.showToast(getActivityContext(), "任务超时");
                finish();
            } else if (countDownView.isFinished()) {
                openUploadPics(adsBean);
            } else {
                // Checks run in order: missing app, then timeout, then finished countdown. Only
                // when none applies does the press run the task, launching the app, starting the
                // countdown and relabelling the button for uploading.
                prepareTask(adsBean);
                LogManager.getInstance().log(adsBean.getdAppName() + "-" + getString(R.string.valderen_log_uploadpic_start));
                countDownView.start();
                actionBtn.setText(R.string.valderen_app_upload_pics);
            }
        }
    }

    private void openUploadPics(AdsBean adsBean) {
        // Opens the upload screen with the bean, then logs the entry.
        UploadPicsActivity.start(getActivityContext(), adsBean);
        LogManager.getInstance().log(adsBean.getdAppName() + "-" + getString(R.string.valderen_log_pic_select_enter));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or invalid task has already closed the screen.
        if (isFinishing()) {
            return;
        }
        // The layout is set only for a screen that survived the validity check.
        setContentView(R.layout.valderen_activity_ad_detail_pics);
    }

    @Override
    protected void updateButton(View progressBar, TextView progress_text, AdsBean adsBean) {
        // Returns early while the button is not yet bound, e.g. for a base-class callback that
        // arrives before initViews.
        if (progress_text == null || progressBar == null) {
            return;
        }
        // Enabled state and background are reset on every call, so a button disabled during
        // DOWNLOADING works again in later states.
        progressBar.setEnabled(true);
        progressBar.setBackgroundResource(R.drawable.cooladsdk_bule_gradient);
        // A status outside these five keeps the previous label.
        if (AdsStatus.WAIT_DOWNLOAD.equals(adsBean.getAdsStatus())) {
            //下载按钮
            progress_text.setText(getDownloadText(adsBean));
        } else if (AdsStatus.DOWNLOADING.equals(adsBean.getAdsStatus())) {
            //下载中禁用按钮
            progress_text.setText(getDownloadingText(adsBean));
            progressBar.setEnabled(false);
        } else if (AdsStatus.WAIT_INSTALL.equals(adsBean.getAdsStatus())) {
            //安装按钮
            progress_text.setText("安装");
        } else if (AdsStatus.INSTALLING.equals(adsBean.getAdsStatus())) {
            //安装中
            progress_text.setText("安装中");
        } else if (AdsStatus.WAIT_RUN.equals(adsBean.getAdsStatus())) {
            //运行按钮
            progress_text.setText(R.string.valderen_app_start_mission);
        }
    }

    @Override
    protected View showProgress() {
        // Same button as getActionTextView, so updateButton receives one view twice.
        return actionButton;
    }

    @Override
    protected void prepareTask(AdsBean adsBean) {
        String packageName = adsBean.getdPackageName();
        //非深度任务检测是否安装
        if (!adsBean.getTaskType().equals(TaskType.DEEP) && !PackageHelper.isInstalled(getActivityContext(),
                packageName)) {
            // For a non-DEEP task whose package PackageHelper can't find, the server is asked, and
            // a success launches the app through onTaskInstalled.
            operator.queryTaskStatus(adsBean);
        }
        // The app is launched in every case, without waiting for the query.
        AppUtils.launchApp(getApplicationContext(), adsBean.getdPackageName());
    }

    @Override
    protected TextView getActionTextView() {
        return actionButton;
    }

    @Override
    void reportTaskStarted(AdsBean adsBean) {
        // Forwarded to the operator, like the two download reports below.
        operator.reportTaskStarted(adsBean);
    }

    @Override
    protected void reportDownloadStart(AdsBean adsBean) {
        operator.reportDownloadStart(adsBean);
    }

    @Override
    protected void reportDownloadFinish(AdsBean adsBean) {
        operator.reportDownloadFinish(adsBean);
    }

    @Override
    public void onTaskInstalled(AdsBean adsBean) {
        // Called by the operator after a successful first-open report; opens the package through
        // PackageHelper.
        String pkgName = adsBean.getdPackageName();
        PackageHelper.launch(getActivityContext(), pkgName);
    }
}
