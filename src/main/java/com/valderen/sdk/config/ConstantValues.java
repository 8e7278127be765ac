package com.valderen.sdk.config;

import android.os.Environment;

public class ConstantValues {

    public static final String INSTALLCOMPLETE = "安装成功";
    public static final String INSTALLFAIL = "安装失败";
    public static final String APP_ID_KEY = "VALDEREN_APPID";
    public static final String APP_SECURE_KEY = "VALDEREN_SECRETKEY";
    public static final String PATH_SDK = "/com.valderen.sdk";
    public static final String DOWNLOADPATH = PATH_SDK + "/download/";

    /**
     * Resolved on every call from the external storage root, then the fixed SDK download
     * subdirectory is appended.
     */
    public static String getDownloadPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + DOWNLOADPATH;
    }

    public static String formatApkFilePath(String appName) {
        return getDownloadPath() + appName + ".apk";
    }

    /**
     * The temp file is the final APK path plus ".tmp", so both files sit in the same directory and
     * are keyed only by appName.
     */
    public static String formatApkFileTmpPath(String appName) {
        return formatApkFilePath(appName) + ".tmp";
    }
}
