/*
 * An immutable copy of one ad object, read once in the constructor through the opt getters, so
 * missing keys give defaults instead of exceptions.
 */
package com.lannoto.model.obj;

import org.json.JSONObject;

/**
 * One ad of the SDK's own networks (data.ad of an ad response): type 2 is a page at hurl, any
 * other type is the markup html; curl, when set, is where a tap leads, and clk 0 turns taps off.
 */
public final class LannoToBean {

	private final String adid;
	private final int type;
	private final String hurl;
	private final String html;
	private final String curl;
	private final int clk;

	public LannoToBean(JSONObject ad) {
		adid = ad.optString("adid");
		type = ad.optInt("type");
		hurl = ad.optString("hurl");
		html = ad.optString("html");
		curl = ad.optString("curl");
		// A missing clk defaults to 1, leaving taps on; other missing numbers become 0 and missing
		// strings "".
		clk = ad.optInt("clk", 1);
	}

	public String getAdid() {
		return adid;
	}

	public int getType() {
		return type;
	}

	public String getHurl() {
		return hurl;
	}

	public String getHtml() {
		return html;
	}

	public String getCurl() {
		return curl;
	}

	public int getClk() {
		return clk;
	}
}
