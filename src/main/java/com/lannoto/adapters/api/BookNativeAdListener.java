/*
 * Listens to a book native ad built from an API ad: it reports the impression when the ad view is
 * attached and tells whether the ad has expired.
 */
package com.lannoto.adapters.api;

import android.view.ViewGroup;

import com.lannoto.book.controller.LannoToBookNativeAdapterCountListeneParent;
import com.lannoto.book.listener.LannoToBookNativeAdapterListener;
import com.lannoto.controller.count.LannoToCount;
import com.lannoto.model.obj.LannoToBean;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;

final class BookNativeAdListener extends LannoToBookNativeAdapterCountListeneParent implements LannoToBookNativeAdapterListener{

	private LannoToBookAdapter bookAdapter;
	private String adid;
	private LannoToRation ration;
	private LannoToCount count;
	private LannoToBean bean;
	
	public BookNativeAdListener(LannoToBookAdapter bookAdapter, LannoToCount count, String adid, LannoToRation ration, LannoToBean bean) {
		this.bookAdapter = bookAdapter;
		this.count = count;
		this.adid = adid;
		this.ration = ration;
		this.bean = bean;
	}

	@Override
	public final boolean isAvailable() {
		// Converts the clock to seconds to compare with the bean's expiry; when the expiry equals
		// the current second, the ad already counts as expired.
		long nowtime = System.currentTimeMillis() / 1000;
		if (nowtime < bean.getEt()) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public final void onAttachAdView(ViewGroup gdtNativeAdView) {
		
		LannoToLog.d("adsample SDK", "Sample   native showAdView  ");
		
		// Clearing the inherited isSendShow flag after the first report keeps later attaches from
		// sending the impression URLs again.
		if (isSendShow) {
			// 展示上报
			TrackingRequestThread thread = new TrackingRequestThread(bookAdapter, bean.getImp_list(), bookAdapter.config.getUa());
			thread.start();
			bookAdapter.sendOnAttachAdView(count, ration, adid);
			isSendShow = false;
		}
	}

	@Override
	public final void onClickAd(ViewGroup gdtNativeAdView) {
		
		LannoToLog.d("adsample SDK", "Sample   native click");

	}
	
}
