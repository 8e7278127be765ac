/*
 * Base for banner adapters of custom event platforms. handle arms the full-ad timeout and asks the
 * subclass to request a banner. The subclass then passes its view to addAdView and calls
 * notifyadslefeeAdRequestAdSuccess or notifyadslefeeAdRequestAdFail. Both paths, and
 * requestTimeOut, end in notifyRequestResult, which stops the timer and reports to the core
 * listener once. App ids are read from JSON held in the ration's key.
 */
package com.lannoto.adapters;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class LannoToBannerCustomEventPlatformAdapter extends LannoToAdapter
{
  private ViewGroup adView = null;

  public LannoToBannerCustomEventPlatformAdapter(LannoToConfigInterface configInterface, LannoToRation ration)
  {
    super(configInterface, ration);
    LannoToLog.d("adslefee SDK", "adslefeeBannerCustomEventPlatform start,name:" + ration.nwnm);
  }

  /**
   * The timer is armed before the request so that it is already running while the subclass
   * requests; startFullTimer means the ration's to, or the shared full-ad default, applies.
   */
  public void handle()
  {
    startFullTimer();
    LannoToLog.d("adslefee SDK", "adslefeeBannerCustomEventPlatform startRequestBannerAd");
    startRequestBannerAd();
  }

  public LannoToRation click()
  {
    return getRation();
  }

  public void finish()
  {
  }

  public abstract void onFinishClearCache();

  public abstract void startRequestBannerAd();

  /**
   * A timeout is reported as a failed request through the same path as an explicit failure.
   */
  public void requestTimeOut()
  {
    super.requestTimeOut();
    LannoToLog.e("adslefee SDK", "ad : " + getAdsPlatformName() + " time out");
    notifyRequestResult(false);
  }

  protected String getAdsPlatformName() {
    String str = "";
    if (getRation() != null) {
      str = getRation().nwnm;
    }
    LannoToLog.d("adslefee SDK", "adslefeeBannerCustomEventPlatform getAdsPlatformName:" + str);
    return str;
  }

  /**
   * Removes the adapter from the shared list first, then lets the subclass release its own
   * resources.
   */
  public void clearCache()
  {
    LannoToLog.d("adslefee SDK", "adslefeeBannerCustomEventPlatform onFinishClearCache");
    super.clearCache();
    onFinishClearCache();
  }

  public String getAPPID_1()
  {
    LannoToLog.d("adslefee SDK", "adslefeeBannerCustomEventPlatform getAPPID_1");
    return getConfigValue("APPID-1");
  }

  public String getAPPID_2()
  {
    LannoToLog.d("adslefee SDK", "adslefeeBannerCustomEventPlatform getAPPID_2");
    return getConfigValue("APPID-2");
  }

  /**
   * The ration key must be a JSON object. Any exception while parsing it or reading the name
   * yields "" instead of propagating, so callers should check for an empty id.
   */
  private String getConfigValue(String name)
  {
    LannoToLog.d("adslefee SDK", "adslefeeBannerCustomEventPlatform getAPPID");
    String str = "";
    try {
      JSONObject json = new JSONObject(getRation().key);
      str = json.getString(name);
    }
    catch (Exception e) {
      LannoToLog.e("adslefee SDK", "CustomEventPlatform getAPPID error:" + e.getMessage());
    }
    return str;
  }

  /**
   * Success is reported only once addAdView has stored a view; without one this call does nothing
   * and the timeout keeps running.
   */
  protected void notifyadslefeeAdRequestAdSuccess()
  {
    LannoToLog.d("adslefee SDK", "adslefeeBannerCustomEventPlatform notifyadslefeeAdRequestAdSuccess");
    if (this.adView != null)
      notifyRequestResult(true);
  }

  protected void notifyadslefeeAdRequestAdFail()
  {
    LannoToLog.d("adslefee SDK", "adslefeeBannerCustomEventPlatform notifyadslefeeAdRequestAdFail");
    notifyRequestResult(false);
  }

  /**
   * The timer is stopped first, so it is stopped even when the result is then dropped because the
   * activity is gone or finishing or the listener was already used. The listener is nulled after
   * one report.
   */
  private void notifyRequestResult(boolean success) {
    shoutdownTimer();

    Activity activity = getadslefeeActivity();
    if ((activity == null) || (activity.isFinishing()) || (this.adslefeeCoreListener == null)) {
      return;
    }
    if (!success)
      this.adslefeeCoreListener.requestAdFail(this.adView);
    else {
      this.adslefeeCoreListener.requestAdSuccess(this.adView, getRation().nwid);
    }
    this.adslefeeCoreListener = null;
  }

  protected Activity getadslefeeActivity()
  {
    LannoToLog.d("adslefee SDK", "adslefeeBannerCustomEventPlatform getadslefeeActivity");
    // Without an activity no result can be reported; notifying here would recurse into this method
    LannoToConfigInterface configInterface = this.adslefeeConfigInterfaceReference.get();
    if (configInterface == null) {
      return null;
    }
    WeakReference<Activity> weakReference = configInterface.getActivityReference();
    if (weakReference == null) {
      return null;
    }

    return weakReference.get();
  }

  /**
   * -2 is WRAP_CONTENT for both width and height, and the rule centers the view in its parent.
   */
  public void addAdView(ViewGroup adView) {
    LannoToLog.d("adslefee SDK", "adslefeeBannerCustomEventPlatform adView:" + adView);
    this.adView = adView;
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

    LannoToConfigInterface configInterface = this.adslefeeConfigInterfaceReference.get();
    // If the config owner is gone the view cannot be shown, so the request is reported as failed.
    if (configInterface == null)
      notifyRequestResult(false);
    else
      configInterface.addLeFeeView(adView, params);
  }
}
