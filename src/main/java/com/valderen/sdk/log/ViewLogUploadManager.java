/*
 * Periodically uploads view log files from earlier days and deletes them after success. start
 * schedules uploadTask on a Timer, and each run keeps only files last modified before local
 * midnight, up to maxFiles. Their comma-terminated records are joined into one JSON array and
 * submitted through ActiveLogUploader. The static isUploading flag is set before a submit and
 * cleared by either result callback, so runs skip while a request is pending; the Logger.info
 * calls here produce no output.
 */
package com.valderen.sdk.log;

import com.valderen.sdk.device.http.HttpResultListener;
import com.valderen.sdk.device.http.log.ActiveLogUploader;
import com.valderen.sdk.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

class ViewLogUploadManager {

    private static boolean isUploading = false;

    private int intervalMillis;
    private int maxFiles;
    private Timer timer;
    private TimerTask uploadTask = new TimerTask() {
        @Override
        public void run() {
            Logger.info("LogViewUploadManager", "start");
            if (isUploading) {                                // 正在上传，跳过本次
                Logger.info("LogViewUploadManager", "return isRequesting");
                return;
            }
            Logger.info("LogViewUploadManager", "run");
            List<File> files = getRecentViewFiles(maxFiles);  // 获取日志文件
            if (files.size() == 0) {
                Logger.info("LogViewUploadManager", "return no files");
                return;
            }
            String json = buildJsonArray(files);            // 构建请求数据
            upload(files, json);                              // 发送网络请求
        }
    };                         // 轮询任务

    public ViewLogUploadManager(int intervalMillis, int maxFiles) {
        this.intervalMillis = intervalMillis;
        this.maxFiles = maxFiles;
    }

    /**
     * 构建请求数据
     */
    private String buildJsonArray(List<File> files) {
        StringBuffer sb = new StringBuffer();
        sb.append("[").append("\n");
        for (int i = 0; i < files.size(); i++) {                //拼接起来
            sb.append(FileUtils.readFileToString(files.get(i)));
            // After the last file, the final comma in the buffer, which ends that file's last
            // record, is removed. Files "{a},\n" and "{b},\n" give [\n{a},\n\n{b}\n\n], with the
            // first file's trailing comma serving as the separator.
            if(i == files.size() -1){
                int lastIndexOf = sb.lastIndexOf(",");
                sb.deleteCharAt(lastIndexOf);
            }
            sb.append("\n");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * 获取日志文件
     */
    private List<File> getRecentViewFiles(int maxLogCount) {
        List<File> files = FileUtils.listFilesWithSuffix(LogManager.getInstance().getViewLog(), ".log");
        List<File> resultFiles = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {

            File file = files.get(i);
            // Today's file is still being appended to by ViewLogHandler, so only older ones are
            // sent and deleted.
            if (isBeforeToday(file) ) {            // 忽略当天文件
                resultFiles.add(file);
            } else {
                Logger.info("LogViewUploadManager", ("过滤" + file.getName()));
                continue;
            }

            // Stops once maxLogCount files are kept; filtered files do not count.
            if (resultFiles.size() == maxLogCount) {
                break;
            }
        }
        return resultFiles;
    }

    /**
     * 上传日志
     */
    private void upload(final List<File> files, String json) {
        ActiveLogUploader activeLogUploader = new ActiveLogUploader();
        activeLogUploader.setListener(new HttpResultListener() {
            @Override
            public void httpSuccess(Object response) {
                // Deletion happens only on success; failed files stay for the next run.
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
        activeLogUploader.submitLog(json);
    }


    private boolean isBeforeToday(File file) {
        // Gives 86,400,000 ms; the product fits in an int before widening to long.
        long oneDay = 24 * 60 * 60 * 1000;
        long currentTime = System.currentTimeMillis();

        // Rounds the local wall-clock time, offset and daylight saving included, down to 00:00.
        long offset = TimeZone.getDefault().getOffset(currentTime);
        long currentDayStart = (currentTime + offset) / oneDay * oneDay;

        // Shifts back to UTC millis. With a +8h offset, 00:00 local is 28,800,000 ms before 00:00
        // UTC of the same date.
        long todayStartMillis = currentDayStart - offset;
        // A file last written at 23:59 yesterday falls before todayStartMillis and qualifies,
        // while one written at 00:01 today does not. Local midnight here uses the device default
        // zone, while file names use Asia/Shanghai dates.
        if (file.lastModified() < todayStartMillis) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 开始
     */
    public void start() {
        // Schedules once per instance, first after one interval and then every interval.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(uploadTask, intervalMillis, intervalMillis);
        }
    }
}
