/*
 * Base class for ad network adapters: it holds the ration that describes the placement, a request
 * timeout timer and an interstitial expiry (stale) timer, and passes one request result to the
 * core listener. Each constructed adapter is added to the static lefeeAdapterList while that list
 * is non-null, and stays there until clearCache removes it. A request starts with one of the
 * start*Timer methods and ends in sendInterstitialRequestResult, cancelTimer or
 * coreSendInterstitialEnd, each of which cancels both timers. On success with a nonzero ato the
 * expiry timer is armed, and its timeout marks the adapter stale. Most hook methods are empty, so
 * subclasses override only what their network needs.
 */
package com.lannoto.adapters;

import com.lannoto.controller.count.LannoToCount;
import com.lannoto.controller.count.LannoToCountOld;
import com.lannoto.controller.listener.LannoToCoreListener;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;

public abstract class LannoToAdapter
{
  /**
   * The lefee and CUSTOM families use the same numbers for banner and icon (1 and 2); the
   * NETWORK_TYPE codes all differ from each other.
   */
  public static final int lefee_TYPE_BANNER = 1;
  public static final int lefee_TYPE_ICON = 2;
  public static final int CUSTOM_TYPE_BANNER = 1;
  public static final int CUSTOM_TYPE_ICON = 2;
  public static final int CUSTOM_TYPE_FULL = 3;
  public static final int CUSTOM_TYPE_HTML = 6;
  public static final int CUSTOM_TYPE_GIF = 7;
  public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_1 = 81;
  public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_2 = 82;
  public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_3 = 83;
  public static final int NETWORK_TYPE_LF_PREMIUMAD = 100;
  public static final int NETWORK_TYPE_LF_TRADING = 102;
  public static final int NETWORK_TYPE_INMOBI = 301;
  public static final int NETWORK_TYPE_BAIDU = 302;
  public static final int NETWORK_TYPE_ALIMAMA = 309;
  public static final int NETWORK_TYPE_ADWO = 303;
  public static final int NETWORK_TYPE_DOMOB = 304;
  public static final int NETWORK_TYPE_MOBISAGE = 305;
  public static final int NETWORK_TYPE_GUANGDIANTONG = 306;
  public static final int NETWORK_TYPE_ADMOB = 300;
  public static final int NETWORK_TYPE_ADVIEW = 308;
  /**
   * Held weakly so the adapter does not keep the config owner alive; get() can return null, so
   * callers must check it.
   */
  public final WeakReference<LannoToConfigInterface> adslefeeConfigInterfaceReference;
  protected static int TIMEOUT_TIME = 15000;
  protected static int STALE_DATED = -1;
  private LannoToRation ration = null;
  private boolean interstitialFinished = false;
  private Timer timer;
  private boolean requestSucceed = false;
  private Timer staleDatedTimer;
  private boolean staleDated = false;
  private boolean serverToServer = false;
  private boolean supportLoad = true;
  protected WeakReference<LannoToCoreListener> adslefeeCoreReference;
  protected LannoToCoreListener adslefeeCorePlayEndListener;
  public LannoToCoreListener adslefeeCoreListener;
  public LannoToCount ribAdcout;
  protected LannoToCountOld RIBAdcount;
  public boolean isSendRequstSuccessOrFailure = true;
  public boolean isSendRequstSuccessOrFailure_n = true;
  public String appid;
  public int bookReqW;
  public int bookReqH;
  /**
   * Shared by all adapters; in this class it is only appended to in the constructor and removed
   * from in clearCache, so an adapter stays reachable from here until clearCache runs.
   */
  public static ArrayList<LannoToAdapter> lefeeAdapterList = new ArrayList<LannoToAdapter>();
  /**
   * These defaults are static, so a ration with a nonzero to changes the default for every later
   * adapter whose ration has to == 0: a ration with to=5000, then one with to=0, both time out
   * after 5000 ms in startTimer.
   */
  private static int fullTimeout = 8000;
  private static int requestTimeout = 8000;
  private static int splashTimeout = 3000;

  /**
   * Registers the new adapter in lefeeAdapterList; the config interface is held only weakly.
   */
  public LannoToAdapter(LannoToConfigInterface configInterface, LannoToRation ration) {
    this.adslefeeConfigInterfaceReference = new WeakReference(configInterface);
    this.ration = ration;

    if (lefeeAdapterList != null)
      lefeeAdapterList.add(this);
  }

  public boolean isSupportLoad() {
    return this.supportLoad;
  }

  public void setSupportLoad(boolean supportLoad) {
    this.supportLoad = supportLoad;
  }

  /**
   * Arms the expiry timer unless the adapter is already stale without a successful request. With
   * staleDated=true and requestSucceed=false nothing is armed; with requestSucceed=true the timer
   * is armed again. Nothing happens when supportLoad is false.
   */
  protected void startStaleDatedTimer(long delay) {
    if ((!this.staleDated) || (this.requestSucceed)) {
      if (this.supportLoad) {
        LannoToLog.d("adslefee SDK", "全插屏广告开启过期timer  " + delay);
        // Cancels any earlier expiry timer, so each adapter has at most one pending.
        shoutdownStaleDatedTimer();

        this.staleDatedTimer = new Timer();
        // java.util.Timer runs the task once, after delay ms, on its own background thread rather
        // than the UI thread.
        this.staleDatedTimer.schedule(new StaleDatedTimeoutTask(this), delay);
      }
    }
  }

  /**
   * Marks the ad stale. Telling the interstitial core is left out with that family (README).
   */
  protected void onStaleDatedTimeOut() {
    LannoToLog.d("adslefee SDK", "onStaleDatedTimeOut");
    setStaleDated(true);
  }

  protected void shoutdownStaleDatedTimer()
  {
    if (this.staleDatedTimer != null) {
      LannoToLog.i("adslefee SDK", "shoutdownStaleDatedTimer");
      this.staleDatedTimer.cancel();
      this.staleDatedTimer = null;
    }
  }

  public boolean isStaleDated() {
    return this.staleDated;
  }

  public void setStaleDated(boolean staleDated) {
    this.staleDated = staleDated;
  }

  public abstract void handle();

  public void handle(int type) {
  }

  public abstract LannoToRation click();

  public abstract void finish();

  public boolean isRequestSucceed() {
    return this.requestSucceed;
  }

  public void setRequestSucceed(boolean requestSucceed) {
    this.requestSucceed = requestSucceed;
  }

  public void lefeeBrowserClose()
  {
  }

  public void lefeeBrowserFinish()
  {
  }

  public void lefeeBrowserJump()
  {
  }

  public void webviewLoadHtml()
  {
  }

  public void requestTimeOut()
  {
  }

  /**
   * Shared by the three start*Timer methods. A negative timeout is logged and returns at once,
   * leaving any running request timer untouched.
   */
  private void scheduleTimer(int timeout)
  {
    LannoToLog.i("adslefee SDK", "startTimer time:" + timeout);

    if (timeout < 0) {
      LannoToLog.e("adslefee SDK", "startTimer time < 0");
      return;
    }

    // Each adapter keeps a single request timer, so a restart replaces the previous one.
    if (this.timer != null) {
      this.timer.cancel();
      this.timer = null;
    }

    this.timer = new Timer();
    this.timer.schedule(new RequestTimeoutTask(this), timeout);
  }

  public void startFullTimer()
  {
    // A ration to of 0 keeps the current default. Any other value, negative included, overwrites
    // the static default and then reaches scheduleTimer, which rejects negatives.
    if (getRation().to != 0) {
      fullTimeout = getRation().to;
    }
    scheduleTimer(fullTimeout);
  }

  public void startSplashTimer()
  {
    if (getRation().to != 0) {
      splashTimeout = getRation().to;
    }
    scheduleTimer(splashTimeout);
  }

  public void startTimer()
  {
    if (getRation().to != 0) {
      requestTimeout = getRation().to;
    }
    scheduleTimer(requestTimeout);
  }

  public void shoutdownTimer()
  {
    LannoToLog.i("adslefee SDK", "shoutdownTimer");
    if (this.timer != null) {
      this.timer.cancel();
      this.timer = null;
    }
  }

  /**
   * Ends the interstitial: it clears the success flag and cancels both timers.
   */
  public void coreSendInterstitialEnd() {
    this.interstitialFinished = true;
    setRequestSucceed(false);
    shoutdownTimer();
    shoutdownStaleDatedTimer();
  }

  public void showInterstitialAd() {
    setRequestSucceed(false);
  }


  public void coreSendInterstitialFailure()
  {
    sendInterstitialRequestResult(false);
  }

  /**
   * Reports to adslefeeCoreListener at most once, because the listener is nulled after use; later
   * calls only update the flag and cancel the timers. Success arms the expiry timer from the
   * ration's ato when it is nonzero; failure marks the interstitial finished.
   */
  public void sendInterstitialRequestResult(boolean success)
  {
    setRequestSucceed(success);
    shoutdownTimer();
    shoutdownStaleDatedTimer();

    // With no listener attached, a success only updates the flag and timers, while a failure ends
    // the interstitial through coreSendInterstitialEnd.
    if (this.adslefeeCoreListener != null) {
      if (!success) {
        this.interstitialFinished = true;
        this.adslefeeCoreListener.requestAdFail(null);
      } else {
        this.adslefeeCoreListener.requestAdSuccess(null, getRation().nwid);
        if (getRation().ato != 0L) {
          startStaleDatedTimer(getRation().ato);
        } else {
          LannoToLog.d("adslefee SDK", getRation().nwnm + "的getRation().ato == " + getRation().ato + "  " + "插屏广告无过期");
        }
      }
      this.adslefeeCoreListener = null;
    } else if (!success)
      coreSendInterstitialEnd();
  }

  public void PauseVideo()
  {
  }

  public void ResumeVideo()
  {
  }

  public void sendAdapterCancel()
  {
  }

  public void openlefeeBrowser()
  {
  }

  public void changeCurrentActivity() {
  }

  public void onPageComplete() {
  }

  public void startVideo() {
    setRequestSucceed(false);
  }

  public void closeInterstitialAD()
  {
  }

  /**
   * Same effect as coreSendInterstitialEnd except that interstitialFinished is left unchanged.
   */
  public void cancelTimer() {
    setRequestSucceed(false);

    shoutdownTimer();
    shoutdownStaleDatedTimer();
  }

  public void sendAdapterIswait(boolean isWait)
  {
  }

  public boolean onInterstitialVideoSendClick()
  {
    return false;
  }

  public void onInterstitialVideoEndSendResult()
  {
  }

  public void onInterstitialVideoSendResult(boolean isSuccess)
  {
  }

  public void onInterstitialVideoSendCloseed()
  {
  }

  public boolean isS2s()
  {
    return this.serverToServer;
  }

  public void setS2s(boolean s2s) {
    this.serverToServer = s2s;
  }

  public String getAppID() {
    return this.appid;
  }

  public void setAppID(String appid) {
    this.appid = appid;
  }

  /**
   * Only logs the network id when the garbage collector finalizes the adapter; it does no cleanup.
   */
  protected void finalize()
  {
    LannoToLog.v("adslefee SDK", "adslefeeAdapter finalize,type:" + getRation().nwid);
  }

  public LannoToCoreListener getadslefeeCorePlayEndListener() {
    return this.adslefeeCorePlayEndListener;
  }

  public void setadslefeeCorePlayEndListener(LannoToCoreListener listener) {
    this.adslefeeCorePlayEndListener = listener;
  }

  public WeakReference<LannoToCoreListener> getadslefeeCore() {
    return this.adslefeeCoreReference;
  }

  /**
   * A null core is ignored, so any earlier reference is kept.
   */
  public void setadslefeeCore(LannoToCoreListener core) {
    if (core != null)
      this.adslefeeCoreReference = new WeakReference(core);
  }

  public LannoToCoreListener getadslefeeCoreListener()
  {
    return this.adslefeeCoreListener;
  }

  public void setadslefeeCoreListener(LannoToCoreListener listener) {
    this.adslefeeCoreListener = listener;
  }

  public LannoToCount getRibAdcout()
  {
    return this.ribAdcout;
  }

  public void setRibAdcout(LannoToCount ribAdcout) {
    this.ribAdcout = ribAdcout;
  }

  /**
   * super.clone() is shallow, so a copy shares ration, timers, listeners and counters with the
   * original, and it is not added to lefeeAdapterList because no constructor runs. This class does
   * not itself declare Cloneable, so unless a subclass does, the exception is caught and null is
   * returned.
   */
  public Object clone()
  {
    Object obj = null;
    try {
      obj = super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }

    return obj;
  }

  /**
   * Only removes this adapter from the shared list; it does not cancel either timer.
   */
  public void clearCache()
  {
    if (lefeeAdapterList != null)
      lefeeAdapterList.remove(this);
  }

  public LannoToCountOld getRIBAdcount()
  {
    return this.RIBAdcount;
  }

  public void setAdCount(LannoToCountOld count) {
    this.RIBAdcount = count;
  }


  public LannoToRation getRation()
  {
    return this.ration;
  }

  public void setRation(LannoToRation ration) {
    this.ration = ration;
  }

  public void setBookReqH(int bookReqH)
  {
    this.bookReqH = bookReqH;
  }

  public void setBookReqW(int bookReqW) {
    this.bookReqW = bookReqW;
  }

  public int getBookReqH() {
    return this.bookReqH;
  }

  public int getBookReqW() {
    return this.bookReqW;
  }


  /**
   * The base adapter returns null; subclasses may override this.
   */
  public String getReqScreenDirection()
  {
    return null;
  }
}
