/*
 * A plain data record that LannoToUtilTool.getNetworkInfo fills and LannoToHelper reads to pick
 * adapter classes. A new instance has call mode 0 and null class names throughout.
 */
package com.lannoto.model;

/**
 * How LannoToHelper builds one network's adapter for each kind of ad: a call mode (0 SDK, 1 API,
 * 2 SDK then API, 3 custom event) and the adapter class names. A supportLoad of 0 turns preloading
 * off.
 */
public final class NetworkInfo {

	public int bannerViewCallMode;
	public String bannerViewSdkAdapter;
	public String bannerViewApiAdapter;

	public int bannerCallMode;
	public String bannerSdkAdapter;
	public String bannerApiAdapter;

	public int videoCallMode;
	public String videoSdkAdapter;
	public String videoApiAdapter;

	public int nativeCallMode;
	public String nativeSdkAdapter;
	public String nativeApiAdapter;

	public int interstitialCallMode;
	/**
	 * Defaults to 1, so preloading stays on unless a network sets it to 0.
	 */
	public int interstitialSupportLoad = 1;
	public String interstitialSdkAdapter;
	public String interstitialApiAdapter;

	public int splashSupportLoad = 1;
	public String splashSdkAdapter;
}
