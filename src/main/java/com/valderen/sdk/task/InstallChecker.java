package com.valderen.sdk.task;

import android.content.Context;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.valderen.sdk.bean.AdsBean;

public class InstallChecker {
    /**
     * The task's app is installed, and (where the system tells, Android 11+) its install was asked
     * for by this app, i.e. through the task.
     */
    public static boolean isInstalled(Context context, AdsBean bean) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(bean.getdPackageName(), 0);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return true;
            }
            InstallSourceInfo source = pm.getInstallSourceInfo(bean.getdPackageName());
            return context.getPackageName().equals(source.getInitiatingPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
