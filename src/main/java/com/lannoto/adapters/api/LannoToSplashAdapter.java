/*
 * Runs a splash ad for one network ration. handle() gathers the activity, scheduler, config
 * center, handler and splash core, builds a SplashAd, posts a show task and schedules a request
 * task. cacheAdData() turns the returned ad text into adBean, reports receipt, writes the ad's
 * fields and tracking lists to a SharedPreferences file named appid + "lefee" + networkId, then
 * starts SplashLoadTask on a new thread. downloadImage() saves the ad image as PNG and records the
 * outcome in the same file. Failures from JavaScript, parsing, scheduling and timeout all go
 * through reportSplashResult(), and most members rely on fields that handle() sets first.
 */
package com.lannoto.adapters.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.lannoto.adview.SplashAd;
import com.lannoto.controller.adlefeeconfigsource.LannoToConfigCenter;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToBean;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.splash.LannoToSplashCore;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToScreenCalc;
import com.lannoto.util.LannoToUtilTool;
import com.lannoto.util.TaskScheduler;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class LannoToSplashAdapter extends LannoToSuperAdapter {

    /**
     * Taken from the weak reference in handle(); cacheAdData() and reportSplashResult() call it,
     * so it must be set before they run.
     */
    private LannoToSplashCore splashCore;
    /**
     * Null until cacheAdData() parses a response.
     */
    public LannoToBean adBean;
    Activity activity;
    SplashAd splashView;
    /**
     * Copied from the ration's nwid in handle() and used in the SharedPreferences file name, so
     * the writes in cacheAdData() and downloadImage() land in one file per network.
     */
    int networkId;
    LannoToConfigInterface configInterface;
    JSONObject configJson;
    LannoToConfigCenter configCenter;

    public LannoToSplashAdapter(LannoToConfigInterface lannoToConfigInterface,
                                LannoToRation ration) {
        super(lannoToConfigInterface, ration);
    }

    /**
     * Always cancels the timeout first, even on success, where nothing else happens. A failure is
     * passed on only when a listener exists and splashView was built; otherwise it is dropped
     * silently. The splash cache is cleared before splashCore is told.
     */
    private void reportSplashResult(boolean succeeded) {
        // cancel timeout
        shoutdownTimer();

        if (adslefeeCoreListener == null) {
            return;
        }

        if (!succeeded) {
            if (splashView != null) {
                splashView.clearSplashCache();
                splashCore.onAdFailed(getRibAdcout());
            }
        }
    }

    /**
     * Methods here are called from page JavaScript, not the UI thread. An error is reported at
     * once, but a load is posted to the config handler so ImageLoadedTask runs on that handler's
     * thread; if there is no handler, the load event is lost.
     */
    public final class MyJavaScriptInterface {
        final LannoToSplashAdapter adapter;

        public MyJavaScriptInterface(LannoToSplashAdapter adapter) {
            this.adapter = adapter;
        }

        @JavascriptInterface
        public final void lefeeImageOnError() {
            LannoToLog.e("adslefee SDK", "image err");
            adapter.reportSplashResult(false);
        }

        @JavascriptInterface
        public final void lefeeImageOnload() {
            Handler handler = adapter.configInterface.getHandler();
            if (handler != null)
                handler.post(new ImageLoadedTask(adapter));
        }
    }


    /**
     * Reads from the network, so it must run off the UI thread. Returns the decoded bitmap or null
     * on any exception.
     */
    public final Bitmap downloadImage(String imgurl, String adid) {
        SharedPreferences adidsp = activity.getSharedPreferences(configCenter.getAppid() + "lefee" + networkId, Context.MODE_PRIVATE);
        boolean loaded = false;
        try {
            URL url = new URL(imgurl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            InputStream inputStream = connection.getInputStream();
            // A response that is not an image makes decodeStream return null, so compress below
            // throws NullPointerException; the catch turns that into a null result with imgstate
            // 1.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // One file per ad: for adid "x" the image goes to /data/data/<package>/ plus
            // toFileName("x").
            String filestr = "/data/data/" + LannoToDeviceInfo.getPackageName(activity) + "/" + LannoToUtilTool.toFileName(adid);
            FileOutputStream ff = new FileOutputStream(filestr);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, ff);
            ff.close();
            inputStream.close();
            connection.disconnect();
            LannoToLog.i("adslefee SDK", "splashAD load img ok");
            loaded = true;
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            LannoToLog.e("adslefee SDK", "splashAD network resource failed");
            e.printStackTrace();
            return null;
        } finally {
            // 0 marks a stored image, 1 a failed download
            adidsp.edit().putInt("imgstate", loaded ? 0 : 1).commit();
        }
    }

    /**
     * Stores nothing when parsing fails or the ad has no image URL: it reports failure and returns
     * before any write. A usable ad is reported to splashCore with a count of 1 before its fields
     * are cached.
     */
    public final void cacheAdData(String infoStr) {
        adBean = parseAdBean(infoStr, false);
        if (adBean == null) {
            reportSplashResult(false);
            return;
        } else if (adBean.getMurl() != null) {
            splashCore.onAdReceived(getRibAdcout(), getRation(), 1);
        } else {
            reportSplashResult(false);
            LannoToLog.e("adslefee SDK", "Splash Cache Failure imageUrl is null type:" + getRation().nwid);
            return;
        }

        // Each put is committed on its own, so every line is a synchronous disk write on the
        // calling thread, and a crash partway leaves some fields from the new ad and some from the
        // old.
        SharedPreferences adidsp = activity.getSharedPreferences(configCenter.getAppid() + "lefee" + networkId, Context.MODE_PRIVATE);
        adidsp.edit().putString("appid", configCenter.getAppid()).commit();
        adidsp.edit().putString("tracks", configCenter.configDataList.getCurConfigData().getConfigInfo().tracks).commit();
        adidsp.edit().putInt("scid", configCenter.configDataList.getCurConfigData().getConfigInfo().scid).commit();
        adidsp.edit().putString("adid", adBean.getAdid()).commit();
        adidsp.edit().putInt("ctype", adBean.getCtype()).commit();
        adidsp.edit().putString("width", adBean.getWidth()).commit();
        adidsp.edit().putString("height", adBean.getHeight()).commit();

        adidsp.edit().putInt("op", adBean.getOp()).commit();
        // A display time of 0 is stored as 3; any other value, for example 5, is stored as is.
        if (adBean.getDt() == 0) {
            adidsp.edit().putInt("dt", 3).commit();
        } else {
            adidsp.edit().putInt("dt", adBean.getDt()).commit();
        }
        adidsp.edit().putInt("close", adBean.getClose()).commit();
        adidsp.edit().putInt("clk", adBean.getClk()).commit();
        adidsp.edit().putString("curl", adBean.getCurl()).commit();
        adidsp.edit().putString("dl", adBean.getDl()).commit();
        adidsp.edit().putLong("et", adBean.getEt()).commit();
        adidsp.edit().putString("pkg", adBean.getPkg()).commit();
        adidsp.edit().putInt("nwid", getRation().nwid).commit();
        adidsp.edit().putString("nwnm", getRation().nwnm).commit();
        adidsp.edit().putInt("kid", getRation().kid).commit();
        adidsp.edit().putInt("ciid", getRation().ciid).commit();

        // The rid from getRibAdcout() is stored with the ad so later reads can tie it to this
        // request.
        adidsp.edit().putString("rid", getRibAdcout().getRid()).commit();

        // Each list defaults to "", so a list this ad lacks overwrites any value from an earlier
        // ad with an empty string. A present list, for example with entries "a" and "b", is stored
        // as the JSON array text ["a","b"].
        String run_list = "", installlist = "", downlist = "", ctolist = "", clklist = "", impList = "",
                snodeli = "";
        if (adBean.getRun_list() != null) {
            JSONArray ja = new JSONArray();
            for (int m = 0; m < adBean.getRun_list().size(); m++) {
                ja.put(adBean.getRun_list().get(m));
            }
            run_list = ja.toString();
        }

        if (adBean.getInstall_list() != null) {
            JSONArray ja = new JSONArray();
            for (int m = 0; m < adBean.getInstall_list().size(); m++) {
                ja.put(adBean.getInstall_list().get(m));
            }
            installlist = ja.toString();
        }

        if (adBean.getDown_list() != null) {
            JSONArray ja = new JSONArray();
            for (int m = 0; m < adBean.getDown_list().size(); m++) {
                ja.put(adBean.getDown_list().get(m));
            }
            downlist = ja.toString();
        }
        if (adBean.getCto_list() != null) {
            JSONArray ja = new JSONArray();
            for (int m = 0; m < adBean.getCto_list().size(); m++) {
                ja.put(adBean.getCto_list().get(m));
            }
            ctolist = ja.toString();
        }

        if (adBean.getClk_list() != null) {
            JSONArray ja = new JSONArray();
            for (int m = 0; m < adBean.getClk_list().size(); m++) {
                ja.put(adBean.getClk_list().get(m));
            }
            clklist = ja.toString();
        }

        if (adBean.getImp_list() != null) {
            JSONArray ja = new JSONArray();
            for (int m = 0; m < adBean.getImp_list().size(); m++) {
                ja.put(adBean.getImp_list().get(m));
            }
            impList = ja.toString();
        }
        if (adBean.getPclk_list() != null) {
            JSONArray ja = new JSONArray();
            for (int m = 0; m < adBean.getPclk_list().size(); m++) {
                ja.put(adBean.getPclk_list().get(m));
            }
            snodeli = ja.toString();
        }

        adidsp.edit().putString("imp_list", impList).commit();
        adidsp.edit().putString("pclk_list", snodeli).commit();
        adidsp.edit().putString("clk_list", clklist).commit();
        adidsp.edit().putString("cto_list", ctolist).commit();
        adidsp.edit().putString("down_list", downlist).commit();
        adidsp.edit().putString("install_list", installlist).commit();
        adidsp.edit().putString("run_list", run_list).commit();

        // Started only after every field is committed, on a plain thread rather than the
        // scheduler.
        new Thread(new SplashLoadTask(this)).start();
    }

    @Override
    public void handle() {
        LannoToLog.d("adslefee SDK", "LeFeeAdsSplashAdapter API handle");
        this.configInterface = this.adslefeeConfigInterfaceReference.get();
        if (this.configInterface == null) {
            return;
        }
        networkId = this.getRation().nwid;
        WeakReference<Activity> weakReference = this.configInterface.getActivityReference();
        if (weakReference == null) {
            return;
        }


        this.activity = weakReference.get();
        if (this.activity == null) {
            return;
        }
        TaskScheduler taskScheduler = this.configInterface.getScheduler();
        if (taskScheduler == null) {
            return;
        }
        this.configCenter = this.configInterface.getadslefeeConfigCenter();
        if (configCenter == null) {
            return;
        }
        startTimer();

        LannoToScreenCalc.getDensity(activity);

        if (this.configCenter.getAdType() != 2) {
            return;
        }
        // For ad type 2 the timeout is cancelled before the view is built.
        shoutdownTimer();
        Handler handler = this.configInterface.getHandler();
        if (handler == null) {
            return;
        }
        this.splashCore = this.adslefeesplashCoreReference.get();
        if (this.splashCore == null) {
            return;
        }
        if (this.getRation() == null) {
            return;
        }
        // Built before the show task is posted and the request is scheduled, so
        // reportSplashResult() can clear its cache if either fails.
        splashView = new SplashAd(configCenter.getView(), configCenter.getCustomView(), configCenter.getAppid() + "lefee", networkId, activity, adslefeeCoreListener, splashCore, configInterface);
        handler.post(new SplashShowTask(this));
        // Scheduled with no delay; a true result from schedule() is treated as failure.
        if (taskScheduler.schedule(new SplashRequestTask(this, configCenter.getWidth(), configCenter.getHeight()), 0L, TimeUnit.SECONDS)) {
            reportSplashResult(false);
        }

    }

    /**
     * finish, clearCache and onPageComplete do nothing, and click always returns null.
     */
    @Override
    public void finish() {

    }

    @Override
    public LannoToRation click() {
        return null;
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void onPageComplete() {
    }


    @Override
    public void requestTimeOut() {
        LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Time out");
        reportSplashResult(false);
    }

}
