/*
 * Records uncaught exceptions to local crash files before letting the previously installed handler
 * run. install saves the prior default handler and puts this singleton in its place.
 * uncaughtException then calls writeCrashLog, which merges device fields from DeviceInfo with the
 * stack trace into one JSON object. That object is appended to a file named for the current second
 * under the log cache's crash folder, where CrashUploader later reads the files back and sends
 * them.
 */
package com.valderen.sdk.log;

import android.content.Context;

import com.valderen.sdk.util.FileUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

/**
 * UncaughtException处理类,当程序崩溃的时候,将错误日志写入本地文件中
 */
class CrashHandler implements Thread.UncaughtExceptionHandler {

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    // 单例模式
    private static CrashHandler instance = new CrashHandler();
    // 程序的Context对象
    private Context context;

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 将异常信息转换为字符串
     */
    private String stackTraceToString(Throwable throwable) {
        // Prints the full trace, causes included, into a string buffer; Logger.error has an empty
        // body, so the text only reaches the caller.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        printWriter.close();
        String s = stringWriter.toString();
        Logger.error("CoolSkdCrashHandler", s);
        return s;
    }

    /**
     * 将错误日志写入本地文件
     */
    public String writeCrashLog(Context context, Throwable throwable) {
        //收集设备参数信息
        Map<String, String> infos = DeviceInfo.collectDeviceInfo(context);
        String s = stackTraceToString(throwable);
        infos.put("crashLog", s); //错误日志，包括堆栈等

        // One crash gives one object; CrashUploader adds the commas between files. A second crash
        // within the same second goes to the same file, after a comma.
        StringBuffer sb = new StringBuffer();
        // Builds the object by hand: JSONObject.quote escapes each key and value, and a comma
        // follows every pair but the last, so two pairs give {"a":"1",\n"b":"2"\n} and a newline.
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
        sb.append("}\n");

        String crashDir = getCrashDir(context);
        String fileName = null;
        if (crashDir == null) {
            Logger.error("CoolSkdCrashHandler", "\n\n===============\n\n日志存储路径获取失败\n\n===============\n\n");
            // Returns null with nothing written when no cache directory is available.
            return null;
        } else {
            String name = DeviceInfo.formatDateTime(System.currentTimeMillis()) + ".log";
            if (new File(crashDir, name).exists()) {
                sb.insert(0, ",");
            }
            fileName = FileUtils.appendToFile(crashDir, name, sb.toString());
        }
        return fileName;
    }

    /**
     * 初始化
     */
    public void install(Context context) {
        // Acts only while context or the saved handler is unset; the prior default handler is
        // captured before the replacement so uncaughtException can pass the crash on.
        if (this.context == null || defaultHandler == null) {
            this.context = context;
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }

    }

    public String getCrashDir(Context context) {
        String cacheBaseDir = FileUtils.getCacheBaseDir(context, "log");
        if (cacheBaseDir != null) {
            return cacheBaseDir + File.separator + "crash";
        }
        return null;
    }

    /**
     * 当UncaughtException发生时候，调用
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Writes the log first, since the handler it forwards to normally ends the process.
        writeCrashLog(context, throwable);
        defaultHandler.uncaughtException(thread, throwable);
    }


}
