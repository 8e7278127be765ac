/*
 * Shows a splash ad cached earlier, using a SharedPreferences file named keyPrefix+slotIndex and
 * an image file under the app's data directory. loadCachedAd copies the cached fields into the
 * count and the tracking lists. It then either reports failure with message what 2 (image state 1,
 * no expiry, expired, or no bitmap), or builds the image and countdown views, sends messages 1 and
 * 3, starts CountdownThread and schedules SplashTimeoutTask. A click goes through onAdClick, which
 * pings the click URLs and dispatches on clickType in openClickTarget. clearSplashCache deletes
 * the cached preferences and the image.
 */
package com.lannoto.adview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoto.controller.AdapterRegistry;
import com.lannoto.controller.count.LannoToCount;
import com.lannoto.controller.listener.LannoToCoreListener;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.splash.LannoToSplashCore;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToUtilTool;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public final class SplashAd {
    /**
     * The cached ctype, which picks the branch in openClickTarget. 1 opens a web page, 2
     * downloads, 3 calls, 4 and 5 use SENDTO, 6 opens a browser package, 7 plays audio, 8 plays
     * video, and any other value only reports the click.
     */
    private int clickType;
    /**
     * The cached op. For clickType 1, a value of 1 opens LannoToWebView and anything else opens
     * the browser.
     */
    private int openType;
    /**
     * Receives the what 1, 2 and 3 messages from loadCachedAd; what each one means is decided in
     * SplashHandler.
     */
    public Handler handler;
    ViewGroup parentView;
    /**
     * Runs SplashTimeoutTask once, after the display duration.
     */
    Timer timer;
    /**
     * Holds the task scheduled last, either the display timeout or a jump task, because
     * startJumpTimer overwrites it.
     */
    TimerTask timerTask;
    private ImageView imageView;
    /**
     * The cached et, in seconds since the epoch, compared with currentTimeMillis()/1000. A value
     * of 0 ends loading as a failure.
     */
    private long expireTime;
    private boolean expired;
    /**
     * Parsed from imp_list; null when the cached string is empty or not valid JSON.
     */
    ArrayList<String> impressionUrls;
    private ArrayList<String> clickUrls;
    private ArrayList<String> downloadUrls;
    private ArrayList<String> runUrls;
    private ArrayList<String> installUrls;
    private ArrayList<String> ctoUrls;
    private Activity activity;
    private String downloadUrl;
    private String packageName;
    private String adName;
    String clickUrl;
    int displayTime;
    /**
     * displayTime in milliseconds, derived in loadCachedAd.
     */
    private long displayDurationMs;
    int elapsedSeconds;
    int slotIndex;
    boolean counting;
    TextView countdownView;
    private String keyPrefix;
    boolean jumped;
    /**
     * The cached close value; 1 adds the skip part to the countdown label.
     */
    int skipEnabled;
    LannoToCoreListener listener;
    /**
     * Lets reportClickOnce send the click count at most once per instance.
     */
    private boolean clickCounted;
    Handler uiHandler;
    /**
     * Built in loadCachedAd as nwid|kid|ciid, with |adid appended when an ad id is cached; it is
     * sent with the click count.
     */
    String adKey;
    LannoToCount count;
    LannoToSplashCore splashCore;
    private LannoToConfigInterface configInterface;
    RelativeLayout container;

    public SplashAd(ViewGroup parentView, ViewGroup customView, String keyPrefix, int slotIndex, Activity activity, LannoToCoreListener listener, LannoToSplashCore splashCore, LannoToConfigInterface configInterface) {
        this.timer = new Timer();
        this.timerTask = null;
        this.handler = new SplashHandler(this);
        this.expired = false;
        this.counting = true;
        this.parentView = parentView;
        this.activity = activity;
        this.slotIndex = slotIndex;
        this.keyPrefix = keyPrefix;
        this.listener = listener;
        this.splashCore = splashCore;
        this.configInterface = configInterface;
        // Bound to the activity's main looper, so posts through it run on the UI thread.
        this.uiHandler = new Handler(this.activity.getMainLooper());
        this.count = new LannoToCount(this.activity);
        this.count.setAt(this.configInterface.getadslefeeConfigCenter().getAdType());
        String location = this.configInterface.getadslefeeConfigCenter().getLatitudeAndlongitude();
        if (!TextUtils.isEmpty(location)) {
            // The location is stored as "lat,lng"; for example "31.2,121.5" splits into two parts.
            // A string with fewer than two parts leaves the count without coordinates.
            String[] latLng = location.split(",");
            if (latLng.length > 1) {
                this.count.setLat(latLng[0]);
                this.count.setLng(latLng[1]);
            }
        }
    }

    private void openClickTarget(String link, boolean reportClick) {
        // Unless clickType is 1 with openType 1, every branch starts the jump timer. The splash
        // therefore ends three seconds later even when starting the intent fails and the error is
        // only logged.
        if (this.clickType == 4) {
            if (reportClick) {
                this.reportClickOnce();
            }
            this.startJumpTimer();
            try {
                Uri uri = Uri.parse(link);
                Intent intent = new Intent("android.intent.action.SENDTO", uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("sms_body", "");
                this.activity.startActivity(intent);
            } catch (Exception exception) {
                LannoToLog.w("adslefee SDK", "lefee ad send sms error ", exception);
            }
        } else if (this.clickType == 8) {
            if (reportClick) {
                this.reportClickOnce();
            }
            this.startJumpTimer();
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse(link), "video/*");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent);
            } catch (Exception exception) {
                LannoToLog.w("adslefee SDK", "lefee ad video error ", exception);
            }
        } else if (this.clickType == 7) {
            if (reportClick) {
                this.reportClickOnce();
            }
            this.startJumpTimer();
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse(link), "audio/*");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent);
            } catch (Exception exception) {
                LannoToLog.w("adslefee SDK", "lefee ad audio error ", exception);
            }
        } else if (this.clickType == 6) {
            if (reportClick) {
                this.reportClickOnce();
            }
            this.startJumpTimer();
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(link));
                // The intent is limited to that package. If it throws, the catch repeats the
                // intent without a package so any handler can open it. An exception from that
                // fallback leaves this method.
                intent.setPackage("com.android.browser");
                this.activity.startActivity(intent);
            } catch (Exception exception) {
                LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't map:" + exception);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(link));
                this.activity.startActivity(intent);
            }
        } else if (this.clickType == 5) {
            if (reportClick) {
                this.reportClickOnce();
            }
            this.startJumpTimer();
            try {
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse(link));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent);
            } catch (Exception exception) {
                LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't mail:" + exception);
            }
        } else if (this.clickType == 3) {
            if (reportClick) {
                this.reportClickOnce();
            }
            this.startJumpTimer();
            try {
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse(link));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent);
            } catch (Exception exception) {
                LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't tel:" + exception);
            }
        } else if (this.clickType == 2) {
            if (reportClick) {
                this.reportClickOnce();
            }
            try {
                // The download goes to LannoToUtilTool along with the package name and the
                // install, run and download tracking lists; a failure is only logged.
                LannoToUtilTool.startDownload(0, link, "", this.activity, this.packageName, this.installUrls, this.runUrls, this.downloadUrls, null);
            } catch (Exception exception) {
                LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't download:" + exception);
            }
            this.startJumpTimer();
        } else if (this.clickType == 1) {
            if (reportClick) {
                this.reportClickOnce();
            }
            try {
                if (this.openType == 1) {
                    AdapterRegistry.getInstance();
                    String clickSingleton = this.toString();
                    // LannoToWebView receives the link with isSplash true, and no jump timer is
                    // started on this path.
                    Intent intent = new Intent(this.activity, LannoToWebView.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("link", link);
                    bundle.putBoolean("isSplash", true);
                    bundle.putString("sendClickSingleton", clickSingleton);
                    intent.putExtras(bundle);
                    this.activity.startActivity(intent);
                } else {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                    // The browser activity is named explicitly. If it is missing, the catch opens
                    // the link with any VIEW handler and starts the jump timer.
                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    this.activity.startActivity(intent);
                    this.startJumpTimer();
                }
            } catch (Exception exception) {
                Uri uri = Uri.parse(link);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                this.activity.startActivity(intent);
                this.startJumpTimer();
                LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't browser:" + exception);
            }
        } else {
            // An unknown clickType only reports the click and starts the jump timer.
            if (reportClick) {
                this.reportClickOnce();
            }
            this.startJumpTimer();
        }
    }

    private Bitmap loadBitmapFromCache(String key) {
        // The path is the app's data directory plus a file name derived from the key;
        // clearSplashCache deletes this same path.
        String path = "/data/data/" + LannoToDeviceInfo.getPackageName(this.activity) + "/" + LannoToUtilTool.toCacheFileName(key);
        Bitmap bitmap;
        try {
            FileInputStream in = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception exception) {
            exception.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    private static ArrayList<String> parseJsonList(String json) {
        try {
            // Empty input and malformed JSON both return null, never an empty list, while "[]"
            // returns an empty list. Example: ["a","b"] becomes [a, b].
            if (!TextUtils.isEmpty(json)) {
                JSONArray array = new JSONArray(json);
                int length = array.length();
                ArrayList<String> list = new ArrayList<String>();
                int i = 0;
                while (i < length) {
                    list.add(array.getString(i));
                    ++i;
                }
                return list;
            }
        }
        catch (Exception exception) {
            return null;
        }
        return null;
    }

    // Ends the splash three seconds after a click was handled
    private void startJumpTimer() {
        Timer jumpTimer = new Timer();
        // The task receives its own new Timer. timerTask is overwritten, so it now refers to this
        // jump task instead of the display timeout.
        this.timerTask = new DelayedJumpTask(this, jumpTimer);
        jumpTimer.schedule(this.timerTask, 3000L);
    }

    private void reportClickOnce() {
        if (!this.clickCounted) {
            this.clickCounted = true;
            // The count goes through splashCore with the cached network name and adKey.
            this.splashCore.countClick(this.count, this.adName, this.adKey);
        }
    }

    public final void loadCachedAd() {
        // There is one preferences file per slot. Missing keys fall back to the defaults given:
        // empty strings, and 0 for the ids.
        SharedPreferences preferences = this.activity.getSharedPreferences(this.keyPrefix + this.slotIndex, Context.MODE_PRIVATE);
        String adId = preferences.getString("adid", "");
        String appId = preferences.getString("appid", "");
        String rid = preferences.getString("rid", "");
        String tracks = preferences.getString("tracks", "");
        int scid = preferences.getInt("scid", 0);
        int kid = preferences.getInt("kid", 0);
        int ciid = preferences.getInt("ciid", 0);
        int nwid = preferences.getInt("nwid", 0);
        // A kid of 0 becomes an empty segment, as in the banner's network key.
        String kidText = kid == 0 ? "" : String.valueOf(kid);
        this.count.setSid(appId);
        this.count.setTracks(tracks);
        this.count.setRid(rid);
        this.count.setScid(scid);
        this.count.getNidAndType().put(String.valueOf(nwid) + "|" + kidText + "|" + ciid, String.valueOf(nwid) + "|" + kidText + "|" + ciid);
        if (TextUtils.isEmpty(adId)) {
            this.adKey = String.valueOf(nwid) + "|" + kidText + "|" + ciid;
        } else {
            // Example: nwid 5, kid 0, ciid 9 and adid "x" give "5||9|x"; with no adid the key is
            // "5||9".
            this.adKey = String.valueOf(nwid) + "|" + kidText + "|" + ciid + '|' + adId;
        }
        this.expireTime = preferences.getLong("et", 0L);
        this.clickType = preferences.getInt("ctype", 0);
        this.openType = preferences.getInt("op", 0);
        // dt defaults to 3 seconds when it is not cached.
        this.displayTime = preferences.getInt("dt", 3);
        // Appending "000" to the decimal text multiplies by 1000: a dt of 3 becomes "3000", which
        // is 3000 ms.
        this.displayDurationMs = Long.parseLong(String.valueOf(this.displayTime) + "000");
        LannoToLog.e("adslefee SDK", "dt ===" + this.displayTime);
        this.skipEnabled = preferences.getInt("close", 0);
        // clk defaults to 1, so the image is clickable unless another value is cached.
        int clickable = preferences.getInt("clk", 1);
        this.clickUrl = preferences.getString("curl", "");
        this.downloadUrl = preferences.getString("dl", "");
        this.packageName = preferences.getString("pkg", "");
        this.adName = preferences.getString("nwnm", "");
        this.impressionUrls = parseJsonList(preferences.getString("imp_list", ""));
        parseJsonList(preferences.getString("pclk_list", ""));
        this.clickUrls = parseJsonList(preferences.getString("clk_list", ""));
        this.ctoUrls = parseJsonList(preferences.getString("cto_list", ""));
        this.downloadUrls = parseJsonList(preferences.getString("down_list", ""));
        this.installUrls = parseJsonList(preferences.getString("install_list", ""));
        this.runUrls = parseJsonList(preferences.getString("run_list", ""));
        int imageState = preferences.getInt("imgstate", 1);
        LannoToLog.d("adslefee SDK", "splash imageState:  " + imageState);
        // An imgstate of 1, which is also the default, or an et of 0 sends what 2 with no text and
        // returns before any view is built.
        if (imageState == 1 || this.expireTime == 0L) {
            Message message = new Message();
            message.what = 2;
            this.handler.sendMessage(message);
            return;
        }
        // The ad counts as expired once the current time in seconds reaches et; for example, et
        // 1000 at second 1000 is already expired.
        this.expired = System.currentTimeMillis() / 1000L >= this.expireTime;
        if (this.expired) {
            LannoToLog.e("adslefee SDK", "lefee Splash ad expired.");
            Message message = new Message();
            message.what = 2;
            message.obj = "lefee Splash ad expired.";
            this.handler.sendMessage(message);
            // On expiry, the cto_list URLs are handed to UrlPingThread on a separate thread.
            new UrlPingThread(this, this.ctoUrls).start();
            return;
        }
        this.container = new RelativeLayout(this.activity);
        this.imageView = new ImageView(this.activity);
        this.countdownView = new TextView(this.activity);
        // The click listener is attached only when clk is exactly 1.
        if (clickable == 1) {
            this.imageView.setOnClickListener(new SplashImageClickListener(this));
        }
        // The image file key is the same keyPrefix+slotIndex string that names the preferences
        // file.
        Bitmap bitmap = this.loadBitmapFromCache(this.keyPrefix + this.slotIndex);
        if (bitmap != null) {
            Message message = new Message();
            message.what = 1;
            // what 1 is sent before the image and countdown views are set up; what 3 follows once
            // the container is complete.
            this.handler.sendMessage(message);
            ImageView view = this.imageView;
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageBitmap(bitmap);
            // The image fades in over 500 ms.
            Animation animation = new AlphaAnimation(0.0F, 1.0F);
            animation.setDuration(500L);
            view.startAnimation(animation);
            this.container.addView(view, -1, -1);
            this.countdownView.setBackgroundColor(Color.argb(100, 128, 155, 173));
            this.countdownView.setTextColor(Color.WHITE);
            if (this.skipEnabled == 1) {
                // The label starts at the whole display seconds, so 5000 ms shows 5; a skipEnabled
                // of 1 adds the skip part.
                this.countdownView.setText(String.valueOf(this.displayDurationMs / 1000L) + "\u79d2" + "  | \u8df3\u8fc7");
            } else {
                this.countdownView.setText(String.valueOf(this.displayDurationMs / 1000L) + "\u79d2");
            }
            // This listener is attached whether or not skipEnabled is 1.
            this.countdownView.setOnClickListener(new SkipClickListener(this));
            this.countdownView.setPadding(20, 20, 20, 20);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.setMargins(0, 20, 20, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            this.container.addView(this.countdownView, params);
            Message showMessage = new Message();
            showMessage.what = 3;
            this.handler.sendMessage(showMessage);
            // The countdown thread and the display timeout both start here. The timeout fires
            // displayDurationMs later, for example 3000 ms with the default dt.
            new CountdownThread(this).start();
            this.timerTask = new SplashTimeoutTask(this);
            this.timer.schedule(this.timerTask, this.displayDurationMs);
            return;
        }
        LannoToLog.i("adslefee SDK", "getBitmapFromFile is null");
        Message message = new Message();
        message.what = 2;
        // A null bitmap, whether from a missing or an undecodable file, ends loading with what 2.
        message.obj = "lefee Splash ad bitMap == null.";
        this.handler.sendMessage(message);
    }

    public final void onAdClick(String link) {
        // Without an activity the click does nothing at all.
        if (this.activity != null) {
            if (this.clickUrls != null && this.clickUrls.size() > 0) {
                new UrlPingThread(this, this.clickUrls).start();
            }
            try {
                // A cached dl URL takes precedence over clickType: the click is reported, the URL
                // is opened with VIEW and the jump timer is started.
                if (!TextUtils.isEmpty(this.downloadUrl)) {
                    this.reportClickOnce();
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.downloadUrl));
                    this.activity.startActivity(intent);
                    this.startJumpTimer();
                    return;
                }
                this.openClickTarget(link, true);
                return;
            }
            catch (Exception exception) {
                // If anything in the try throws, openClickTarget runs again with reporting off.
                // The click is still counted at most once, because reportClickOnce checks
                // clickCounted.
                this.openClickTarget(link, false);
                return;
            }
        }
    }

    public final boolean clearSplashCache() {
        File file = new File("/data/data/" + LannoToDeviceInfo.getPackageName(this.activity) + "/" + LannoToUtilTool.toCacheFileName(this.keyPrefix + this.slotIndex));
        boolean deleted = false;
        // The preferences are cleared only when the image file exists. The method returns true
        // only if the file was actually deleted.
        if (file.exists()) {
            SharedPreferences sharedPreferences = this.activity.getSharedPreferences(this.keyPrefix + this.slotIndex, Context.MODE_PRIVATE);
            sharedPreferences.edit().clear().commit();
            deleted = file.delete();
            LannoToLog.d("adslefee SDK", "delete splash cache" + deleted);
        }
        return deleted;
    }

}
