/*
 * Runs the interstitial waterfall for a LannoToInterstitialAdapter. It takes rations in list
 * order, builds one network adapter at a time through AdapterBuildTask, and serves as every
 * listener of that adapter. On success it reports the result, fires the ration's s2s_dev tracking
 * URLs and notifies the interstitial core. On failure it fires s2s_req URLs and tries the next
 * ration, falling back to the "ad" entry of configJson once the list is empty. Show, click and
 * close events go to the core through its weak reference, and the handlers that act return early
 * once the adapter's isFinished flag is set.
 */
package com.lannoto.adapters.api;

import android.view.ViewGroup;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.controller.count.LannoToCount;
import com.lannoto.controller.listener.LannoToCoreListener;
import com.lannoto.interstitial.LannoToInterstitialCloseedListener;
import com.lannoto.interstitial.LannoToInterstitialCore;
import com.lannoto.interstitial.LannoToInterstitialShowListener;
import com.lannoto.interstitial.InterstitialAdCallback;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class InterstitialEventRelay implements LannoToCoreListener,
		LannoToInterstitialCloseedListener, LannoToInterstitialShowListener,
		InterstitialAdCallback {
	
	final LannoToInterstitialAdapter interstitialAdapter;
	/**
	 * Holds the rations not yet tried, taken from the front. The constructor stores the caller's
	 * list itself, so that list shrinks as the waterfall advances.
	 */
	private ArrayList<LannoToRation> rations;
	// click tracking is reported only once
	private boolean clickPending;
	/**
	 * The adapter for the ration now being tried. AdapterBuildTask sets it on the layout handler's
	 * thread, and the callbacks read it to find the ration whose tracking URLs they fire.
	 */
	LannoToAdapter currentAdapter;

	public InterstitialEventRelay(LannoToInterstitialAdapter adapter,
								  ArrayList rations) {
		this.interstitialAdapter = adapter;
		this.clickPending = true;
		this.rations = rations;
		// The waterfall starts inside the constructor. The rations list must hold at least one
		// entry, or remove(0) throws IndexOutOfBoundsException.
		adapter.sdkRequesting = true;
		//获取第一个请求的对象
		LannoToRation ration = this.rations.remove(0);
		this.buildAndRequest(ration, false);
	}

	private void buildAndRequest(LannoToRation ration, boolean isRetry) {
		AdapterBuildTask task = new AdapterBuildTask(this, ration, false);
		// Posting moves the adapter build onto the thread behind the ad layout's handler instead
		// of the calling thread.
		this.interstitialAdapter.adLayout.getHandler().post(task);
	}

	@Override
	public void requestAdSuccess(ViewGroup viewGroup, int adType) {
		LannoToLog.i("adslefee SDK", "\u7ade\u4ef7\u5e7f\u544a\u5185\u90e8SDK,\u5c55\u793a\u56de\u8c031");
		// Once the parent adapter has finished, late callbacks from a network adapter are ignored.
		if(this.interstitialAdapter.isFinished){
			return;
		}
		interstitialAdapter.sendInterstitialRequestResult(true);
		if (currentAdapter != null) {
			LannoToAdapter adapter = currentAdapter;
			if (adapter != null) {
				LannoToRation ration = adapter.getRation();
				if (ration != null) {
					// Each event fires its own ration field: s2s_dev on success, s2s_req on
					// failure, s2s_imp on show and s2s_clk on click. Each set is sent on a
					// separate TrackingRequestThread.
					TrackingRequestThread trackdev = new TrackingRequestThread(this.interstitialAdapter,LannoToInterstitialAdapter.parseTrackUrls(ration.s2s_dev), this.interstitialAdapter.configCenter.getUa());
					trackdev.start();
				}
			}
		}

		if(this.interstitialAdapter.getadslefeeInterstitialCore() != null){
			LannoToInterstitialCore ctr = interstitialAdapter.getadslefeeInterstitialCore().get();
			if(ctr != null){
				// The core is told about the parent adapter's ration and count, not the network
				// ration that succeeded.
				ctr.notifyAdReceived(1, interstitialAdapter.getRation(), interstitialAdapter.getRibAdcout());
			}
		}
	}

	@Override
	public void requestAdSuccess(ViewGroup viewGroup, int adType, int width, int height) {
		// This overload only logs. A success delivered through it neither reports a result nor
		// notifies the core.
		LannoToLog.i("adslefee SDK", "\u7ade\u4ef7\u5e7f\u544a\u5185\u90e8SDK,\u5c55\u793a\u56de\u8c032");
	}

	@Override
	public void requestAdFail(ViewGroup adLayout) {
		LannoToLog.i("adslefee SDK", "\u7ade\u4ef7\u5e7f\u544a\u5185\u90e8SDK\u8bf7\u6c42\u5931\u8d25\u56de\u8c03");
		if(this.interstitialAdapter.isFinished){
			return;
		}
		if (currentAdapter != null) {
			LannoToAdapter adapter = currentAdapter;
			if (adapter != null) {
				LannoToRation ration = adapter.getRation();
				if (ration != null) {
					TrackingRequestThread trackdev = new TrackingRequestThread(this.interstitialAdapter,LannoToInterstitialAdapter.parseTrackUrls(ration.s2s_req), this.interstitialAdapter.configCenter.getUa());
					trackdev.start();
				}
			}
		}

		// Example: with three rations, the constructor takes the first and two failures take the
		// other two. The third failure finds the list empty and falls back to the API ad.
		if (rations.size() > 0) {
			LannoToRation ration = this.rations.remove(0);
			this.buildAndRequest(ration, false);
		} else {
			LannoToLog.e("adslefee SDK", "SDK \u8bf7\u6c42\u90fd\u5931\u8d25\uff0c\u5e94\u8be5\u8bf7\u6c42api\u5e7f\u544a");
			// If reading "ad" or handling it throws, the whole request is reported as failed.
			try {
				String ad = interstitialAdapter.configJson.getString("ad");
				interstitialAdapter.handleApiAd(ad);
			} catch (Exception e) {
				e.printStackTrace();
				interstitialAdapter.sendInterstitialRequestResult(false);
			}
		}
	}

	@Override
	public void requestAdFailSplash(ViewGroup adLayout, int waitfinshTime, LannoToCount count) {

	}

	@Override
	public void onInterstitialCloseed() {
		LannoToLog.e("adslefee SDK", "\u7ade\u4ef7\u5e7f\u544a\u5185\u90e8SDK,onInterstitialCloseed ");
		if(this.interstitialAdapter.isFinished){
			return;
		}
		WeakReference<LannoToInterstitialCore> wCtr = this.interstitialAdapter.getadslefeeInterstitialCore();
		if(wCtr != null){
			LannoToInterstitialCore ctr =  wCtr.get();
			if(ctr != null){
				ctr.onInterstitialCloseed();
			}
		}
	}

	@Override
	public void onInterstitialAutomaticClosingCloseed() {
		LannoToLog.i("adslefee SDK", "\u7ade\u4ef7\u5e7f\u544a\u5185\u90e8SDK,onInterstitialAutomaticClosingCloseed ");
		if(this.interstitialAdapter.isFinished){
			return;
		}
		WeakReference<LannoToInterstitialCore> wCtr = this.interstitialAdapter.getadslefeeInterstitialCore();
		if(wCtr != null){
			LannoToInterstitialCore ctr =  wCtr.get();
			if(ctr != null){
				ctr.onInterstitialAutomaticClosingCloseed();
			}
		}
	}

	@Override
	public void onInterstitialEnd() {
		LannoToLog.i("adslefee SDK", "\u7ade\u4ef7\u5e7f\u544a\u5185\u90e8SDK,onInterstitialEnd ");
	}

	@Override
	public void onInterstitialClick() {
		LannoToLog.e("adslefee SDK", "\u7ade\u4ef7\u5e7f\u544a\u5185\u90e8SDK,onInterstitialClick ");
		if(this.interstitialAdapter.isFinished){
			return;
		}
		if (currentAdapter != null) {
			LannoToAdapter adapter = currentAdapter;
			if (adapter != null) {
				LannoToRation ration = adapter.getRation();
				// clickPending lets click tracking fire only once per relay, while notifyClick
				// below still runs on every click.
				if (ration != null && clickPending) {
					clickPending = false;
					TrackingRequestThread trackdev = new TrackingRequestThread(this.interstitialAdapter,LannoToInterstitialAdapter.parseTrackUrls(ration.s2s_clk), this.interstitialAdapter.configCenter.getUa());
					trackdev.start();
				}
			}
		}
		this.interstitialAdapter.notifyClick();
	}

	@Override
	public void onInterstitialShowed() {
		LannoToLog.i("adslefee SDK", "\u7ade\u4ef7\u5e7f\u544a\u5185\u90e8SDK,onInterstitialShowed ");
		if(this.interstitialAdapter.isFinished){
			return;
		}
		if (currentAdapter != null) {
			LannoToAdapter adapter = currentAdapter;
			if (adapter != null) {
				LannoToRation ration = adapter.getRation();
				if (ration != null) {
					// Impression tracking has no once-only flag, so each show callback fires
					// s2s_imp again.
					TrackingRequestThread trackdev = new TrackingRequestThread(this.interstitialAdapter,LannoToInterstitialAdapter.parseTrackUrls(ration.s2s_imp), this.interstitialAdapter.configCenter.getUa());
					trackdev.start();
				}
			}
		}
		WeakReference<LannoToInterstitialCore> wCtr = this.interstitialAdapter.getadslefeeInterstitialCore();
		if(wCtr != null){
			LannoToInterstitialCore ctr =  wCtr.get();
			if(ctr != null){
				ctr.notifyAdShowed(interstitialAdapter.getRation());
			}
		}
	}

	@Override
	public void ErrorPlayEnd(int code, LannoToCount count) {

	}

	@Override
	public void playEnd() {

	}
}
