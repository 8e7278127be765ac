/*
 * Reads data about apps on the device through the activity's PackageManager. _getInstalledApps
 * narrows installed packages to those without the system flag. Both getInstalledApps overloads
 * turn that list into a package-name-to-label map; one of them keeps only packages updated within
 * timeLimit milliseconds. saveAppIconToFile draws an app's icon into a bitmap, scales it with
 * ScalingUtils and writes it as a JPEG. getAppInfos gathers an app's label, version and install
 * times into a string map.
 */
package com.brinevik.horse.logic.offerwall.tools;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppInfoUtils{
	
	public static HashMap<String, String> getInstalledApps(Cocos2dxActivity mContext) {
		List<PackageInfo> packageInfos = _getInstalledApps(mContext);
		HashMap<String, String> apps = new HashMap<String, String>();
		for (PackageInfo packageInfo : packageInfos) {
			apps.put(packageInfo.packageName, packageInfo.applicationInfo.loadLabel(mContext.getPackageManager()).toString());
		}
		return apps;
	}
	
	public static HashMap<String, String> getInstalledApps(Cocos2dxActivity mContext, int timeLimit) {
		List<PackageInfo> packageInfos = _getInstalledApps(mContext);
		HashMap<String, String> apps = new HashMap<String, String>();
		for (PackageInfo packageInfo : packageInfos) {
			// timeLimit is an int of milliseconds, so the window can reach only about 24.8 days.
			// For example, 86400000 keeps apps installed or updated within the last day.
			if (System.currentTimeMillis() - packageInfo.lastUpdateTime <= timeLimit) {
				apps.put(packageInfo.packageName, packageInfo.applicationInfo.loadLabel(mContext.getPackageManager()).toString());
			}
		}
		return apps;
	}
	
	public static List<PackageInfo> _getInstalledApps(Cocos2dxActivity mContext) {
		List<PackageInfo> finalLists = new ArrayList<PackageInfo>();
		
		// GET_UNINSTALLED_PACKAGES also lists packages uninstalled with their data kept.
		List<PackageInfo> packageInfos = mContext.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (PackageInfo packageInfo : packageInfos) {
			// keep only non-system apps
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				finalLists.add(packageInfo);
			}
		}
		
		return finalLists;
	}
	
	public static boolean saveAppIconToFile(Cocos2dxActivity mContext, String packageName, String desPath, int desWidth, int desHeight) {
		boolean status = false;
		PackageManager mPackageManager = mContext.getPackageManager();
		try {
			Drawable icon = mPackageManager.getApplicationIcon(packageName);
			// The alpha config is used only for icons that are not opaque. A drawable with no
			// intrinsic size reports -1, so createBitmap throws; the outer catch then leaves
			// status false.
			Bitmap bitmap = Bitmap.createBitmap(
					icon.getIntrinsicWidth(), 
					icon.getIntrinsicHeight(), 
					icon.getOpacity() != PixelFormat.OPAQUE
					? Bitmap.Config.ARGB_8888 
							: Bitmap.Config.RGB_565);
			// The icon is drawn at its intrinsic size first, and only the resulting bitmap is
			// scaled to desWidth by desHeight.
			Canvas canvas = new Canvas(bitmap);
			icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
			icon.draw(canvas);
			
			bitmap = ScalingUtils.createScaledBitmap(bitmap, desWidth, desHeight, ScalingUtils.ScalingLogic.FIT);
			
			File desFile = new File(desPath);
			try (FileOutputStream fos = new FileOutputStream(desFile)) {
				// status turns true only when the scaled bitmap is non-null and compress and flush
				// finish without an exception. JPEG drops any transparency.
				if (bitmap != null) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
					fos.flush();
					status = true;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return status;
	}
	
	public static HashMap<String, String> getAppInfos(Cocos2dxActivity mContext, String packageName) {
		HashMap<String, String> info = new HashMap<String, String>();
		PackageManager mPackageManager = mContext.getPackageManager();
		
		try {
			// A missing package throws NameNotFoundException, so the caller gets an empty map. A
			// failure partway through keeps the keys already put.
			PackageInfo packageInfo = mPackageManager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			info.put("appName", packageInfo.applicationInfo.loadLabel(mPackageManager).toString());
			info.put("versionName", String.valueOf(packageInfo.versionName));
			info.put("versionCode", String.valueOf(packageInfo.versionCode));
			info.put("package", packageName);
			// Both times are rendered with Date.toString, which uses the device's default time
			// zone.
			info.put("firstInstallTime", new Date(packageInfo.firstInstallTime).toString());
			info.put("lastUpdateTime", new Date(packageInfo.lastUpdateTime).toString());
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return info;
	}
}
