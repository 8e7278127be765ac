/*
 * Looks up one manifest meta-data entry for the running application, and gets the Context by
 * reflection instead of taking a parameter.
 */
package org.cocos2dx.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the application's manifest meta-data. Nothing hands it a Context, so it asks
 * ActivityThread for the running application.
 */
public class ATAppManager {
	/**
	 * Returns the value of the named meta-data as text, or null when it is absent.
	 */
	public static String getMetaValue(String name) {
		try {
			Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data at all, so that case and an
			// absent name both give null. An integer value such as 5 comes back as "5".
			Object value = info.metaData == null ? null : info.metaData.get(name);
			return value == null ? null : value.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
