/*
 * Static checks on a task bean: whether it carries a package name, and whether its app is
 * installed according to InstallChecker.
 */
package com.valderen.sdk.helper;

import android.content.Context;

import com.valderen.sdk.bean.AdsBean;
import com.valderen.sdk.task.InstallChecker;
import com.valderen.sdk.util.StringUtils;

public class AdDataHelper {
    /**
     * A task needs its app's package name: every report and check goes by it.
     */
    public static boolean isValidTask(Context context, AdsBean bean) {
        // A null bean counts as invalid rather than throwing.
        return bean != null && StringUtils.isNotEmpty(bean.getdPackageName());
    }

    public static boolean isTaskInstalled(Context context, AdsBean bean) {
        return InstallChecker.isInstalled(context, bean);
    }
}
