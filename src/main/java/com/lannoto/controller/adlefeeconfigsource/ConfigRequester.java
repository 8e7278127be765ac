/*
 * Fetches ad configuration over HTTP. The constructor captures the config interface, its activity
 * and an optional timestamp. buildRequestJson turns the config center and device details into a
 * JSON body, and requestConfig posts it to the polymerization URL plus "/config". A response with
 * code "200" is parsed into a ConfigResult and its raw text is cached in SharedPreferences. Code
 * "610" clears that preferences file, and any other code only logs.
 */
package com.lannoto.controller.adlefeeconfigsource;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.lannoto.ads.LannoToHelper;
import com.lannoto.controller.LannoToNetWorkHelper;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToRequestDomain;
import com.lannoto.util.LannoToScreenCalc;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * HTTP请求方式获取配置信息
 * 
 */
public final class ConfigRequester {

	private LannoToConfigInterface configInterface;

	private Activity activity;

	private String timestamp;

	/**
	 * If the interface is null, every field stays null and requestConfig later returns null at its
	 * first check; a null config center is only logged here.
	 */
	public ConfigRequester(final LannoToConfigInterface configInterface,
			final String timestamp) {

		if (null == configInterface) {
			LannoToLog.e("adslefee SDK", "adslefeeConfigInterface is null");
			return;
		}

		this.configInterface = configInterface;

		final WeakReference<Activity> weakReference = configInterface
				.getActivityReference();

		// The activity is held strongly from here on and is used for every device lookup in
		// buildRequestJson.
		activity = weakReference.get();
		this.timestamp = timestamp;

		final LannoToConfigCenter configCenter = configInterface
				.getadslefeeConfigCenter();
		if (null == configCenter) {
			LannoToLog.e("adslefee SDK", "configCenter is null");
		}
	}

	/**
	 * Builds nested objects app, sdk, os, net, dv and id under the root, alongside sid, at and an
	 * optional ts. An exception stops filling at that point but is swallowed, so the partly built
	 * JSON is still returned.
	 */
	private final String buildRequestJson(final LannoToConfigCenter config) {
		final JSONObject root = new JSONObject();

		final String sid = config.getAppid();
		final String ts = timestamp;
		final String at = String.valueOf(config.getAdType());

		try {
			root.put("sid", sid);

			// ts is left out entirely when the timestamp is null or empty.
			if (!TextUtils.isEmpty(ts)) {
				root.put("ts", ts);
			}

			root.put("at", at);

			JSONObject node = new JSONObject();
			node.put("name", LannoToDeviceInfo.getApplicationName(activity));
			node.put("pkg", LannoToDeviceInfo.getPackageName(activity));
			node.put("ver", LannoToDeviceInfo.getVersionCode(activity));
			root.put("app", node);

			node = new JSONObject();
			node.put("ver", 1090200);
			root.put("sdk", node);

			node = new JSONObject();
			node.put("os", "1");
			node.put("osv", Build.VERSION.RELEASE);
			node.put("ln", LannoToDeviceInfo.getLanguage());
			root.put("os", node);

			node = new JSONObject();
			node.put("net", LannoToDeviceInfo.getS2sNetworkType(activity));
			node.put("mnc", LannoToDeviceInfo.getOperators(activity));
			root.put("net", node);

			node = new JSONObject();
			node.put("bm", LannoToDeviceInfo.getDeviceBrand());
			node.put("mn", LannoToDeviceInfo.getDeviceMODEL());

			final JSONObject rsNode = new JSONObject();
			final String width_Height = LannoToDeviceInfo
					.getScreenSize(activity);
			// The screen size is read as width*height, e.g. "1080*1920" gives w "1080" and h
			// "1920". A string without '*' makes split[1] throw, and after the catch dv and id are
			// both absent.
			final String[] split = width_Height.split("\\*");
			rsNode.put("w", split[0]);
			rsNode.put("h", split[1]);
			node.put("rs", rsNode);

			node.put("dpr", LannoToScreenCalc.getDensity(activity));
			node.put("lt", LannoToDeviceInfo.getScreenDirection(activity));
			// JSONObject.put with a null value leaves the key out, so an unset UA is simply
			// missing from dv.
			node.put("ua", config.getUa());
			root.put("dv", node);

			node = new JSONObject();
			node.put("mac", LannoToDeviceInfo.getIDByMAC(activity));
			node.put("imei", LannoToDeviceInfo.getImei(activity));
			node.put("anid", LannoToDeviceInfo.getAndroidId(activity));
			node.put("imsi", LannoToDeviceInfo.getImsi(activity));
			node.put("gpid", config.getGpid());

			root.put("id", node);

		} catch (final Exception e) {
			e.printStackTrace();
			LannoToLog.e("adslefee SDK", e.getMessage());
		}

		return root.toString();
	}

	/**
	 * Returns a result only for code "200" with a non-null parse. Every other path returns null: a
	 * missing interface or config center, an empty response, or any other code.
	 */
	public final ConfigResult requestConfig() {
		if (null == configInterface) {
			LannoToLog.e("adslefee SDK", "adslefeeConfigInterface is null");
			return null;
		}
		final LannoToConfigCenter configCenter = configInterface
				.getadslefeeConfigCenter();

		if (configCenter == null) {
			LannoToLog.e("adslefee SDK", "configCenter is null");
			return null;
		}

		LannoToNetWorkHelper helper;
		// Without a timestamp the helper's default timeout is used. With one, ad type 2 gets 3000
		// and every other type gets 12000, in whatever units LannoToNetWorkHelper uses.
		if (TextUtils.isEmpty(timestamp)) {
			helper = new LannoToNetWorkHelper();
		} else {
			if (configCenter.getAdType() == 2) {
				helper = new LannoToNetWorkHelper(3000);
			} else {
				helper = new LannoToNetWorkHelper(12000);
			}
		}

		final String url = new StringBuilder(
				String.valueOf(LannoToRequestDomain.getPolymerization_Url()))
						.append("/config").toString();
		final String requestJson = buildRequestJson(configCenter);

		LannoToLog.i("adslefee SDK", "getConfigData req url is :" + url);

		LannoToLog.i("adslefee SDK", "getConfigData req json is :" + requestJson);

		final String temp = helper.SendRequest(url, requestJson);

		LannoToLog.i("adslefee SDK", "getConfigData is :" + temp);

		if (!TextUtils.isEmpty(temp)) {
			LannoToLog.i("adslefee SDK", "getConfigData is not null");
			// code stays "" when the body is not JSON or has no code field, so the response falls
			// through to the final log-only branch.
			String code = "";
			try {
				final JSONObject resultJson = new JSONObject(temp);
				code = resultJson.getString("code");
			} catch (final Exception e) {
			}

			if (code.equals("200")) {
				LannoToLog.i("adslefee SDK", "getConfigData code is 200");
				final ConfigResult result = LannoToHelper.parseConfig(temp,
						configCenter.getCountryCode(), configCenter);
				// The raw response is cached only when parsing succeeded and the activity is still
				// reachable; otherwise the result is returned without caching.
				if (result != null) {
					final WeakReference<Activity> weakReference = configInterface
							.getActivityReference();
					if (weakReference == null) {
						return result;
					}

					final Activity activity = weakReference.get();

					if (activity == null) {
						LannoToLog.i("adslefee SDK",
								"adslefeeConfigCallService getConfigData activity is null");
						return result;
					}

					final String appid = configCenter.getAppid();
					final int adType = configCenter.getAdType();
					final String countryCode = configCenter.getCountryCode();

					final String adType_str = String.valueOf(adType);

					final SharedPreferences preferences = activity
							.getSharedPreferences(appid, Context.MODE_PRIVATE);
					final SharedPreferences.Editor editor = preferences.edit();

					// The key is appid + ad type + country code + "config". For example, appid
					// "abc", type 1 and country "CN" give "abc1CNconfig", stored in the
					// preferences file named after the appid.
					final StringBuilder keyBuilder = new StringBuilder(
							String.valueOf(appid)).append(adType_str)
									.append(countryCode).append("config");

					editor.putString(keyBuilder.toString(), temp);

					// commit writes synchronously and returns only after the file is saved.
					editor.commit();
				}
				return result;
			} else if (code.equals("610")) {
				// 未配置平台 ,清除平台SharedPreferences
				final String appid = configCenter.getAppid();
				final int adType = configCenter.getAdType();
				final String countryCode = configCenter.getCountryCode();

				final SharedPreferences preferences = activity
						.getSharedPreferences(appid, Context.MODE_PRIVATE);
				final SharedPreferences.Editor editor = preferences.edit();
				// Clears the whole preferences file for this appid, which also removes cached
				// configs stored there under other ad types and countries.
				editor.clear();
				editor.commit();
				LannoToLog.e("adslefee SDK",
						"getConfigData is not configured,开发者未配置平台");
			} else if (code.equals("611")) {
				// Code 611 leaves any existing cache untouched and ends with a null return.
				LannoToLog.i("adslefee SDK", "使用SDK缓存配置");
			} else {
				LannoToLog.i("adslefee SDK", "getConfigData is Empty");
			}
		}
		return null;
	}
}
