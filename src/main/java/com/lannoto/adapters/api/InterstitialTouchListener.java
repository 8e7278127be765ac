/*
 * Opens the interstitial ration's click URL on each touch-down and returns false, so the view
 * still receives the event.
 */
package com.lannoto.adapters.api;

import android.view.MotionEvent;
import android.view.View;

final class InterstitialTouchListener implements View.OnTouchListener{

	private LannoToInterstitialAdapter interstitialAdapter;
	
	InterstitialTouchListener(LannoToInterstitialAdapter interstitialAdapter){
		this.interstitialAdapter = interstitialAdapter;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			interstitialAdapter.openUrl(interstitialAdapter.ration.getCurl());
		}
		return false;
	}
	
	
}
