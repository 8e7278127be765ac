/*
 * Requests an interstitial ad from the ration's request URL and chooses how to serve it. The
 * response's "data" object is stored on the adapter. A non-empty "nws" array is parsed into
 * rations, and if any survive parsing they are handed to a new InterstitialEventRelay kept on the
 * adapter. Otherwise the "ad" URL from the same data is served through handleApiAd.
 */
package com.lannoto.adapters.api;

import com.lannoto.controller.LannoToNetWorkHelper;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class InterstitialRequestTask implements Runnable{

	private LannoToInterstitialAdapter interstitialAdapter;
	
	InterstitialRequestTask(LannoToInterstitialAdapter interstitialAdapter){
		this.interstitialAdapter = interstitialAdapter;
	}
	
	@Override
	public final void run() {
		try {
			String json = interstitialAdapter.buildRequestJson(interstitialAdapter.config, interstitialAdapter.context);
			LannoToLog.i("adsample SDK", "LeFeeAdsInterstitialAdapter ad req url == " + interstitialAdapter.getRation().rurl);
			LannoToLog.i("adsample SDK", "LeFeeAdsInterstitialAdapter ad req json == " + json);
			LannoToNetWorkHelper helper = new LannoToNetWorkHelper(12000);
			String responseString = helper.SendRequestAPI(interstitialAdapter.getRation().rurl, json);
			LannoToLog.i("adsample SDK", "LeFeeAdsInterstitialAdapter ad content == " + responseString);
			JSONObject responseObj = new JSONObject(responseString);
			interstitialAdapter.dataJson = responseObj.getJSONObject("data");
			JSONArray nwsarray = null;
			// A missing "nws" key leaves the array null rather than failing the request.
			try {
				nwsarray = interstitialAdapter.dataJson.getJSONArray("nws");
			} catch (Exception e) {
			}
			
			if (nwsarray != null && nwsarray.length() > 0) {
				ArrayList<LannoToRation> rations = LannoToInterstitialAdapter.parseRations(nwsarray);
				// The array can be non-empty yet parse to no rations, which falls back to the API
				// ad just as a missing array does.
				if (rations.size() > 0) {
					interstitialAdapter.eventRelay = new InterstitialEventRelay(interstitialAdapter, rations);
				} else {
					LannoToLog.e("adsample SDK", "nws节点，解析后的list异常，展示api广告");
					// 这里要根据响应的字典 展示api广告
					try {
						String url = interstitialAdapter.dataJson.getString("ad");
						interstitialAdapter.handleApiAd(url);
					} catch (Exception e) {
						e.printStackTrace();
						// Without an "ad" URL there is nothing to show, so the request is reported
						// as failed.
						interstitialAdapter.sendInterstitialRequestResult(false);
					}
				}
			} else {
				LannoToLog.e("adsample SDK", "没有nws节点，展示api广告");
				// 这里要根据响应的字典 展示api广告
				try {
					String url = interstitialAdapter.dataJson.getString("ad");
					interstitialAdapter.handleApiAd(url);
				} catch (Exception e1) {
					e1.printStackTrace();
					interstitialAdapter.sendInterstitialRequestResult(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LannoToLog.e("adsample SDK", "LeFeeAdsAdapter api RequestAd error : " + e.getMessage());
			// Any network or parse error reports the request as failed.
			interstitialAdapter.sendInterstitialRequestResult(false);
		}
	}
	
}
