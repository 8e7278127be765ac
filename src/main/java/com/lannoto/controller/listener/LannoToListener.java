/*
 * Callbacks from the banner to the hosting app over an ad's life, from config arrival through
 * request, display, taps and closing, plus a lookup of custom event adapter classes.
 */
package com.lannoto.controller.listener;

import android.view.ViewGroup;

import com.lannoto.adapters.LannoToBannerCustomEventPlatformAdapter;
import com.lannoto.adapters.LannoToCustomEventPlatformEnum;

/**
 * A banner's events for the app. nwnm is the network's name from the config.
 */
public interface LannoToListener {

	/** The config has arrived and the first request starts. */
	void onInitFinish();

	/**
	 * Called as a request for the named network starts, before its result is known.
	 */
	void onRequestAd(String nwnm);

	void onReceiveAd(ViewGroup adView, String nwnm);

	/** No network of the config had an ad this round. */
	void onFailedReceiveAd();

	/** Every tap on the shown ad. */
	void onClickAd(String nwnm);

	/** The first tap on the shown ad, the one that is counted. */
	void onRealClickAd();

	/** The close button was tapped; false lets the banner take the ad away. */
	boolean onCloseAd();

	/** The adapter class for a custom event network (nwid 81 to 83), or null for none. */
	Class<? extends LannoToBannerCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
			LannoToCustomEventPlatformEnum platform);
}
