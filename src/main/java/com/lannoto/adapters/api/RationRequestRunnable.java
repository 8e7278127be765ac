/*
 * Builds the network adapter for one ration of the book waterfall and starts its request, wiring
 * BookCoreListener in as the adapter's callback.
 */
package com.lannoto.adapters.api;

import com.lannoto.ads.LannoToHelper;
import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;

final class RationRequestRunnable implements Runnable {

	private BookCoreListener coreListener;
	private LannoToRation ration;
	private int requestType;
	private boolean enabled;
	
	public RationRequestRunnable(BookCoreListener coreListener, LannoToRation ration, int requestType, boolean enabled) {
		this.coreListener = coreListener;
		this.ration = ration;
		this.requestType = requestType;
		this.enabled = enabled;
	}
	
	@Override
	public final void run() {
		LannoToAdapter adapter = LannoToHelper.getNetworkAdapter(coreListener.bookAdapter.host, ration.clone(), false);
		LannoToLog.d_developer("adsample SDK", "bulidAndRequestAdapter:  " + ration.nwnm + "  " + ration.nwid);
		// With no adapter for the ration, it reports a failure with null count and ration, so
		// BookCoreListener skips tracking and moves on to the next ration or the API ad.
		if (adapter == null) {
			LannoToLog.d_developer("adsample SDK", "Request Adapter is null");
			coreListener.onRequestFailure(null, null);
		} else {
			// The ration inherits the book adapter's key_value, and the adapter is given the
			// book's requested size before the request starts.
			ration.key_value = coreListener.bookAdapter.getRation().key_value;
			adapter.setRation(ration);
			adapter.setBookReqW(coreListener.bookAdapter.getBookReqW());
			adapter.setBookReqH(coreListener.bookAdapter.getBookReqH());
			adapter.setRibAdcout(null);
			adapter.setLannoToNativeCoreListener(coreListener);
			adapter.setAppID(coreListener.bookAdapter.appid);
			adapter.handle(requestType);
		}
	}

}
