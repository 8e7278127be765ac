/*
 * Builds, loads and shows one interstitial ad as a dialog over the given activity. The constructor
 * checks the ad's size, builds the layout, attaches InterstitialWebViewClient and DismissListener,
 * tags the WebView with the Ad and starts loading the markup; later methods read the Ad back from
 * that tag. The WebView client sets PREPARED when the page finishes, and show() then displays the
 * dialog and reports the impression. Clicks, timeouts and dismissal come back through the report
 * and notify methods, and destroy() drops the listener and releases the views.
 */
package com.zennorel.android.sdk.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennorel.android.sdk.core.AwUtils;
import com.zennorel.android.sdk.beans.Ad;
import com.zennorel.android.sdk.framework.data.local.config.ChannelHelper;
import com.zennorel.android.sdk.layer.api.AdListener;
import com.zennorel.android.sdk.publish.enumbean.LayerType;
import com.zennorel.android.sdk.utils.device.WindowSizeUtils;
import com.zennorel.android.sdk.utils.io.AwesomeDebug;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏控制类
 */
public final class InterstitialController {

  /**
   * With preload at this value the markup loads in the constructor; at 0, show() starts the load
   * and the WebView client displays the ad when it finishes.
   */
  private static final int PRELOAD = 1;
  protected Activity activity;
  private AdSize adSize;
  private FrameLayout contentLayout;
  protected Dialog dialog;
  private WebView webView;
  /**
   * Shared with the dismiss listener and the WebView client; show() displays the dialog only in
   * PREPARED.
   */
  protected LoadState state;
  private String extraInfo;
  private String requestId;
  private String placementId;
  /**
   * Used by the WebView client to post the timeout and progress-recheck tasks, so it must exist
   * before loadAd runs.
   */
  protected Handler handler;

  protected FrameLayout rootLayout;
  private Button closeButton;

  private Ad ad;
  private boolean destroyed;
  private AdListener listener;
  /**
   * buildLayout hides the close button when this is 0, so it has to be set before buildLayout
   * runs.
   */
  private int closable;
  protected int preload = PRELOAD;

  /**
   * 插屏创建
   */
  public InterstitialController(Activity activity, Ad ad, AdListener listener, String placementId,
      String extraInfo, String requestId) {

    //判断数据有效

    if (activity == null) {
      throw new RuntimeException("The param \"activity\" should not be null!!");
    }

    if (listener == null) {
      throw new RuntimeException("The param \"listener\" should not be null!!");
    }
    this.activity = activity;
    this.listener = listener;
    this.ad = ad;
    this.handler = new Handler();
    this.destroyed = false;
    this.closable = 1;
    this.state = LoadState.NOACTION;
    this.handler = new Handler();
    this.placementId = placementId;
    this.requestId = requestId;
    this.extraInfo = extraInfo;

    if (this.activity == null) {
      reportFailure(FailReason.FAILED_REQUEST_PARAMS_ERROR);
      return;
    }
    if (destroyed) {
      state = LoadState.NOACTION;
      return;
    }

    // An ad without a positive width and height stops here in NOACTION, and isValidAd has already
    // reported why.
    if (!isValidAd()) {
      state = LoadState.NOACTION;
    } else {

      // buildLayout creates the WebView and dialog configured below, and the client must be
      // attached before loadAd so onPageStarted arms the timeout.
      buildLayout();
      webView.setWebViewClient(new InterstitialWebViewClient(this));
      dialog.setOnDismissListener(new DismissListener(this));
      webView.setTag(this.ad);

      //提前预加载html
      if (preload == PRELOAD) {
        AwesomeDebug.w("AdBcloth", "提前预加载插屏");
        loadAd();
      } else {
        AwesomeDebug.w("AdBcloth", "不提前预加载插屏");
        state = LoadState.PREPARED;
        notifyPrepared("");
      }

      //是否可关闭
      AwesomeDebug.w("AdBcloth", this.closable == 1 ? "可关闭" : "不可关闭");
    }

  }

  private void reportFailure(FailReason failReason) {
    //进展
    state = LoadState.NOACTION;

    //接入方回调
    if (listener != null) {
      failReason.getMessage();
    }
    if (failReason.getCode() <= 100) {
      try {
        if (webView != null) {
          webView.getTag();
        }
      } catch (Exception e) {
        AwesomeDebug.e("AdBcloth", "onIntersititialRequestFailed report error");
      }
    }
  }

  /**
   * 判断 ad 是否有效
   */
  private boolean isValidAd() {

    // Returns true only when width and height are both positive; a non-positive size reports
    // FAILED_SHOW_UNPARSING, and any exception is logged and reported through reportFailure.
    try {
      AwesomeDebug.v("AdBcloth", "html=" + ad.getAdm());
      if (ad != null) {

        int adWidth = ad.getW();
        int adHeight = ad.getH();
        //判断html解析失败
        if (adWidth > 0 && adHeight > 0) {
          return true;
        } else {
          // A WebView tagged with the ad is created here because reportShowFailure reads the ad
          // from that tag.
          webView = new WebView(this.activity);
          webView.setTag(ad);

          reportShowFailure(FailReason.FAILED_SHOW_UNPARSING);
          AwesomeDebug.e("AdBcloth",
              "广告数据不合法" + "    adWidth=" + adWidth + "adHeight="
          + adHeight);
          return false;
        }
      }
    } catch (Exception e) {
      reportFailure(FailReason.FAILED_REQUEST_OUTTIME);
      AwesomeDebug.e("AdBcloth", "插屏请求失败", e);
    }
    return false;
  }

  /**
   * 创建布局
   */
  private void buildLayout() {
    // Nesting is root (whole dialog), then content (ad-sized, centred), holding the WebView, close
    // button and ad badge; an exception is only logged.
    try {

      //广告布局
      this.rootLayout = new FrameLayout(this.activity);
      this.rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
      this.rootLayout.setBackgroundColor(0x88000000);
      //内容布局
      this.contentLayout = new FrameLayout(this.activity);
      FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      contentParams.gravity = Gravity.CENTER;
      rootLayout.addView(contentLayout, contentParams);

      int adWidth = WindowSizeUtils.dip2px(this.activity, ad.getW());
      int adHeight = WindowSizeUtils.dip2px(this.activity, ad.getH());

      // The ad may take at most 80% of the values stored under screenWidth and screenHeight; ad
      // sizes above are in dp, converted to pixels to match.
      int screenWidth = (int) (0.8F * ChannelHelper.getValue(this.activity, "screenWidth"));
      int screenHeight = (int) (0.8F * ChannelHelper.getValue(this.activity, "screenHeight"));

      // A size that fits is kept; otherwise the aspect ratio is kept, fitting the height limit, or
      // the width limit if still too wide. With limits 800x1200, 1000x500 gives ratio 2.0 and
      // calWidth 2400 > 800, so 800x400; 600x1500 gives ratio 0.4 and calWidth 480, so 480x1200.
      if (adWidth <= screenWidth && adHeight <= screenHeight) {
        this.adSize = new AdSize(adWidth, adHeight);
      } else {
        float ratio = (float) adWidth / adHeight;
        int calWidth = (int) (screenHeight * ratio);
        if (calWidth > screenWidth) {
          this.adSize = new AdSize(screenWidth, (int) (screenWidth / ratio));
        } else {
          this.adSize = new AdSize(calWidth, screenHeight);
        }
      }

      AwesomeDebug.v("AdBcloth", "广告尺寸==" + adSize.getWidth() + ":" + adSize.getHeight());

      //确定宽高
      contentLayout.getLayoutParams().width = adSize.getWidth();
      contentLayout.getLayoutParams().height = adSize.getHeight();

      this.webView = AwUtils.createWebView(activity);
      this.webView.setId(140672);
      FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      contentLayout.addView(this.webView, webViewParams);

      // 关闭按钮
      this.closeButton = new Button(this.activity);
      this.closeButton.setId(140673);
      closeButton.setBackgroundResource(android.R.drawable.presence_offline);

      FrameLayout.LayoutParams closeImageParams = new FrameLayout.LayoutParams(
          WindowSizeUtils.dip2px(this.activity, 30), WindowSizeUtils.dip2px(this.activity, 30),
          Gravity.RIGHT + Gravity.TOP);
      contentLayout.addView(this.closeButton, closeImageParams);
      if (closable == 0) {
        closeButton.setVisibility(View.GONE);
      }

      //可关闭状态
      this.closeButton.setOnClickListener(new CloseClickListener(this));

      //广告角标
      ImageView adTag = new ImageView(this.activity);
      adTag.setImageDrawable(AwUtils.getDrawable("Aead_flag", activity));
      FrameLayout.LayoutParams adTagParams = new FrameLayout.LayoutParams(
          WindowSizeUtils.dip2px(this.activity, 34),
          WindowSizeUtils.dip2px(this.activity, 16));
      adTagParams.gravity = Gravity.BOTTOM + Gravity.RIGHT;
      contentLayout.addView(adTag, adTagParams);

      Activity ctx = this.activity;

      //弹窗样式
      Dialog dialogTmp = null;
      // A fullscreen theme is used only when the host activity's window is fullscreen.
      if ((ctx.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
        dialogTmp = new Dialog(ctx,
            android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
      } else {
        dialogTmp = new Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar);
      }
      dialogTmp.setCanceledOnTouchOutside(false);
      this.dialog = dialogTmp;

      //添加弹窗内容
      this.dialog.setContentView(this.rootLayout);
      // Neither outside touches nor the back key close the dialog; it closes through the close
      // button, an ad click or destroy().
      this.dialog.setCancelable(false);

    } catch (Exception e) {
      AwesomeDebug.e("AdBcloth", e.getMessage(), e);
    }

  }

  /**
   * 加载插屏广告
   */
  private void loadAd() {

    Ad ad = ((Ad) this.webView.getTag());

    // Hands the tagged ad's markup and creative type to AwUtils.loadContent for the WebView.
    AwUtils.loadContent(ad.getAdm(), ad.getCrt_type(), webView);
  }

  /**
   * 显示弹窗
   */
  public final void show() {
    if (destroyed) {
      return;
    } else {
      //接入方调用show
      if (state != LoadState.NOACTION) {
        try {
          Ad ad = null;
          if (webView != null) {
            ad = ((Ad) webView.getTag());
          }
          AwUtils.reportEvent(activity, LayerType.TYPE_BCLOTH.getType(),
              ad.getNwid(), 3, placementId, extraInfo, requestId,
              true);
        } catch (Exception e) {
          AwesomeDebug.e("AdBcloth", "onIntersititialCallShow report error", e);
        }
      }

      // With preload 0 the markup loads now and the WebView client shows the dialog when the page
      // finishes; otherwise the preloaded dialog is shown and the impression reported at once.
      if (state == LoadState.PREPARED) {
        if (preload == 0) {
          loadAd();
        } else {
          //显示
          dialog.show();

          //展示事件
          reportShow("");
        }

      }
    }
  }

  /**
   * 展示失败类型上报
   */
  public final void reportShowFailure(FailReason failReason) {
    //进展
    state = LoadState.NOACTION;

    //接入方回调
    if (listener != null) {
      // With state already NOACTION, a later show() neither reports nor displays this ad.
      failReason.getMessage();
      listener.onShowFailed();
    }

    // No impression trackers: the ad was not shown.
    try {
      Ad ad = null;
      if (webView != null) {
        ad = ((Ad) webView.getTag());
      }
    } catch (Exception e) {
      AwesomeDebug.e("AdBcloth", "onIntersititialShowFailed report error", e);
    }
  }

  /**
   * 展示成功类型上报
   */
  public final void reportShow(String url) {

    if (listener != null) {
      listener.onShow();
    }
    // The listener has already been called, so a tracker failure here is only logged.
    try {
      Ad ad = ((Ad) webView.getTag());
      AwUtils.sendTrackers(activity, ad.getImp_trackers());
    } catch (Exception e) {
      AwesomeDebug.e("AdBcloth", "onIntersititialShow report error", e);
    }
  }

  /**
   * 展示点击类型上报
   */
  public final void reportClick() {
    if (listener != null) {
      listener.onClick();
    }

    try {
      Ad ad = ((Ad) webView.getTag());
      // Any failure here, including the ClickTrackingWebView cast, is logged and skips the click
      // trackers.
      float[] touch = ((ClickTrackingWebView) webView).getTouchPosition();
      ViewGroup.LayoutParams webViewParams = webView.getLayoutParams();

      Map<String, String> clickMore = new HashMap<String, String>();

      // The WebView was added with MATCH_PARENT, a negative value, so the measured width and
      // height are normally used.
      int realWidth = webViewParams.width > 0 ? webViewParams.width
          : ((ClickTrackingWebView) webView).getWidth();
      int realHeight = webViewParams.height > 0 ? webViewParams.height
          : ((ClickTrackingWebView) webView).getHeight();

      clickMore.put("showAreaWidth", String.valueOf(realWidth));
      clickMore.put("showAreaHeight", String.valueOf(realHeight));
      clickMore.put("clickX", String.valueOf(touch[0]));
      clickMore.put("clickY", String.valueOf(touch[1]));
      AwUtils.sendTrackers(activity, ad.getClk_trackers());
    } catch (Exception e) {
      AwesomeDebug.v("AdBcloth", "onIntersititialClick report error");
    }
  }

  /**
   * 准备完毕回调
   */
  public final void notifyPrepared(String url) {
    if (listener != null) {
      listener.onPrepared();
    }
  }

  /**
   * 广告关闭上报
   */
  public final void notifyClosed() {
    if (listener != null) {
      listener.onClosed();
    }
  }

  /**
   * 销毁
   */
  public final void destroy() {
    this.destroyed = true;
    AwesomeDebug.v("AdBcloth", "插屏Destory");
    // The listener is cleared before the dialog is cancelled, so the dismiss handling that follows
    // delivers no onClosed.
    this.listener = null;
    if (this.dialog != null) {
      this.dialog.cancel();
    }
    if (this.contentLayout != null) {
      this.contentLayout.removeAllViews();
      contentLayout = null;
    }
    if (this.rootLayout != null) {
      this.rootLayout.removeAllViews();
      rootLayout = null;
    }
    if (this.webView != null) {
      this.webView.destroy();
      this.webView = null;
    }
    this.activity = null;
  }
}
