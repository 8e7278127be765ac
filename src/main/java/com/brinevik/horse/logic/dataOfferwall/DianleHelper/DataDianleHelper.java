/*
 * Bridges a Lua game layer to the Dianle offerwall SDK (DevInit). init stores the Cocos2dx
 * activity and registers MyReceiver; initInLua then stores the Lua callback id, passes publisher
 * and user ids to the SDK and fetches the ad list. SDK requests are posted to the UI thread, and
 * list results are posted to the GL thread before Lua is called. Reward and download broadcasts
 * are turned into string maps for named global Lua functions.
 */
package com.brinevik.horse.logic.dataOfferwall.DianleHelper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.guaiwudli.AdType;
import com.guaiwudli.DevInit;
import com.guaiwudli.GetAdListListener;
import com.guaiwudli.GetAdTaskListListener;
import com.guaiwudli.OnAddPointsListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class DataDianleHelper {
	private static Cocos2dxActivity mActivity;
	private static Integer mOnGotNotify = null; // 对广告列表的回调接口
	private static List<Map<String, Object>> adList;
	private static MyReceiver receiver;
	private DataDianleHelper me = this;
	/**
	 * Must run before any other method, since they all use mActivity.
	 */
	public static void init(Cocos2dxActivity activity) {
		mActivity = activity;

		//注册广播接收器

		addReceiver();
	}

	/**
	 * 点乐注册广播接收器
	 */
	public static void addReceiver() {
		// Actions are prefixed with the package name, the form MyReceiver matches; each call
		// replaces the stored receiver, so removeReceiver can unregister only the latest one.
		receiver = new MyReceiver();
		String pkgName=mActivity.getPackageName();
		IntentFilter filter = new IntentFilter();

		filter.addAction(pkgName + ".action.add_score.success");

		filter.addAction(pkgName + ".action_app_download_progress");

		filter.addAction(pkgName+ ".action_download_status");

		// From Tiramisu on, RECEIVER_NOT_EXPORTED keeps other apps from delivering these
		// broadcasts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mActivity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(receiver, filter);
		}
	}

	/**
	 * 删除点乐广播监听器
	 */
	public static void removeReceiver() {
		mActivity.unregisterReceiver(receiver);
	}

	/**
	 * params must hold PUBLISHID and USER_MARK; the stored callback id receives every later
	 * showOrUpdateDianjoyOffer result.
	 */
	public static void initInLua(HashMap<String, String> params, int onGotNotify) {
		mOnGotNotify = onGotNotify;
		
		DevInit.initGoogleContext(mActivity, params.get("PUBLISHID"));

		// 设置用户编号
		DevInit.setCurrentUserID(mActivity, params.get("USER_MARK"));
		showOrUpdateDianjoyOffer();
	}


	// 显示或更新点乐积分墙
	public static void showOrUpdateDianjoyOffer() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DevInit.getList(mActivity, 1, 20, new GetAdListListener() {

					@Override
					public void getAdListSucceeded(final List list) {

						// A null list or a cleared activity drops the result, and failures send
						// nothing, so in those cases Lua gets no call at all.
						if (list != null && mActivity != null) {
							mActivity.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									Cocos2dxLuaJavaBridge.callLuaFunctionWithList(mOnGotNotify, list);
								}
							});
						}
					}

					@Override
					public void getAdListFailed(String error) {
					}
				});
			}
		});

	}

	private static void showDepthTask(final int callback) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DevInit.getTaskAdList(mActivity, new GetAdTaskListListener() {

					@Override
					public void getAdListSucceeded(final List adList) {
						List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
						if (adList != null) {
							Cocos2dxLuaJavaBridge.callLuaFunctionWithList(callback, adList);
						}
					}

					@Override
					public void getAdListFailed(String error) {

					}
				});
			}
		});
	}

	/**
	 * All download entry points share onAddPointsListener, so a reward from any of them reaches
	 * Lua through dataTaskFinished.
	 */
	public static void download(final String packName) {
		DevInit.download(mActivity, packName, AdType.ADLIST, onAddPointsListener);
	}

	/**
	 * type is a decimal string: 0 maps to AdType.ADSIGNTASKLIST, 1 to ADTIMETASKLIST and 2 to
	 * ADINSTALLTASKLIST; other numbers do nothing, and non-numeric text makes Integer.valueOf
	 * throw NumberFormatException.
	 */
	public static void openDeepTask(final String type, final String ad_id) {
		if (Integer.valueOf(type) == 0) {
			DevInit.download(mActivity, ad_id, AdType.ADSIGNTASKLIST, onAddPointsListener);
		} else if (Integer.valueOf(type) == 1) {
			DevInit.download(mActivity, ad_id, AdType.ADTIMETASKLIST, onAddPointsListener);
		} else if (Integer.valueOf(type) == 2) {
			DevInit.download(mActivity, ad_id, AdType.ADINSTALLTASKLIST, onAddPointsListener);
		}
	}

	// 积分添加成功回调接口
	private static OnAddPointsListener onAddPointsListener = new OnAddPointsListener() {

		// 积分添加成功
		@Override
		public void addPointsSucceeded(String ad_name, String pack_name, int number) {
			final String functionId = "dataTaskFinished";
			HashMap<String, String> lua_params = new HashMap<String, String>();
			// Only the package name is forwarded; ad_name and number are dropped.
			lua_params.put("package", pack_name);
			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithMap(functionId, lua_params);

		}

		// 积分添加失败
		@Override
		public void addPointsFailed(String error) {
		}
	};

	/**
	 * 下载管理器进度更新
	 *
	 */
	public static void onProgressUpdate(Intent intent) {
		final String functionId = "callbackQuickTaskProgress";
		String packageName = intent.getStringExtra("pack_name");
		// Progress defaults to 0 when the extra is missing and is sent as a decimal string.
		int progress = intent.getIntExtra("progress", 0);

		HashMap<String, String> lua_params = new HashMap<String, String>();
		lua_params.put("package", packageName);
		lua_params.put("progress", "" + progress);
		lua_params.put("ad_platform", "dianle");
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithMap(functionId, lua_params);
	}

	public static void onDownloadSuccess(Intent intent) {
		final String functionId = "callbackQuickTaskProgressFinished";
		// Status defaults to -2 when absent; the ad id goes out under adv_id, the key the Duomeng
		// helper also uses.
		int status = intent.getIntExtra("status", -2);
		String ad_id = intent.getStringExtra("ad_id");
		String pack_name = intent.getStringExtra("pack_name");
		HashMap<String, String> lua_params = new HashMap<String, String>();
		lua_params.put("package", pack_name);
		lua_params.put("status", "" + status);
		lua_params.put("adv_id", ad_id);
		lua_params.put("ad_platform", "dianle");
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithMap(functionId, lua_params);
	}

	public static void onInstallSuccess(Intent intent) {
		final String functionId = "callbackQuickTaskOpen";
		String number = intent.getStringExtra("number");
		String ad_name = intent.getStringExtra("ad_name");
		String pack_name = intent.getStringExtra("pack_name");
		String type = intent.getStringExtra("type");
		HashMap<String, String> lua_params = new HashMap<String, String>();
		// number is renamed coin_number for Lua; missing extras go in as null values.
		lua_params.put("coin_number", number);
		lua_params.put("ad_name", ad_name);
		lua_params.put("package", pack_name);
		lua_params.put("type", type);
		lua_params.put("ad_platform", "dianle");
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithMap(functionId, lua_params);
	}

	/**
	 * Finds the adList entry whose pack_name matches and cuts the ad id out of its download_url.
	 * For one ending in ad_id=42&ad_type=1, skipping six characters past ad_id= leaves
	 * 42&ad_type=1, and cutting at &ad leaves 42. Returns null when the list is null or nothing
	 * matches.
	 */
	private static String findAdvidByPackage(String pack_name){
		String ret = null;
		if (adList != null) {
			for (int i = 0; i < adList.size(); i++) {
				final Map<String, Object> adItem = adList.get(i);
				if (pack_name.equals(adItem.get("pack_name"))) {
                    // 获取广告ID
					final String downloadUrl = (String) adItem.get("download_url");
					String tmp = downloadUrl;
					int index = tmp.indexOf("ad_id=");
					tmp = tmp.substring(index + 6);
					index = tmp.indexOf("&ad");
					ret = tmp.substring(0, index);
					break;
				}
			}
		}
		return ret;
	}
}
