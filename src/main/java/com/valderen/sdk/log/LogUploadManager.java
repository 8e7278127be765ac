/*
 * Starts the crash and view log uploaders once, provided storage permission is granted. It does
 * not depend on LogManager's init, but both uploaders read their folders through LogManager, which
 * returns an empty path until it is initialized.
 */
package com.valderen.sdk.log;

import android.content.Context;

import com.valderen.sdk.util.LogUtils;
import com.valderen.sdk.util.PermissionUtil;

public class LogUploadManager {

    private static LogUploadManager instance = new LogUploadManager();

    private final int crashUploadCount = 3;             // 发送崩溃日志数
    private final int crashUploadIntervalMillis = 5 * 1000;  // 崩溃日志发送间隔
    private final int viewUploadCount = 1;              // 发送View日志数
    private final int viewUploadIntervalMillis = 8 * 1000;   // View日志发送间隔

    private boolean initialized = false;

    public LogUploadManager() {
    }

    public static LogUploadManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        if (!initialized) {
            boolean hasStoragePermission = PermissionUtil.hasStoragePermission(context);
            // Without permission, initialized stays false so init can be called again.
            if (!hasStoragePermission) {
                LogUtils.logError("LogUploadManager", "Log上报初始化失败");
                return;
            }
            // 开启崩溃日志上报
            CrashUploader crashUploader = new CrashUploader(crashUploadIntervalMillis, crashUploadCount);
            crashUploader.start();

            // 开启view日志上报
            ViewLogUploadManager viewLogUploadManager = new ViewLogUploadManager(viewUploadIntervalMillis, viewUploadCount);
            viewLogUploadManager.start();

            initialized = true;
        }
    }

}
