/*
 * Appends one JSON object per click to a per-day file under the log cache's view folder.
 * LogManager passes click text to logClick, which calls writeViewLog. ViewLogUploadManager later
 * reads the files from getViewLogDir and strips the final comma.
 */
package com.valderen.sdk.log;

import android.content.Context;

import com.valderen.sdk.util.DeviceIdManager;
import com.valderen.sdk.util.FileUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class ViewLogHandler {

    private static ViewLogHandler instance =  new ViewLogHandler();

    private ViewLogHandler(){

    }

    public static ViewLogHandler getInstance(){
        return instance;
    }

    /**
     * 持久化保存View日志
     */
    private synchronized String writeViewLog(Context context, String clickText) {

        String viewLogDir = getViewLogDir(context);
        String fileName = null;
        if (viewLogDir == null) {
            Logger.error("LogViewHandler", "\n\n===============\n\n日志存储路径获取失败\n\n===============\n\n");
        } else {
            // One file per Asia/Shanghai calendar date, so every click on that date lands in the
            // same file.
            fileName = DeviceInfo.formatDate(System.currentTimeMillis()) + ".log";
            // HashMap gives no fixed key order, so fields may appear in any order inside a record.
            Map<String, String> infos = new HashMap<String, String>();
            infos.put("androId", ""+ com.valderen.sdk.util.DeviceInfo.getAndroidId(context));
            infos.put("uuid", ""+ DeviceIdManager.getInstance().getDeviceId(context));
            infos.put("clickViewDate", DeviceInfo.formatDateTime(System.currentTimeMillis()));
            infos.put("clickViewText", clickText);

            StringBuffer sb = new StringBuffer();
            sb.append("{");
            int i = 0;
            for (Map.Entry<String, String> entry : infos.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                sb.append(JSONObject.quote(key)).append(":").append(JSONObject.quote(value));
                if (i != infos.size() - 1) {
                    sb.append(",");
                }
                sb.append("\n");
                i++;
            }
            // Every record ends with a comma, making a file a comma-separated run of objects; the
            // uploader removes the last comma when building its array.
            sb.append("},").append("\n");

            // 持久化
            fileName = FileUtils.appendToFile(viewLogDir, fileName, sb.toString());
        }
        // Returns null if no directory was available.
        return fileName;
    }

    /**
     * 获取view日志存放路径
     */
    public String getViewLogDir(Context context) {
        String cacheBaseDir = FileUtils.getCacheBaseDir(context, "log");
        if (cacheBaseDir != null) {
            return cacheBaseDir + File.separator + "view";
        }
        return null;
    }

    public void logClick(String text ,Context context){
        writeViewLog(context, text);
    }


}
