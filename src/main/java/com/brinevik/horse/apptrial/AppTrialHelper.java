package com.brinevik.horse.apptrial;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.brinevik.horse.logic.offerwall.tools.AppInfoUtils;
import com.brinevik.horse.logic.offerwall.tools.CaptureViewUtils;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.Cocos2dxLuaJavaConvert;

/**
 * Static bridge between Lua and Android. init must run before any other method, since every method
 * uses mContext.
 */
public class AppTrialHelper {

    protected static Cocos2dxActivity mContext;

    private static Bitmap bitmap = null;
    private static int mOnAppLifeCycle = 0;
    private static boolean isHomeKeyListening = false;

    public static void init(Cocos2dxActivity context) {
        mContext = context;
    }

    /**
     * Lua callbacks run on the GL thread. A callback id of 0 means none, and the call is dropped.
     * params is turned into JSON only when the GL task runs, not at call time.
     */
    public static void callLua(final int callback,final HashMap<String, String> params) {
        mContext.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (callback != 0)
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, Cocos2dxLuaJavaConvert.Map2Json(params));
            }
        });
    }

    /**
     * 获取用户手机上已安装的应用
     *
     * @param callback
     */
    public static void getAllAppsInstalledOnUserDevice(final int callback) {
        // Same as the overload below with time fixed at 86400000. The app list is gathered on the
        // UI thread and then sent to the GL thread through callLua.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> apps = AppInfoUtils.getInstalledApps(mContext, 86400000);
                callLua(callback, apps);
            }
        });
    }

    /**
     * time is passed unchanged to AppInfoUtils.getInstalledApps.
     */
    public static void getAllAppsInstalledOnUserDevice(final int callback, final int time) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> apps = AppInfoUtils.getInstalledApps(mContext, time);
                callLua(callback, apps);
            }
        });
    }

    /**
     * 保存应用icon到指定路径
     *
     * @param packageName 应用包名
     * @param desPath     目标路径
     * @param picName     icon命名
     * @param callback    回调函数
     */
    public static void getAppInfoAndSaveIcon(final String packageName, final String desPath, final String picName, final int width, final int height, final int callback) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // status is "success" only when saving the icon returned true. App info is still
                // collected and sent when the save fails.
                String status = "error";
                HashMap<String, String> params = new HashMap<String, String>();

                boolean isSucceeded = AppInfoUtils.saveAppIconToFile(mContext, packageName, desPath, width, height);
                if (isSucceeded) {
                    status = "success";
                }

                // collect app info
                HashMap<String, String> info = AppInfoUtils.getAppInfos(mContext, packageName);
                // When info is found, all five keys are always sent, with "" for any missing
                // field. versionName and versionCode are renamed to verName and verCode for Lua.
                if (!info.isEmpty()) {
                    params.put("appName", info.containsKey("appName") ? info.get("appName") : "");
                    params.put("verName", info.containsKey("versionName") ? info.get("versionName") : "");
                    params.put("verCode", info.containsKey("versionCode") ? info.get("versionCode") : "");
                    params.put("lastUpdateTime", info.containsKey("lastUpdateTime") ? info.get("lastUpdateTime") : "");
                    params.put("firstInstallTime", info.containsKey("firstInstallTime") ? info.get("firstInstallTime") : "");
                }
                // These four keys are sent in every case. iconPath and iconName echo the arguments
                // even when status is "error".
                params.put("package", packageName);
                params.put("status", status);
                params.put("iconPath", desPath);
                params.put("iconName", picName);

                callLua(callback, params);
            }
        });
    }

    /**
     * Until this runs, mOnAppLifeCycle is 0, so onPause notifications are dropped by callLua.
     */
    public static void initLuaAppLifeCycle(final int callback) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mOnAppLifeCycle = callback;
            }
        });
    }

    /**
     * Sends {"action":"onPause"} to the callback set by initLuaAppLifeCycle. It is called from the
     * home-key receiver, not from an activity lifecycle method.
     */
    public static void onPause() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "onPause");
        callLua(mOnAppLifeCycle, params);
    }

    public static void listenHomeKeyPress() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This flag is only touched on the UI thread, so at most one receiver is
                // registered. This class never unregisters it.
                if (!isHomeKeyListening) {
                    BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
                        String SYSTEM_REASON = "reason";
                        String SYSTEM_HOME_KEY = "homekey";

                        @Override
                        public void onReceive(Context context, Intent intent) {
                            String action = intent.getAction();
                            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                                String reason = intent.getStringExtra(SYSTEM_REASON);
                                // Only close-system-dialogs broadcasts whose "reason" extra is
                                // "homekey" count. TextUtils.equals returns false for a missing
                                // reason.
                                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                                    onPause();
                                }
                            }
                        }
                    };

                    mContext.getApplicationContext().registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                    isHomeKeyListening = true;
                }
            }
        });
    }

    /**
     * 获取当前栈顶Activity名称
     *
     * @return
     */
    public static String getCurTopActivity() {
        // Returns "" when the lookup throws. A null activity also gives "", because toString
        // throws and is caught.
        String topActivityName = "";
        Activity topActivity = null;

        // get activity
        try {
            topActivity = CaptureViewUtils.getCurTopActivity();
            topActivityName = topActivity.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return topActivityName;
    }

    /**
     * Holds the last capture. It is null while a capture is pending or after a failed one.
     */
    public static Bitmap getBitmap(){
        return bitmap;
    }

    // captures the root view of the current top activity
    public static void captureView(final int callback) {
        // bitmap is cleared before the task is posted, so a getBitmap call made before the
        // callback sees null rather than an older image.
        bitmap = null;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = null;

                // get activity and view
                try {
                    Activity act = CaptureViewUtils.getCurTopActivity();
                    view = act.getWindow().getDecorView().getRootView();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String status = "error";
                // status depends only on finding a view.
                if (view != null) {
                    // call capture
                    bitmap = CaptureViewUtils.doCapture(view);
                    status = "success";
                }

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("status", status);

                callLua(callback, params);
            }
        });
    }

}
