/*
 * Process-wide settings holder: app id, app secret and user id live in one shared instance, are
 * written through to SdkConfigStore when set, and are reloaded from it by the getters whenever the
 * in-memory value is empty. testMode and showAlertWindows are static, so they are shared even
 * though the setters assign them through the instance.
 */
package com.valderen.sdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.valderen.sdk.util.LogUtils;

public class SdkConfig {

    private final static SdkConfig instance = new SdkConfig();
    private String appId="";
    private String appSecret="";
    private String userId="";
    private static boolean testMode = false;//是否是测试模式，true为测试模式
    private static boolean showAlertWindows = true;

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return instance;
    }


    /**
     * Prints the secret as *** when it is non-empty and as an empty string otherwise, so log lines
     * never carry the secret itself.
     */
    public static String describe(String appId, String appSecret, String userId) {
        // 密钥不以明文输出
        return "SdkConfig{appId='"+appId+ "', appSecret='" + (TextUtils.isEmpty(appSecret) ? "" : "***") +
                "'testMode='"+testMode + "', showAlertWindows='"+showAlertWindows +
                "'userId='"+userId +"'}";
    }

    public String getUserId(Context context) {
        if (TextUtils.isEmpty(this.userId)) {
            LogUtils.logError(SdkConfig.class.getSimpleName(), "单例的userId数据不见了或者没设置:" + describe(appId, appSecret,userId));
            this.userId = SdkConfigStore.getUserId(context);
        }
        return this.userId;
    }

    /**
     * If the store has no value either, it returns an empty string, so the field stays empty and
     * the next call logs and reads again; silence only suppresses the log.
     */
    public String getAppId(Context context, boolean silence) {
        if (TextUtils.isEmpty(this.appId)) {
            if (!silence){
                LogUtils.logError(SdkConfig.class.getSimpleName(), "单例的appid数据不见了:" + describe(appId, appSecret,userId));
            }
            this.appId = SdkConfigStore.getAppId(context);
        }
        return this.appId;
    }

    public void setUserId(Context context, String userId) {
        this.userId = userId;
        SdkConfigStore.saveUserId(context,this.userId);
    }

    /**
     * Id and secret are committed to the store together; testMode is kept in memory only.
     */
    public void setConfig(Context context, String appId, String appSecret, boolean testMode) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.testMode = testMode;
        SdkConfigStore.saveAppCredentials(context, this.appId, this.appSecret);
    }

    public void setShowAlertWindows(boolean showAlertWindows) {
        this.showAlertWindows = showAlertWindows;
    }

    public String getAppSecret(Context context, boolean silence) {
        if (TextUtils.isEmpty(this.appSecret)) {
            if (!silence){
                LogUtils.logError(SdkConfig.class.getSimpleName(), "单例的secret数据不见了:" + describe(appId, appSecret,userId));
            }
            this.appSecret = SdkConfigStore.getAppSecret(context);
        }
        return this.appSecret;
    }


    public boolean isTestMode() {
        return testMode;
    }


    public boolean isShowAlertWindows() { return showAlertWindows; }
}
