/*
 * Shows the task wall as two fragments in one container, switched by tabs. The whole list loads
 * once in onCreate and is split by task type. The activity is the fragments' TaskLoader, so a
 * retry from either fragment reruns loadTasks, and refreshStatus recomputes install state from the
 * device. tasks is the one list both tabs draw from.
 */
package com.valderen.sdk.advertisement;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.valderen.sdk.R;
import com.valderen.sdk.advertisement.list.AdsListFragment;
import com.valderen.sdk.advertisement.list.DailyTaskFragment;
import com.valderen.sdk.advertisement.list.TaskLoader;
import com.valderen.sdk.base.title.TitleActivity;
import com.valderen.sdk.bean.AdsBean;
import com.valderen.sdk.bean.AdsStatus;
import com.valderen.sdk.bean.RetAdBean;
import com.valderen.sdk.bean.ads_type.TaskType;
import com.valderen.sdk.config.ConstantValues;
import com.valderen.sdk.device.http.HttpResultListener;
import com.valderen.sdk.device.http.ad.AdListRequester;
import com.valderen.sdk.log.LogManager;
import com.valderen.sdk.log.LogUploadManager;
import com.valderen.sdk.util.AppUtils;
import com.valderen.sdk.util.FileUtils;
import com.valderen.sdk.util.PermissionUtil;
import com.valderen.sdk.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The wall: app tasks (AdsListFragment) and deep tasks by day (DailyTaskFragment) under two tabs,
 * loaded from the server in one list.
 */
public class ValdeRenListActivity extends TitleActivity implements TaskLoader, DailyTaskFragment.TodayListener {
    /**
     * The wall position asked for ("la").
     */
    private static final String LOCATION = "1";

    private AdsListFragment adsFragment;
    private DailyTaskFragment dailyFragment;
    private TextView normalTab;
    private TextView deepTab;
    private List<AdsBean> tasks = new ArrayList<>();

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores both fragments under their tags, so they
        // are found here instead of being added twice.
        adsFragment = (AdsListFragment) fm.findFragmentByTag("ads");
        dailyFragment = (DailyTaskFragment) fm.findFragmentByTag("daily");
        // The two are always added together, so checking one tells whether both exist.
        if (adsFragment == null) {
            adsFragment = AdsListFragment.newInstance();
            dailyFragment = DailyTaskFragment.newInstance();
            // commitNow adds both at once, so they exist before setLoader and selectTab below run.
            fm.beginTransaction()
                    .add(R.id.valderen_list_content, adsFragment, "ads")
                    .add(R.id.valderen_list_content, dailyFragment, "daily")
                    .commitNow();
        }
        // Set on both paths, new and restored, so each fragment calls back into this instance.
        adsFragment.setLoader(this);
        dailyFragment.setLoader(this);
        dailyFragment.setTodayListener(this);

        normalTab = (TextView) findViewById(R.id.valderen_tab_normal);
        deepTab = (TextView) findViewById(R.id.valderen_tab_deep);
        normalTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(false);
            }
        });
        deepTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(true);
            }
        });
        selectTab(false);
    }

    /**
     * Marks one tab selected, then shows its fragment and hides the other in one immediate commit.
     */
    private void selectTab(boolean deep) {
        normalTab.setSelected(!deep);
        deepTab.setSelected(deep);
        getSupportFragmentManager().beginTransaction()
                .show(deep ? dailyFragment : adsFragment)
                .hide(deep ? adsFragment : dailyFragment)
                .commitNow();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.valderen_app_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.valderen_activity_list);
        // Only the request is made here, and tasks load at once whatever the answer; the answer
        // arrives in onRequestPermissionsResult.
        if (!PermissionUtil.hasStoragePermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        loadTasks();
    }

    /**
     * The logs need storage; they start once it is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since one permission was asked; a denial leaves the
        // log managers uninitialised.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LogManager.getInstance().init(this);
            LogUploadManager.getInstance().init(this);
        }
    }

    @Override
    public void loadTasks() {
        new AdListRequester().requestAdList(this, LOCATION, new HttpResultListener<RetAdBean>() {
            @Override
            public void httpSuccess(RetAdBean retAdBean) {
                // result 1 is success; any other value toasts the server's msg and shows the
                // bad-network state in both tabs.
                if (retAdBean.getResult() == 1) {
                    // The returned list replaces tasks wholesale, and refreshStatus then
                    // recomputes statuses and splits it.
                    tasks = retAdBean.getAds();
                    refreshStatus();
                } else {
                    ToastUtil.showToast(ValdeRenListActivity.this, retAdBean.getMsg());
                    showBadNet();
                }
            }

            @Override
            public void httpFailed(int errCode, String errMsg) {
                // A transport failure shows the bad-network state without a toast.
                showBadNet();
            }
        });
    }

    private void showBadNet() {
        // The reply can arrive after the activity is finishing, and the fragments are left alone
        // then.
        if (!isFinishing()) {
            adsFragment.showBadNet();
            dailyFragment.showBadNet();
        }
    }

    /**
     * An installed app waits to run, a downloaded one to install; deep tasks go to their tab.
     */
    @Override
    public void refreshStatus() {
        List<AdsBean> normal = new ArrayList<>();
        List<AdsBean> deep = new ArrayList<>();
        // The beans are updated in place, so tasks and both fragments share the same objects.
        for (AdsBean bean : tasks) {
            // A task in CHECKING keeps that status; every other status is derived again on each
            // refresh.
            if (!AdsStatus.CHECKING.equals(bean.getAdsStatus())) {
                // Installed wins over a downloaded file: an app both installed and still on disk
                // becomes WAIT_RUN.
                if (AppUtils.isAppInstalled(this, bean.getdPackageName())) {
                    bean.setAdsStatus(AdsStatus.WAIT_RUN);
                } else if (FileUtils.fileExists(ConstantValues.formatApkFilePath(bean.getdAppName()))) {
                    bean.setAdsStatus(AdsStatus.WAIT_INSTALL);
                }
            }
            (TaskType.DEEP.equals(bean.getTaskType()) ? deep : normal).add(bean);
        }
        // Resets the deep tab to its plain label before the new list goes in; onTodayTasksReady is
        // what sets the today label again.
        deepTab.setText(R.string.valderen_tab_deep);
        adsFragment.setData(normal);
        dailyFragment.setTasks(deep);
    }

    /**
     * Marks the deep tab while it has tasks for today.
     */
    @Override
    public void onTodayTasksReady() {
        deepTab.setText(R.string.valderen_tab_deep_today);
    }
}
