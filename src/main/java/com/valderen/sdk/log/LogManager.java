/*
 * Gives the app a single entry point for logging. init, which needs storage permission, keeps the
 * application context and installs CrashHandler. After that, log and logResource append click text
 * through ViewLogHandler and logException writes a crash entry. The two getters return the log
 * folders that the uploaders poll.
 */
package com.valderen.sdk.log;

import android.content.Context;
import android.support.annotation.StringRes;

import com.valderen.sdk.util.LogUtils;
import com.valderen.sdk.util.PermissionUtil;

public class LogManager {

    private static final LogManager instance = new LogManager();

    private boolean initialized;
    private Context context;

    private LogManager() {
    }

    public static LogManager getInstance() {
        return instance;
    }

    public void logResource(@StringRes int strId) {
        // Every public call made before init succeeds is dropped with a warning.
        if (!initialized) {
            LogUtils.logWarn("LogHandler", "初始化失败，操作失败");
            return;
        }
        String text = context.getString(strId);
        ViewLogHandler.getInstance().logClick(text, context);
    }

    public void init(Context context) {
        if (!initialized) {
            boolean hasStoragePermission = PermissionUtil.hasStoragePermission(context);
            // Returns without setting initialized, so a later call can retry once permission is
            // granted.
            if (!hasStoragePermission) {
                LogUtils.logError("LogHandler", "Log初始化失败");
                return;
            }
            // The application context is kept rather than the caller's, since it lives as long as
            // the process.
            this.context = context.getApplicationContext();
            CrashHandler.getInstance().install(this.context);
            initialized = true;
        }
    }

    public void log(String text) {
        if (!initialized) {
            LogUtils.logWarn("LogHandler", "初始化失败，操作失败");
            return;
        }
        ViewLogHandler.getInstance().logClick(text, context);
    }

    public void logException(Throwable e) {
        if (!initialized) {
            LogUtils.logWarn("LogHandler", "初始化失败，操作失败");
            return;
        }
        CrashHandler.getInstance().writeCrashLog(context, e);
    }

    public String getCrashLog() {
        String dir = "";
        // Gives an empty string before init, the path the uploaders then pass to their file
        // listing.
        if (!initialized) {
            LogUtils.logWarn("LogHandler", "初始化失败，操作失败");
        } else {
            dir = CrashHandler.getInstance().getCrashDir(context);
        }
        return dir;
    }

    public String getViewLog() {
        String dir = "";
        if (!initialized) {
            LogUtils.logWarn("LogHandler", "初始化失败，操作失败");
        } else {
            dir = ViewLogHandler.getInstance().getViewLogDir(context);
        }
        return dir;
    }
}
