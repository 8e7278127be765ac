/*
 * Periodically uploads crash log files and deletes them once the server accepts them. start
 * schedules uploadTask on a Timer, and each run lists up to maxFiles .log files from LogManager's
 * crash folder, joins them into a JSON array and submits it through CrashLogUploader. The static
 * isUploading flag is set before a submit and cleared by either result callback, so runs skip
 * while a request is outstanding.
 */
package com.valderen.sdk.log;

import com.valderen.sdk.device.http.HttpResultListener;
import com.valderen.sdk.device.http.log.CrashLogUploader;
import com.valderen.sdk.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

class CrashUploader {

    private static boolean isUploading = false;
    private int intervalMillis;
    private int maxFiles;
    private Timer timer;
    private TimerTask uploadTask = new TimerTask() {
        @Override
        public void run() {
            if (isUploading) {                              // 正在上传，跳过本次
                return;
            }
            List<File> files = getRecentLogFiles(maxFiles);  // 获取日志文件
            if (files.size() == 0) {
                return;
            }
            String json = buildJsonArray(files);            // 构建请求数据
            upload(files, json);                              // 发送网络请求
        }
    };                        // 轮询任务

    public CrashUploader(int intervalMillis, int maxFiles) {
        this.intervalMillis = intervalMillis;
        this.maxFiles = maxFiles;
    }

    /**
     * 构建请求数据
     */
    private String buildJsonArray(List<File> files) {
        StringBuffer sb = new StringBuffer();
        sb.append("[").append("\n");
        // Each file already ends in a newline, so two files give [\n{...}\n,\n{...}\n\n].
        for (int i = 0; i < files.size(); i++) {
            sb.append(FileUtils.readFileToString(files.get(i)));
            // Objects within one crash file are already comma-separated, so commas are only put
            // between files.
            if (i != files.size() - 1) {
                sb.append(",");
            }
            sb.append("\n");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * 获取日志文件
     */

    private List<File> getRecentLogFiles(int maxLogCount) {
        // Takes files in the order the listing returns them, so with maxLogCount 3 and five files
        // the first three are kept; a maxLogCount of zero or less never meets the break, so all
        // files are kept.
        List<File> files = FileUtils.listFilesWithSuffix(LogManager.getInstance().getCrashLog(), ".log");
        List<File> resultFiles = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            resultFiles.add(files.get(i));
            if (i == maxLogCount - 1) {
                break;
            }
        }
        return resultFiles;
    }

    /**
     * 上传数据
     */
    private void upload(final List<File> files, String json) {
        CrashLogUploader crashLogUploader = new CrashLogUploader();
        crashLogUploader.setListener(new HttpResultListener() {
            @Override
            public void httpSuccess(Object response) {
                // Files are deleted only after success; on failure they stay for the next run.
                for (File file : files) {
                    file.delete();
                }
                isUploading = false;
            }

            @Override
            public void httpFailed(int errorCode, String message) {
                isUploading = false;
            }
        });
        isUploading = true;
        crashLogUploader.submitLog(json);
    }

    /**
     * 开启定时器,开启上报轮询
     */
    public void start() {
        // Schedules once per instance, first after one interval and then every interval.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(uploadTask, intervalMillis, intervalMillis);
        }
    }
}
