/*
 * Runs a waterfall over the mediated rations parsed from an API response, trying one network at a
 * time and falling back to the response's own ad when all fail. The constructor removes and
 * requests the first ration, and each request is posted to the host view's handler. The request
 * runs through RationRequestRunnable, which registers this listener with the network adapter.
 * Callbacks fire the ration's server-to-server tracking URLs on a TrackingRequestThread before
 * acting, and every callback does nothing once the book adapter is finished.
 */
package com.lannoto.adapters.api;

import com.lannoto.book.LannoToBookNativeAdInfo;
import com.lannoto.book.controller.LannoToBookNativeCoreListener;
import com.lannoto.controller.count.LannoToCount;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;

import java.util.ArrayList;
import java.util.List;

final class BookCoreListener implements LannoToBookNativeCoreListener{

	final LannoToBookAdapter bookAdapter;
	private ArrayList<LannoToRation> rations;
	
	public BookCoreListener(LannoToBookAdapter bookAdapter, ArrayList<LannoToRation> rations) {
		this.bookAdapter = bookAdapter;
		this.rations = rations;
		// The list must hold at least one ration, since remove(0) on an empty list throws;
		// BookRequestTask only builds this listener with a non-empty list.
		this.requestRation(rations.remove(0), 1, false);
	}
	
	private void requestRation(LannoToRation ration, int type, boolean flag) {
		this.bookAdapter.host.getHandler().post(new RationRequestRunnable(this, ration, 1, false));
	}
	
	@Override
	public final void onClickAd(LannoToCount count, LannoToRation ration, String tag) {
		
		LannoToLog.i("adsample SDK", "竞价广告内部SDK点击回调");
		
		if (!bookAdapter.finished) {
			if (ration != null) {
				TrackingRequestThread trackingRequestThread = new TrackingRequestThread(bookAdapter, LannoToBookAdapter.parseTracks(ration.s2s_clk), bookAdapter.config.getUa());
				trackingRequestThread.start();
			}
			bookAdapter.onCoreFinished();
		}
		
	}

	@Override
	public final void onRequestFailure(LannoToCount count, LannoToRation ration) {
		
		LannoToLog.i("adsample SDK", "竞价广告内部SDK请求失败回调");
		
		if (!bookAdapter.finished) {
			
			if (ration != null) {
				TrackingRequestThread trackingRequestThread = new TrackingRequestThread(
						bookAdapter,
						LannoToBookAdapter.parseTracks(ration.s2s_req),
						bookAdapter.config.getUa());
				trackingRequestThread.start();
			}

			// Each failure consumes one more ration: with three rations, the constructor takes the
			// first, two failures take the rest, and the third failure finds the list empty and
			// falls back to the API ad.
			if (rations.size() > 0) {
				requestRation(rations.remove(0), 1, false);
			} else {
				LannoToLog.e("adsample SDK", "SDK 请求都失败，应该请求api广告");
				// 展示api广告
				try {
					// A missing "ad" key throws, and the request then ends as a failure.
					String url = bookAdapter.dataJson.getString("ad");
					bookAdapter.handleApiAd(url);
				} catch (Exception e1) {
					e1.printStackTrace();
					bookAdapter.notifyResult(false, bookAdapter.count);
				}
			}
		}
		
	}

	@Override
	public final void onRequestSuccess(List<LannoToBookNativeAdInfo> infos, LannoToCount count, LannoToRation ration){
		
		LannoToLog.i("adsample SDK", "竞价广告内部SDK请求成功回调");
		
		if (!bookAdapter.finished) {
			if (ration != null) {
				TrackingRequestThread trackingRequestThread = new TrackingRequestThread(bookAdapter, LannoToBookAdapter.parseTracks(ration.s2s_dev), bookAdapter.config.getUa());
				trackingRequestThread.start();
			}
			// Copies the network's results into a new list before reporting success.
			bookAdapter.info_list = new ArrayList<LannoToBookNativeAdInfo>(infos);
			bookAdapter.notifyResult(true, bookAdapter.count);
		}

	}

	@Override
	public final void onShowSuccess(LannoToCount count, LannoToRation ration, String tag) {
		
		LannoToLog.i("adsample SDK", "竞价广告内部SDK展示回调");
		
		if (!bookAdapter.finished) {
			TrackingRequestThread thread = new TrackingRequestThread(bookAdapter, LannoToBookAdapter.parseTracks(ration.s2s_imp), bookAdapter.config.getUa());
			thread.start();
			if (bookAdapter.bean != null) {
				bookAdapter.sendOnAttachAdView(bookAdapter.count, bookAdapter.getRation(), bookAdapter.bean.getAdid());
			} else {
				bookAdapter.sendOnAttachAdView(bookAdapter.count, bookAdapter.getRation(), "");
			}
		}
		
	}
	
	
}
