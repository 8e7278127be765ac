/*
 * Keeps the server base address in a static field that init fills from the manifest and every
 * caller reads.
 */
package com.lannoto.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The lannoto server's base address: the manifest meta-data LANNOTO_DOMAIN (README, Settings).
 */
public final class LannoToRequestDomain {

	private static String url;

	/**
	 * Reads the setting; a banner view calls this before its first request.
	 */
	public static void init(Context context) {
		try {
			// metaData is null when the manifest declares none; the resulting exception is caught
			// and url keeps its prior value, null on first use.
			url = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("LANNOTO_DOMAIN");
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK", "LANNOTO_DOMAIN is not set", e);
		}
	}

	/**
	 * Returns null until an init call has read the setting.
	 */
	public static String getPolymerization_Url() {
		return url;
	}
}
