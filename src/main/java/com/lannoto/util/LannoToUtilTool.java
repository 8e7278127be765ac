/*
 * Maps a network id to the adapter setup that LannoToHelper uses to build its banner.
 */
package com.lannoto.util;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.model.NetworkInfo;

public final class LannoToUtilTool {

	/**
	 * How a network's banner is built. The SDK's own networks (100, 102) use its API banner, and
	 * 81 to 83 use the listener's custom event; every other network keeps call mode 0 with no class,
	 * which LannoToHelper reports as unsupported, since no third-party adapter is carried.
	 */
	public static NetworkInfo getNetworkInfo(int nwid) {
		NetworkInfo info = new NetworkInfo();
		// Only the banner-view fields are set; every other kind of ad keeps NetworkInfo's
		// defaults.
		if (nwid == LannoToAdapter.NETWORK_TYPE_LF_PREMIUMAD || nwid == LannoToAdapter.NETWORK_TYPE_LF_TRADING) {
			info.bannerViewCallMode = 1;
			info.bannerViewApiAdapter = "com.lannoto.adapters.api.LannoToBannerAdapter";
		} else if (nwid >= LannoToAdapter.NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_1
				&& nwid <= LannoToAdapter.NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_3) {
			// Call mode 3 sets no adapter name, since the class is supplied at run time.
			info.bannerViewCallMode = 3;
		}
		return info;
	}
}
