/*
 * Holds the shared state and view helpers that the ad network helpers extend: the activity, the
 * screen metrics and two Lua callback handles. Network helpers report ad events through the named
 * onAd* methods. All of these end in onAdGotNotify, which builds a map of oper, type, brand, key
 * and message, converts it to JSON and calls the registered Lua function on the GL thread. Banners
 * are attached at the bottom of the activity content and moved by bottomMargin, so hiding one
 * pushes it a full screen height below the edge. init(Cocos2dxActivity) must run first, and events
 * reach Lua only once initInLua or initLuaAppTrial has stored a nonzero handle.
 */
package com.brinevik.horse.logic.offerwall;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brinevik.horse.logic.offerwall.tools.CaptureViewUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.Cocos2dxLuaJavaConvert;

public class AdBaseHelper {

    /**
     * Set by init; every hop onto the UI thread or the GL thread goes through this activity.
     */
    protected static Cocos2dxActivity mContext;
    /**
     * Screen size in pixels, read once in init and used as the off-screen offset for hidden views.
     */
    protected static DisplayMetrics mMetrics;

    /**
     * Lua function handle for ad events; while it is 0, every event is dropped on the GL thread.
     */
    protected static int mOnGotNotify = 0;

    /**
     * A single flag shared by all banners and all keys: showBanner sets it and hideBanner clears
     * it.
     */
    protected static boolean mbIsBannerShow = false;
    /**
     * Key of the banner AdMobHelper last showed; captureView uses it to pick the view to capture.
     */
    protected static String curAdsDisplayingKey = "";
    protected static enum ADS_TYPE {
        ORIGINAL,
        TRIAL
    }
    /**
     * Actions on the app-trial path; onAppTrialProcess turns each one into a lowercase "type"
     * string.
     */
    public static enum APP_TRIAL_ACTION {
        TRY,
        SHOW,
        CAPTURED,
        DISMISS,
        CLICK

    }


    public static void init(Cocos2dxActivity context) {
        mContext = context;

        mMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);

    }

    public static void initInLua(int onGotNotify) {
        mOnGotNotify = onGotNotify;
    }
    public static void setCurAdsDisplayingKey(String _key)
    {
        curAdsDisplayingKey = _key;
    }
    public static String getCurAdsDisplayingKey()
    {
        return curAdsDisplayingKey;
    }


    /**
     * Only records the flag; callers move the view themselves.
     */
    public static void showBanner(){
        mbIsBannerShow = true;
    }

    /**
     * Keeps the view attached but moves it a full screen height down; on a 1920 px tall screen the
     * bottomMargin becomes -1920. A later sendViewToHeight brings it back.
     */
    public static void hideBanner(View view){
        if(view!=null){
            AdBaseHelper.sendViewToHeight(view, -mMetrics.heightPixels);
            mbIsBannerShow=false;
        }
    }

    /**
     * The Lua call is posted to the Cocos GL thread, where the Lua state runs, and the handle is
     * checked only when the post runs. Lua gets JSON such as
     * {"oper":"show","type":"banner","brand":"admob","key":"k","message":""}.
     */
    public static void onAdGotNotify(final String oper, final String type, final String brand, final String key, final String message){
        mContext.runOnGLThread(new Runnable() {
            public void run() {
                if(mOnGotNotify!=0){
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("oper", oper);
                    map.put("type", type);
                    map.put("brand", brand);
                    map.put("key", key);
                    map.put("message", message);
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mOnGotNotify, Cocos2dxLuaJavaConvert.Map2Json(map));
                }
            }
        });
    }
    /**
     * Writes the five fields into the caller's map, replacing entries with the same names, and
     * sends the whole map. This change happens on the GL thread, after this method has returned.
     */
    public static void onAdGotNotify(final String oper, final String type, final String brand, final String key, final String message,final HashMap<String, String> extraInfo){
        mContext.runOnGLThread(new Runnable() {
            public void run() {
                if(mOnGotNotify!=0){
                    extraInfo.put("oper", oper);
                    extraInfo.put("type", type);
                    extraInfo.put("brand", brand);
                    extraInfo.put("key", key);
                    extraInfo.put("message", message);
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mOnGotNotify, Cocos2dxLuaJavaConvert.Map2Json(extraInfo));
                }
            }
        });
    }
    public static void onAdBannerShow(final String brand, final String key) {
        // Each wrapper below fixes the oper and type values. Only the request wrappers pass a
        // message, which carries the network's error text or code.
        onAdGotNotify("show", "banner", brand, key, "");
    }
    //Click触发，用户可能只是打开了第三方，并没有下载
    public static void onAdBannerClicked(final String brand, final String key) {
        onAdGotNotify("click", "banner", brand, key, "");
    }

    public static void onAdBannerClosed(final String brand, final String key) {
        onAdGotNotify("close", "banner", brand, key, "");
    }

    public static void onAdBannerClickFinish(final String brand, final String key) {
        onAdGotNotify("click_finish", "banner", brand, key, "");
    }

    public static void onAdBannerRequest(final String brand, final String key, final String message) {
        // "load" is the oper for request results; AdMobHelper calls this on a load failure, so Lua
        // sees oper "load" with a message such as "3".
        onAdGotNotify("load", "banner", brand, key, message);
    }

    public static void onAdChapingShow(final String brand, final String key) {
        onAdGotNotify("show", "chaping", brand, key, "");
    }

    //Click触发，用户可能只是打开了第三方，并没有下载
    public static void onAdChapingClicked(final String brand, final String key) {
        onAdGotNotify("click", "chaping", brand, key, "");
    }

    public static void onAdChapingClosed(final String brand, final String key) {
        onAdGotNotify("close", "chaping", brand, key, "");
    }

    public static void onAdChapingRequest(final String brand, final String key, final String message) {
        onAdGotNotify("load", "chaping", brand, key, message);
    }

    public static void onAdChapingCached(final String brand, final String key) {
        onAdGotNotify("cached", "chaping", brand, key, "");
    }

    public static void onAdChapingCacheFailed(final String brand, final String key) {
        onAdGotNotify("cache_failed", "chaping", brand, key, "");
    }

    public static void onAdSplashShow(final String brand, final String key) {
        onAdGotNotify("show", "splash", brand, key, "");
    }

    //Click触发，用户可能只是打开了第三方，并没有下载
    public static void onAdSplashClicked(final String brand, final String key) {
        onAdGotNotify("click", "splash", brand, key, "");
    }

    //Click触发，用户可能只是打开了第三方，并没有下载
    public static void onAdSplashRealClicked(final String brand, final String key) {
        onAdGotNotify("real_click", "splash", brand, key, "");
    }

    public static void onAdSplashClosed(final String brand, final String key) {
        onAdGotNotify("close", "splash", brand, key, "");
    }

    public static void onAdSplashClosed_Prepare(final String brand, final String key) {
        // The two close variants below use separate oper strings, so Lua can tell a preparing
        // close from a user close.
        onAdGotNotify("close_prepare", "splash", brand, key, "");
    }

    public static void onAdSplashClosed_ByUser(final String brand, final String key) {
        onAdGotNotify("close_by_user", "splash", brand, key, "");
    }

    public static void onAdSplashRequest(final String brand, final String key, final String message) {
        onAdGotNotify("load", "splash", brand, key, message);
    }

    public static void onAdVideoShow(final String brand, final String key) {
        onAdGotNotify("show", "video", brand, key, "");
    }

    public static void onAdVideoClicked(final String brand, final String key) {
        onAdGotNotify("click", "video", brand, key, "");
    }

    public static void onAdVideoClosed(final String brand, final String key) {
        onAdGotNotify("close", "video", brand, key, "");

    }

    public static void onAdVideoRequest(final String brand, final String key, final String message) {
        onAdGotNotify("load", "video", brand, key, message);
    }

    //原生广告通用接口回调
    public static void onAdNativeShow(final String brand, final String key, final String message) {
        onAdGotNotify("show", "native", brand, key, message);
    }

    public static void onAdNativeClicked(final String brand, final String key) {
        onAdGotNotify("click", "native", brand, key, "");
    }

    public static void onAdNativeClickFinish(final String brand, final String key) {
        onAdGotNotify("click_finish", "native", brand, key, "");
    }

    public static void onAdNativeRequest(final String brand, final String key, final String message) {
        onAdGotNotify("load", "native", brand, key, message);
    }
    //激励式视频回调
    public static void onRewardedVideoFinish(final String brand, final String key, final String message,final HashMap<String, String> extraInfo) {
        // The only wrapper that carries extra fields; it uses the overload that merges them into
        // extraInfo.
        onAdGotNotify("finish", "rewardedVideo", brand, key, message, extraInfo);
    }

    /*Api接口回调*/
    public static void onAdApiClicked(final String brand, final String key) {
        onAdGotNotify("click", "api", brand, key, "");
    }

    /**
     * The cast needs FrameLayout.LayoutParams, which the view has only after sendViewToShow or
     * sendViewToHide attached it with addContentView; any other view type would throw here.
     */
    public static void sendViewToHeight(final View view, final int height) {
        if(view!=null){
            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.bottomMargin = height;
                    view.setLayoutParams(params);
                }
            });
        }
    }

    /**
     * Attaches the view one screen height below the bottom edge, so it can lay out unseen until
     * sendViewToHeight lifts it.
     */
    public static void sendViewToHide(final View view) {
        if (view != null) {
            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.BOTTOM;
                    layoutParams.bottomMargin = -mMetrics.heightPixels;
                    mContext.addContentView(view, layoutParams);
                }
            });
        }
    }

    /**
     * Adds the view to the activity content at the bottom; Android allows only one parent per
     * view, so each view must pass through here only once, which the helpers' maps ensure.
     */
    public static void sendViewToShow(final View view, final int height) {
        if (view != null) {
            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.BOTTOM;
                    layoutParams.bottomMargin = height;
                    mContext.addContentView(view, layoutParams);
                }
            });
        }
    }

    /**
     * The index is computed after the removal. With 5 children and adSize 3, the count drops to 4
     * and the view goes back in at 4 - 3 + 1 = 2.
     */
    public static void sendViewToBack(final View view,final int adSize) {

        if (view != null) {
            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                        parent.addView(view, parent.getChildCount() - adSize + 1);
                    }
                }
            });
        }
    }

    /**
     * Re-adding the view as the last child makes it draw on top of its siblings.
     */
    public static void sendViewToFront(final View view) {
        if (view != null) {
            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                        parent.addView(view);
                    }
                }
            });

        }
    }
    /**
     * Unlike the helpers above, this touches views directly without posting, so it must be called
     * on the UI thread. The layout is attached centered and returned for the caller to fill.
     */
    public static  RelativeLayout createSplashLayout(){
        RelativeLayout splash = new RelativeLayout(mContext);
        splash.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        mContext.addContentView(splash, layoutParams);
        return splash;
    }

    protected interface OnLoadImageListener {
        public void OnLoadImage(Bitmap sFactory, String clickUrl);
    }

    /**
     * The Handler binds to the calling thread's Looper, so this must be called from a thread that
     * has one, and the listener runs there with a null clickUrl. The download runs on a new thread
     * with 5-second timeouts. On an exception the error is printed and the listener is never
     * called; if decoding fails, the listener receives a null bitmap.
     */
    protected static void loadImage(final URL imageUrl, final OnLoadImageListener onLoadImageListener) {

        final Handler handler = new  Handler()  {
            public void handleMessage(Message msg)  {
                onLoadImageListener.OnLoadImage((Bitmap)msg.obj, null);
            }
        };

        new Thread(new Runnable( ) {
            public void run() {
                try {
                    if( imageUrl !=null){
                        HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                        conn.setConnectTimeout(5*1000);
                        conn.setReadTimeout(5*1000);
                        conn.setUseCaches(true);
                        try (InputStream inputStream = conn.getInputStream()) {
                            Bitmap bitmap= BitmapFactory.decodeStream(inputStream);
                            Message msg =  new  Message();
                            msg.obj = bitmap;
                            handler.sendMessage(msg);
                        } finally {
                            conn.disconnect();
                        }
                    }
                }  catch  (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Separate Lua handle for the app-trial path; 0 means trial messages are dropped.
     */
    protected static int mLuaAppTrialCallback=0;

    public static void initLuaAppTrial(int _mLuaAppTrialCallback) {
        mLuaAppTrialCallback = _mLuaAppTrialCallback;
    }

    public static void callLuaAppTrial(final HashMap<String, String> params) {
        // Posted to the GL thread, with the handle checked when the post runs, as in
        // onAdGotNotify.
        mContext.runOnGLThread(new Runnable() {
            public void run() {
                if(mLuaAppTrialCallback!=0){
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaAppTrialCallback, Cocos2dxLuaJavaConvert.Map2Json(params));
                }
            }
        });
    }

    /**
     * A null action matches none of the branches, so "type" is sent as an empty string.
     */
    public static void onAppTrialProcess(APP_TRIAL_ACTION action, String adPlatform, HashMap<String, String> params) {
        String type = "";
        if(action==APP_TRIAL_ACTION.TRY){
            type = "try";
        }else if(action==APP_TRIAL_ACTION.SHOW){
            type = "show";
        }else if(action==APP_TRIAL_ACTION.CAPTURED){
            type = "captured";
        }else if(action==APP_TRIAL_ACTION.DISMISS){
            type = "dismiss";
        }else if(action==APP_TRIAL_ACTION.CLICK){
            type = "click";
        }

        // Writes into the caller's map, which is then sent to Lua as is.
        params.put("type", type);
        params.put("adPlatform", adPlatform);
        callLuaAppTrial(params);
    }


    /**
     * Waits delayTime milliseconds on a new Timer's thread, then captures the view there and not
     * on the UI thread. needCheckValid is unboxed, so it must not be null. A null view skips the
     * capture, and Lua receives status "error" together with the path and name.
     */
    public static void doCaptureView(final View _view,final String _brandName, final Boolean needCheckValid, final long delayTime, final String desPath, final String desName,final int desWidth,final int desHeight )
    {

        mContext.runOnUiThread(new Runnable() {
            public void run() {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        String  status = "error";
                        if (_view != null) {
                            if(needCheckValid)
                            {
                                status = CaptureViewUtils.captureViewAndSaveFile(_view, desPath, desWidth, desHeight);
                            }
                            else
                            {
                                status = CaptureViewUtils.saveCaptureViewToFile(_view, desPath, desWidth, desHeight);
                            }
                        }
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("status", status);
                        params.put("path", desPath);
                        params.put("name", desName);
                        onAppTrialProcess(AdBaseHelper.APP_TRIAL_ACTION.CAPTURED, _brandName, params);
                    }
                }, delayTime);

            }

        });
    }
}
