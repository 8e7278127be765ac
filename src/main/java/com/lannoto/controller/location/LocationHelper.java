/*
 * Looks up the device's last known position for the config center. It resolves the activity from
 * the interface, asks the GPS provider first and falls back to the network provider. It then
 * starts geocoding through LannoToUtil with the interface's handler and stores the position as
 * "lat,lng" in the config center. No new fix is requested, and any missing piece or exception ends
 * the call with only a log.
 */
package com.lannoto.controller.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import com.lannoto.controller.adlefeeconfigsource.LannoToConfigCenter;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToUtil;

import java.lang.ref.WeakReference;

public final class LocationHelper {

	private LannoToConfigInterface configInterface;

	private Handler handler;

	/**
	 * A null interface leaves handler null, and startLocationAndGeocode then returns at its first
	 * check.
	 */
	public LocationHelper(final LannoToConfigInterface anInterface) {
		super();
		configInterface = anInterface;

		if (null != configInterface) {
			handler = configInterface.getHandler();
		}
	}

	public final void startLocationAndGeocode(final int type) {

		try {
			if (null == configInterface) {
				LannoToLog
						.i("adslefee SDK",
								"adslefeeConfigServiceSource  startLocationAndGeocode adslefeeConfigInterface is null");
				return;
			}

			final LannoToConfigCenter configCenter = configInterface
					.getadslefeeConfigCenter();
			if (configCenter == null) {
				LannoToLog.e("adslefee SDK", "configCenter is null");
				return;
			}

			final WeakReference<Activity> weakReference = configInterface
					.getActivityReference();
			if (null == weakReference) {
				return;
			}

			final Activity activity = weakReference.get();
			if (null == activity) {
				return;
			}

			final LocationManager locationManager = (LocationManager) activity
					.getSystemService(Context.LOCATION_SERVICE);

			Location location;

			try {
				// A failure here, such as a missing location permission, is logged and treated as
				// no GPS fix.
				location = locationManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			} catch (final Exception e) {
				LannoToLog.e("adslefee SDK", "" + e.getMessage());
				location = null;
			}

			// GPS没有结果时改用网络定位；网络定位出错则跳过地理编码
			try {
				if (location == null) {
					location = locationManager
							.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}

				// Geocoding starts whether or not a location was found, but it is skipped if the
				// network lookup throws first.
				LannoToUtil.startGeocode(activity, handler, configCenter);

			} catch (final Exception e) {
				LannoToLog.e("adslefee SDK", "" + e.getMessage());
			}

			if (null == location) {
				LannoToLog.e("adslefee SDK", "locati  on is null");
				return;
			}

			// Latitude 31.2 and longitude 121.5, for example, give "31.2,121.5".
			final StringBuilder builder = new StringBuilder()
					.append(location.getLatitude()).append(",")
					.append(location.getLongitude());
			LannoToLog.e("adslefee SDK",
					"Location success latitudeAndlongitude-->" + builder);

			configCenter.setLatitudeAndlongitude(builder.toString());

		} catch (final Exception e) {
			LannoToLog.w("adslefee SDK", "startLocationAndGeocode is Exception",
					e);
		}
	}
}
