/*
 * Builds the network adapter for one step of an interstitial waterfall and wires it to an
 * InterstitialEventRelay, which receives all of that adapter's callbacks. The relay posts this
 * task to the ad layout's handler, so run executes on that handler's thread. When no adapter can
 * be built, run reports a failed request back to the relay, which then tries the next remaining
 * ration.
 */
package com.lannoto.adapters.api;

import com.lannoto.ads.LannoToHelper;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;

final class AdapterBuildTask implements Runnable {

	final private InterstitialEventRelay owner;
	private LannoToRation ration;
	private boolean isRetry;

	public AdapterBuildTask(InterstitialEventRelay owner, LannoToRation ration, boolean isRetry) {
		this.owner = owner;
		this.ration = ration;
		this.isRetry = isRetry;
	}

	@Override
	public void run() {
		LannoToRation adBeanRation = this.ration;
		String Log_TAG = "adslefee SDK";

		// The helper gets a clone of the ration. The original ration, after it takes the parent
		// ration's key_value, is what gets set on the adapter, so the relay's later getRation
		// calls return that object.
		this.owner.currentAdapter = LannoToHelper.getNetworkAdapter(this.owner.interstitialAdapter.adLayout, adBeanRation.clone(), false);
		LannoToLog.d_developer(Log_TAG, "bulidAndRequestAdapter:  "+ adBeanRation.nwnm + "  "+ adBeanRation.nwid);
		if (this.owner.currentAdapter != null) {
			adBeanRation.key_value = this.owner.interstitialAdapter.getRation().key_value;
			this.owner.currentAdapter.setRation(adBeanRation);
			// Every listener slot points back at the owning relay. handle() is called only after
			// this wiring, so any callback fired from it already reaches the relay.
			this.owner.currentAdapter.setRibAdcout(null);
			this.owner.currentAdapter.setadslefeeCoreListener(this.owner);
			this.owner.currentAdapter.setadslefeeCore(this.owner);
			this.owner.currentAdapter.setAppID(this.owner.interstitialAdapter.appid);
			this.owner.currentAdapter.setadslefeeCoreListener(this.owner);

			this.owner.currentAdapter.setadslefeeInterstitialShowListener(this.owner);
			this.owner.currentAdapter.setadslefeeCorePlayEndListener(this.owner);
			this.owner.currentAdapter.setadslefeeInterstitialCloseedListener(this.owner);

			this.owner.currentAdapter.setLannoToInterstitialShowListener(this.owner);
			this.owner.currentAdapter.setLannoToInterstitialClickListener(this.owner);
			this.owner.currentAdapter.handle();
		} else {
			// A null adapter is treated like a failed request: requestAdFail moves on to the next
			// ration or to the API ad.
			LannoToLog.d_developer(Log_TAG, "Request Adapter is null");
			this.owner.requestAdFail(null);
		}
	}
}
