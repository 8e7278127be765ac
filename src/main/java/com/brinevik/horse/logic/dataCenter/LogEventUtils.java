/*
 * Static wrapper that starts the UmengDCHelper analytics SDK with the app key and channel read
 * from manifest metadata, then forwards lifecycle, page, event and config-parameter calls to it
 * unchanged. init must run first, since it also stores the Activity that getAdjustAppToken reads.
 */
package com.brinevik.horse.logic.dataCenter;

import android.app.Activity;

import com.ralrelio.umengsdkplugin.UmengDCHelper;

import java.util.HashMap;

import org.cocos2dx.utils.ATAppManager;

public class LogEventUtils {
	private static Activity mContext;
	public LogEventUtils(){
		
	}
	
	public static void init(Activity context) {
		mContext = context;
		UmengDCHelper.init(context, ATAppManager.getMetaValue("UMENG_APPKEY"), ATAppManager.getMetaValue("UMENG_CHANNEL"), false);
	}
	
	public static void onResume() {
		UmengDCHelper.onResume();
	}
	
	public static void onPause() {
		UmengDCHelper.onPause();
	}
	
	public static void onPageEnd(String pagename) {
		UmengDCHelper.onPageEnd(pagename);
	}
	
	public static void onPageStart(String pagename) {
		UmengDCHelper.onPageStart(pagename);
	}
	
	public static String getConfigParams(String key) {
		return UmengDCHelper.getConfigParams(key);
	}
	
	public static void onEvent(String eventId) {
		UmengDCHelper.onEvent(eventId);
	}
	
	public static void onEvent(String eventId, HashMap<String, String> datas) {
		UmengDCHelper.onEvent(eventId, datas);
	}

	public static void onAdjustEvent(String evenId)
	{
	}

	/**
	 * Picks a token by substring of the package name, checked in order, so a name containing both
	 * horse and global gets the first token; if the Activity is unset or the lookup throws, the
	 * name stays empty and the final branch applies.
	 */
	private static String getAdjustAppToken()
	{
		String packageName = "";
		try {
			packageName = mContext.getApplication().getPackageName();
		}catch (Exception e) {
			e.printStackTrace();
		}

		if (packageName.indexOf("horse") > -1 || packageName.indexOf("tyh") > -1) {
			return "YOUR_ADJUST_APP_TOKEN";
		} else if (packageName.indexOf("gift") > -1 || packageName.indexOf("global") > -1) {
			return "YOUR_ADJUST_GLOBAL_APP_TOKEN";
		} else {
			return "YOUR_ADJUST_APP_TOKEN";
		}
	}
}
