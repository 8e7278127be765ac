/*
 * Gathers one impression or click report into a JSON object and posts it in the background.
 * Callers fill it through the setters and the live map from getNidAndType, then call send.
 */
package com.lannoto.controller.count;

import android.content.Context;

import com.lannoto.controller.LannoToNetWorkHelper;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToRequestDomain;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * What an impression or click report carries: the app (sid, pkg), the ad type (at), the config's
 * tracks and scid, the network shown as "nwid|kid|ciid" (nidAndType) and the ad's id.
 */
public class LannoToCount {

	private final JSONObject data = new JSONObject();

	private final HashMap<String, String> nidAndType = new HashMap<String, String>();

	public LannoToCount(Context context) {
		put("pkg", context.getPackageName());
	}

	/**
	 * JSONObject.put declares a checked JSONException, so every setter goes through here and a
	 * rejected value is only logged.
	 */
	private void put(String name, Object value) {
		try {
			data.put(name, value);
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK", e.getMessage());
		}
	}

	public void setSid(String sid) {
		put("sid", sid);
	}

	public void setAt(int at) {
		put("at", at);
	}

	public void setTracks(String tracks) {
		put("tracks", tracks);
	}

	public void setScid(int scid) {
		put("scid", scid);
	}

	public void setReq_issued_adid(String adid) {
		put("adid", adid);
	}

	/**
	 * Returns the live map, not a copy; entries put into it appear in the next send.
	 */
	public HashMap<String, String> getNidAndType() {
		return nidAndType;
	}

	/**
	 * Posts the report to the server's /imp or /clk (kind) on a thread of its own.
	 */
	public void send(final String kind) {
		// Replaces any earlier nws, so a second send carries the map as it is then.
		put("nws", new JSONObject(nidAndType));
		// The body is fixed on the caller's thread, so setter calls after send do not alter the
		// report in flight.
		final String body = data.toString();
		new Thread() {
			@Override
			public void run() {
				new LannoToNetWorkHelper().SendRequest(LannoToRequestDomain.getPolymerization_Url() + "/" + kind, body);
			}
		}.start();
	}
}
