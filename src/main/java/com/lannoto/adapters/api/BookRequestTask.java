/*
 * Fetches a book ad from the ration's request URL and decides how to serve it. The request JSON is
 * posted and the response's "data" object is stored on the adapter. A present, non-empty "nws"
 * array becomes a list of rations handed to BookCoreListener, which starts the waterfall. Without
 * "nws", the response's "ad" URL is served through handleApiAd.
 */
package com.lannoto.adapters.api;

import com.lannoto.controller.LannoToNetWorkHelper;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class BookRequestTask implements Runnable{

	private LannoToBookAdapter bookAdapter;
	
	BookRequestTask(LannoToBookAdapter bookAdapter){
		this.bookAdapter = bookAdapter;
	}
	
	@Override
	public final void run() {
		try {
			
			String json = bookAdapter.buildRequestJson(bookAdapter.config, bookAdapter.context);
			
			LannoToLog.i("adsample SDK", "sample ad req url == " + bookAdapter.getRation().rurl);
			
			LannoToLog.i("adsample SDK", "Sample ad req json == " + json);
			
			LannoToNetWorkHelper helper = new LannoToNetWorkHelper(12000);
			
			String responseString = helper.SendRequestAPI(bookAdapter.getRation().rurl, json);
			
			LannoToLog.i("adsample SDK", "Sample ad content == " + responseString);
			
			JSONObject responseObj = new JSONObject(responseString);
			
			bookAdapter.dataJson = responseObj.getJSONObject("data");
			
			JSONArray nwsarray = null;
			// A missing "nws" key is swallowed, leaving the array null so the API ad path below is
			// taken instead of failing.
			try {
				nwsarray = bookAdapter.dataJson.getJSONArray("nws");
			} catch(Exception e) {}
			
			if(nwsarray != null && nwsarray.length() > 0) {
				ArrayList<LannoToRation> rations  = new ArrayList<LannoToRation>();
				
				for (int i = 0; i < nwsarray.length(); i++) {
					JSONObject rationObj = nwsarray.getJSONObject(i);
					LannoToRation ration = new LannoToRation();
					
					// nwid, key and tracks are required: a missing one throws to the outer catch
					// and the whole request reports failure, while to and rurl default to 0 and
					// empty.
					ration.nwid = rationObj.getInt("nwid");
					ration.key = rationObj.getString("key");
					try {
						ration.to = rationObj.getInt("to");
					} catch(Exception e) {
						ration.to =0;
					}
					try {
						ration.rurl = rationObj.getString("rurl");
					} catch(Exception e) {
						ration.rurl ="";
					}
					// 解析追踪类
					JSONObject tracks = rationObj.getJSONObject("tracks");
					// Each tracking list is kept as its JSON array text, or as empty when absent,
					// for parseTracks to read later.
					try {
						ration.s2s_req = tracks.getJSONArray("req").toString();
					} catch(Exception e) {
						ration.s2s_req ="";
					}
					try {
						ration.s2s_dev = tracks.getJSONArray("dev").toString();
					} catch(Exception e) {
						ration.s2s_dev ="";
					}
					try {
						ration.s2s_imp = tracks.getJSONArray("imp").toString();
					} catch(Exception e) {
						ration.s2s_imp ="";
					}
					try {
						ration.s2s_clk = tracks.getJSONArray("clk").toString();
					} catch(Exception e) {
						ration.s2s_clk ="";
					}
					rations.add(ration);
				}
				new BookCoreListener(bookAdapter, rations);
			} else {
				LannoToLog.e("adsample SDK", "没有nws节点，展示api广告");
				// 展示api广告
				try {
					String url = bookAdapter.dataJson.getString("ad");
					bookAdapter.handleApiAd(url);
				} catch (Exception e1) {
					e1.printStackTrace();
					bookAdapter.notifyResult(false, bookAdapter.count);
				}
			}
		} catch (Exception e) {
			// Any network, parse or required-field error ends here as a failed result.
			LannoToLog.e("adsample SDK", "LannoToNativeAdapter api RequestAd error : " + e.getMessage());
			bookAdapter.notifyResult(false, bookAdapter.count);
		}
	}
	
}
