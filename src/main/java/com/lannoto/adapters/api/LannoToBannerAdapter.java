/*
 * Runs one banner request in three stages. handle starts the timer and schedules requestAd on the
 * host's scheduler. requestAd makes the blocking network call and parses the ad, then posts
 * loadApiAd to the host's handler so the views are built there. notifyResult hands the single
 * result to the core listener. Success or failure can come from the timer, a failed request or the
 * page client. notifyResult clears the listener so that only the first result is delivered.
 */
package com.lannoto.adapters.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.controller.LannoToNetWorkHelper;
import com.lannoto.controller.adlefeeconfigsource.LannoToConfigCenter;
import com.lannoto.controller.count.LannoToCount;
import com.lannoto.controller.listener.LannoToCoreListener;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToBean;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToScreenCalc;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The SDK's own banner (networks 100 and 102). It posts an ad request to the ration's rurl and shows
 * the response's data.ad in a WebView: a type 1 ad at once, any other once its page has finished
 * (BannerWebViewClient).
 */
public class LannoToBannerAdapter extends LannoToAdapter {

	/** The ad being shown. */
	LannoToBean ad;
	/** Holds the ad's WebView. */
	RelativeLayout adView;
	boolean clickable;
	LannoToCount count;
	private Activity activity;

	public LannoToBannerAdapter(LannoToConfigInterface configInterface, LannoToRation ration) {
		super(configInterface, ration);
	}

	/**
	 * Starts the request timer, then requests on the view's scheduler; without a view or an
	 * activity the timer reports the failure.
	 */
	@Override
	public void handle() {
		startTimer();
		final LannoToConfigInterface host = adslefeeConfigInterfaceReference.get();
		// activity is assigned inside the condition, so it is set only when the host still exists.
		if (host == null || (activity = host.getActivityReference().get()) == null) {
			return;
		}
		// count exists before requestAd runs, so the failure path in its catch always has a count
		// to report with.
		count = new LannoToCount(activity);
		host.getScheduler().schedule(new Runnable() {
			@Override
			public void run() {
				requestAd(host);
			}
		}, 0L, TimeUnit.SECONDS);
	}

	private void requestAd(final LannoToConfigInterface host) {
		try {
			LannoToConfigCenter center = host.getadslefeeConfigCenter();
			// The body carries the app id, the ad type, this ration's key and the user agent from
			// the config center.
			JSONObject request = new JSONObject().put("sid", center.getAppid()).put("at", center.getAdType())
					.put("key", getRation().key).put("ua", center.getUa());
			String response = new LannoToNetWorkHelper(12000).SendRequest(getRation().rurl, request.toString());
			// A missing data or ad object, or a response that is not JSON, throws and ends in the
			// catch as a failure.
			ad = new LannoToBean(new JSONObject(response).getJSONObject("data").getJSONObject("ad"));
			count.setReq_issued_adid(ad.getAdid());
			// The WebView and layout must be created on the handler's thread, so the build step
			// moves there.
			host.getHandler().post(new Runnable() {
				@Override
				public void run() {
					loadApiAd(host);
				}
			});
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK", "LannoToBannerAdapter request failed", e);
			notifyResult(false, count);
		}
	}

	private void loadApiAd(LannoToConfigInterface host) {
		// A clk of 0 turns off the curl jump in the touch listener below.
		clickable = ad.getClk() != 0;
		WebView webView = new WebView(activity);
		webView.setWebViewClient(new BannerWebViewClient(this));
		// With a curl, a touch leads there; without one, the page's own links do (BannerWebViewClient).
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (clickable && event.getAction() == MotionEvent.ACTION_DOWN && !TextUtils.isEmpty(ad.getCurl())) {
					openUrl(ad.getCurl());
				}
				// Returning false lets the WebView handle the same touch, so the page still
				// receives it.
				return false;
			}
		});
		adView = new RelativeLayout(activity);
		// -1 is MATCH_PARENT for both width and height.
		adView.addView(webView, -1, -1);
		// Full width, and the 50 dp of a banner.
		host.addLeFeeView(adView, new RelativeLayout.LayoutParams(-1,
				LannoToScreenCalc.convertToScreenPixels(50, LannoToScreenCalc.getDensity(activity))));
		// Type 2 loads the page at hurl. Every other type renders the ad's html inline with no
		// base URL.
		if (ad.getType() == 2) {
			webView.loadUrl(ad.getHurl());
		} else {
			webView.loadDataWithBaseURL(null, ad.getHtml(), "text/html", "UTF-8", null);
		}
		// Only type 1 reports success here. Other types depend on BannerWebViewClient, or else the
		// timer ends them as a failure.
		if (ad.getType() == 1) {
			notifyResult(true, count);
		}
	}

	void openUrl(String url) {
		try {
			// If no app can open the URL, startActivity throws; the error is logged and the touch
			// has no further effect.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK", "LannoToBannerAdapter can't open " + url);
		}
	}

	/**
	 * Gives the view its one result, with the count that the view completes and reports.
	 */
	synchronized void notifyResult(boolean success, LannoToCount count) {
		// The timer is stopped first so it cannot produce a second result.
		shoutdownTimer();
		setRibAdcout(count);
		LannoToCoreListener core = adslefeeCoreListener;
		// Clearing the listener inside the synchronized method makes the first caller win; a later
		// timeout or page finish finds null and returns.
		adslefeeCoreListener = null;
		if (core == null) {
			return;
		}
		if (success) {
			core.requestAdSuccess(adView, getRation().nwid);
		} else {
			// A failure before loadApiAd has run passes adView while it is still null.
			core.requestAdFail(adView);
		}
	}

	@Override
	public void requestTimeOut() {
		LannoToLog.e("adslefee SDK", "LannoToBannerAdapter time out");
		notifyResult(false, count);
	}

	@Override
	public LannoToRation click() {
		// Returns the ration so the caller can read its network name for click reporting.
		return getRation();
	}

	@Override
	public void finish() {
	}
}
