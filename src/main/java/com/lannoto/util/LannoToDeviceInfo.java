/*
 * Static readers of app and device properties for a config request, each querying the context,
 * Build, Locale or a system service directly. Nothing is cached, so every call asks the system
 * again.
 */
package com.lannoto.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * The app and device facts a config request carries. An identifier the system withholds is "".
 */
public final class LannoToDeviceInfo {

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getApplicationName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static int getVersionCode(Context context) {
		// A missing package makes getPackageInfo throw, and 0 is returned in its place.
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	public static String getDeviceMODEL() {
		return Build.MODEL;
	}

	/**
	 * The active network's type name, such as "WIFI" or "MOBILE", or "" offline.
	 */
	public static String getS2sNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null ? "" : info.getTypeName();
	}

	/**
	 * The mobile operator as MCC + MNC, such as "46000".
	 */
	public static String getOperators(Context context) {
		// The value is MCC followed by MNC as one string, and may be empty when the device is not
		// registered on a mobile network.
		return telephony(context).getNetworkOperator();
	}

	/**
	 * Width and height in pixels as "w*h".
	 */
	public static String getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Read from the current display metrics, so the values follow rotation: 1080*1920 in
		// portrait reads 1920*1080 in landscape.
		return metrics.widthPixels + "*" + metrics.heightPixels;
	}

	/**
	 * 1 portrait, 2 landscape (Configuration.orientation).
	 */
	public static int getScreenDirection(Context context) {
		return context.getResources().getConfiguration().orientation;
	}

	public static String getIDByMAC(Context context) {
		// Any exception here, such as one from a missing permission, yields "".
		try {
			return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImei(Context context) {
		// getDeviceId and getSubscriberId need the phone state permission; a SecurityException
		// from lacking it lands in the catch and gives "".
		try {
			return telephony(context).getDeviceId();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi(Context context) {
		try {
			return telephony(context).getSubscriberId();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getAndroidId(Context context) {
		// Reading ANDROID_ID needs no permission, so this reader has no catch.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * The shared lookup for the operator, IMEI and IMSI readers; each call fetches the service
	 * anew.
	 */
	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
