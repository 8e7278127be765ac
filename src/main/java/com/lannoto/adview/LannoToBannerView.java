/*
 * Drives a round-based waterfall on the main thread. The constructor registers the view in a
 * static list and starts the config fetch, and isReadyLoadAd begins the first round. Each round
 * copies the config's rations, and requestNext tries them one by one. Each adapter gets a
 * RationResult: a failure moves on to the next ration, a success shows the ad. An empty round and
 * a shown ad both schedule nextRound after cycleTime seconds. clear stops every instance through
 * the shared list and the stopped flag, which every callback checks.
 */
package com.lannoto.adview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.ads.LannoToHelper;
import com.lannoto.controller.adlefeeconfigsource.ConfigSourceBase;
import com.lannoto.controller.adlefeeconfigsource.LannoToConfigCenter;
import com.lannoto.controller.count.LannoToCount;
import com.lannoto.controller.listener.LannoToCoreListener;
import com.lannoto.controller.listener.LannoToListener;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToExtra;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToRequestDomain;
import com.lannoto.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A banner for one app key. It fetches the key's config, tries the config's rations in order
 * until one network's adapter has an ad, shows that ad, reports its impression and first click
 * to the server, and starts the next round every cycleTime seconds.
 */
public class LannoToBannerView extends RelativeLayout implements LannoToConfigInterface {

	/** The banner's ad type; 1 is interstitial and 2 splash. */
	static final int AD_TYPE = 8;

	/**
	 * Holds every banner ever constructed, so the static clear can stop all of them. Entries leave
	 * the list only in clear.
	 */
	private static final ArrayList<LannoToBannerView> views = new ArrayList<LannoToBannerView>();

	private final WeakReference<Activity> activityReference;
	private final LannoToConfigCenter configCenter = new LannoToConfigCenter();
	/**
	 * Main-looper handler. RationResult posts here and nextRound is posted here, so show and
	 * requestNext always run on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final TaskScheduler scheduler = new TaskScheduler();
	private final LannoToHelper helper = new LannoToHelper();
	private LannoToListener listener;
	/** The rations of this round not tried yet. */
	private ArrayList<LannoToRation> rations;
	/** The adapter whose ad is shown. */
	private LannoToAdapter shown;
	private LannoToCount count;
	/**
	 * Reset for each shown ad, so only that ad's first click is counted.
	 */
	private boolean clickCounted;
	private TextView closeButton;
	/**
	 * Set only in clear. Once it is true, no further request or show takes place.
	 */
	private boolean stopped;

	private final Runnable nextRound = new Runnable() {
		@Override
		public void run() {
			startRound();
		}
	};

	public LannoToBannerView(Activity activity, String appid) {
		super(activity);
		activityReference = new WeakReference<Activity>(activity);
		LannoToRequestDomain.init(activity);
		configCenter.setAppid(appid);
		configCenter.setAdType(AD_TYPE);
		configCenter.setCountryCode(Locale.getDefault().getCountry());
		configCenter.setUa(WebSettings.getDefaultUserAgent(activity));
		views.add(this);
		// The fetch reports back through isReadyLoadAd, which starts the first round.
		new ConfigSourceBase(this).startGetInfo();
	}

	public void setLannoToListener(LannoToListener listener) {
		this.listener = listener;
	}

	public LannoToListener getLannoToListener() {
		return listener;
	}

	/**
	 * Stops every banner and releases every adapter, as the host activity goes away.
	 */
	public static void clear() {
		for (LannoToBannerView view : views) {
			view.stopped = true;
			// Removing the pending nextRound and shutting the scheduler down keep this view from
			// starting any further round.
			view.handler.removeCallbacks(view.nextRound);
			view.scheduler.shutdown();
		}
		views.clear();
		// The loop runs over a copy, so any change clearCache makes to the shared adapter list
		// cannot disturb the iteration.
		for (LannoToAdapter adapter : new ArrayList<LannoToAdapter>(LannoToAdapter.lefeeAdapterList)) {
			adapter.clearCache();
		}
	}

	@Override
	public LannoToConfigCenter getadslefeeConfigCenter() {
		return configCenter;
	}

	@Override
	public WeakReference<Activity> getActivityReference() {
		return activityReference;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public TaskScheduler getScheduler() {
		return scheduler;
	}

	/** The new ad goes beneath the shown one until it has loaded. */
	@Override
	public void addLeFeeView(ViewGroup adView, RelativeLayout.LayoutParams params) {
		addView(adView, 0, params);
	}

	@Override
	public void isReadyLoadAd() {
		// Posted so that the listener callback and the first round run on the main thread,
		// whatever thread the fetch reports from.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onInitFinish();
				}
				startRound();
			}
		});
	}

	@Override
	public boolean isGetinfoRefresh() {
		return !stopped;
	}

	/** A banner is no splash, so its fetch never reports this. */
	@Override
	public void isSplashNotGetInfo() {
	}

	private LannoToExtra extra() {
		return configCenter.configDataList.getConfig(false).getExtra();
	}

	private void startRound() {
		// A copy, so removing tried rations leaves the config's own list intact; the order stays
		// the config's.
		rations = new ArrayList<LannoToRation>(configCenter.configDataList.getConfig(true).getRations());
		requestNext();
	}

	/** Builds the next ration's adapter and requests; with none left, waits for the next round. */
	private void requestNext() {
		if (stopped) {
			return;
		}
		if (rations.isEmpty()) {
			if (listener != null) {
				listener.onFailedReceiveAd();
			}
			// Example: a cycleTime of 30 waits 30000 ms. The long multiply keeps a large cycleTime
			// from overflowing int.
			handler.postDelayed(nextRound, extra().cycleTime * 1000L);
			return;
		}
		// The head is removed before its adapter is built, so each ration is tried at most once
		// per round.
		LannoToRation ration = rations.remove(0);
		if (listener != null) {
			listener.onRequestAd(ration.nwnm);
		}
		LannoToAdapter adapter = LannoToHelper.getNetworkAdapter(this, ration, true);
		// When no adapter is returned for a ration, the next one is tried at once. The recursion
		// goes one level deeper per ration, so its depth is bounded by the ration count.
		if (adapter == null) {
			requestNext();
			return;
		}
		// Each adapter gets its own RationResult, so every result is tied to the adapter that
		// produced it.
		adapter.setadslefeeCoreListener(new RationResult(adapter));
		adapter.handle();
	}

	private void show(LannoToAdapter adapter, ViewGroup adView) {
		// The previous adapter is released only once a new ad is ready, so the old ad stays up
		// while rations are being tried.
		if (shown != null) {
			shown.clearCache();
		}
		shown = adapter;
		// This clears every child, including the copy of adView that addLeFeeView put at index 0,
		// then adds adView back as the only ad.
		removeAllViews();
		addView(adView);
		Activity activity = activityReference.get();
		if (activity != null) {
			adView.startAnimation(helper.createAnimation(extra().transition, this, activity, true));
		}
		if (extra().close == 1) {
			addCloseButton();
		}
		LannoToRation ration = adapter.getRation();
		// The adapter's own count is used when it set one, so the request data it recorded stays
		// with the impression.
		count = adapter.getRibAdcout() != null ? adapter.getRibAdcout() : new LannoToCount(getContext());
		count.setSid(configCenter.getAppid());
		count.setAt(AD_TYPE);
		count.setTracks(extra().tracks);
		count.setScid(extra().scid);
		// Example: nwid 100, kid 0 and ciid 7 give "100||7", because a kid of 0 is written as
		// empty.
		String nid = ration.nwid + "|" + (ration.kid == 0 ? "" : String.valueOf(ration.kid)) + "|" + ration.ciid;
		count.getNidAndType().put(nid, nid);
		// One impression is sent for each ad shown.
		count.send("imp");
		clickCounted = false;
		if (listener != null) {
			listener.onReceiveAd(adView, ration.nwnm);
		}
		// The next round starts cycleTime seconds after the show, whether or not the ad is clicked
		// or closed.
		handler.postDelayed(nextRound, extra().cycleTime * 1000L);
	}

	private void addCloseButton() {
		closeButton = new TextView(getContext());
		closeButton.setText("关闭");
		closeButton.setTextColor(Color.WHITE);
		closeButton.setBackgroundColor(Color.DKGRAY);
		closeButton.setPadding(12, 6, 12, 6);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The ad goes until the next round brings another.
				if (listener == null || !listener.onCloseAd()) {
					// A listener that returns true from onCloseAd keeps the ad on screen.
					// Otherwise every child is removed, the button included.
					removeAllViews();
				}
			}
		});
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Added after the ad, so the button draws above it in the top-right corner.
		addView(closeButton, params);
	}

	/**
	 * A touch on the shown ad, outside the close button, is a click: the first one of each ad is
	 * counted. The ad's own view still receives the touch.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && shown != null && getChildCount() > 0) {
			// An empty Rect contains no point, so without a close button every touch counts as a
			// click.
			Rect close = new Rect();
			// After removeAllViews the old button is detached, and its stale bounds must not
			// exclude touches on the new ad.
			if (closeButton != null && closeButton.getParent() == this) {
				closeButton.getHitRect(close);
			}
			if (!close.contains((int) event.getX(), (int) event.getY())) {
				if (listener != null) {
					// onClickAd fires for every touch. Only the first touch per ad is sent as
					// "clk" and reported through onRealClickAd.
					listener.onClickAd(shown.click().nwnm);
				}
				if (!clickCounted) {
					clickCounted = true;
					count.send("clk");
					if (listener != null) {
						listener.onRealClickAd();
					}
				}
			}
		}
		// Returning false means the event is never taken, so the ad's children still receive it.
		return false;
	}

	/** The result of one ration's request; it arrives on any thread and is handled on the main one. */
	private final class RationResult implements LannoToCoreListener {

		private final LannoToAdapter adapter;

		RationResult(LannoToAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void requestAdSuccess(final ViewGroup adView, int nwid) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// A result that arrives after clear is dropped.
					if (!stopped) {
						show(adapter, adView);
					}
				}
			});
		}

		@Override
		public void requestAdFail(final ViewGroup adView) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					LannoToLog.i("adslefee SDK", "no ad from " + adapter.getRation().nwnm);
					// The failed view was placed behind the shown ad by addLeFeeView, so it is
					// removed before the next ration is tried.
					removeView(adView);
					adapter.clearCache();
					requestNext();
				}
			});
		}
	}
}
