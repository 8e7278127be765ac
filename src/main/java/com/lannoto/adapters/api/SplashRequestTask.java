/*
 * Fetches splash configuration for LannoToSplashAdapter. After a one-second pause it stores the
 * requested size on configCenter, posts the request JSON to the ration's rurl, and keeps the
 * response's data object as configJson. When data has no non-empty nws array, the "ad" entry is
 * cached for direct display. Any failure is reported with reportSplashResult(false, null).
 */
package com.lannoto.adapters.api;

import com.lannoto.controller.LannoToNetWorkHelper;
import com.lannoto.util.LannoToLog;

import org.json.JSONArray;
import org.json.JSONObject;

final class SplashRequestTask implements Runnable {

	private LannoToSplashAdapter adapter;
	private int width;
	private int height;

	public SplashRequestTask(LannoToSplashAdapter adapter,int width ,int height) {
		this.adapter = adapter;
		this.width = width;
		this.height = height;
	}
	
	@Override
	public void run() {
		try {
			// The sleep blocks whichever thread runs this task for one second before the request
			// is built.
			Thread.sleep(1000);
			// The size is stored before buildRequestJson, which receives this same configCenter.
			this.adapter.configCenter.setWidth(width);
			this.adapter.configCenter.setHeight(height);

			String requestStr = adapter.buildRequestJson(this.adapter.configCenter, this.adapter.activity);
			LannoToLog.i("adslefee SDK", "LeFeeAdsSplashAdapter ad req url == " + this.adapter.getRation().rurl);
			LannoToLog.i("adslefee SDK", "LeFeeAdsSplashAdapter ad req json == " + requestStr);

			LannoToNetWorkHelper lfAdNetworkHelper = new LannoToNetWorkHelper(12000);
			String adContent = lfAdNetworkHelper.SendRequestAPI(this.adapter.getRation().rurl, requestStr);
			LannoToLog.i("adslefee SDK", "LeFeeAdsSplashAdapter ad content == " + adContent);

			JSONObject contentJson = new JSONObject(adContent);
			this.adapter.configJson = contentJson.getJSONObject("data");

			JSONArray nws = null;
			try {
				nws = this.adapter.configJson.getJSONArray("nws");
			} catch (Exception e) {
			}

			// When nws has entries, this task stops here and leaves them in the stored configJson.
			if (nws == null || nws.length() <= 0) {
				LannoToLog.e("adslefee SDK", "\u6ca1\u6709nws\u8282\u70b9\uff0c\u5c55\u793aapi\u5e7f\u544a");
				try {
					String ad = this.adapter.configJson.getString("ad");
					this.adapter.cacheAdData(ad);
				} catch (Exception e) {
					e.printStackTrace();
					this.adapter.reportSplashResult(false, null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LannoToLog.e("adslefee SDK", "LeFeeAdsSplashAdapter api RequestAd error : " + e.getMessage());
			this.adapter.reportSplashResult(false, null);
		}
	}
}
