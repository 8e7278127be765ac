/*
 * Holds one ad entry as plain fields; the click and impression tracker lists are kept as raw JSON
 * array text and turned into string arrays only when read.
 */
package com.zennorel.android.sdk.beans;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @ClassName: Ad
 */
public class Ad {
    private int action;
    private String adid;
    private String adm;
    private String clk_link;
    /**
     * Raw JSON array text, for example ["u1","u2"], which is parsed again on each call to
     * getClk_trackers.
     */
    private String clk_trackers;
    private int crt_type;
    private Download download;
    private int h;
    private String imp_trackers;
    private int nwid;
    private int w;
    
    public int getAction() {
        return action;
    }
    
    public String getAdid() {
        return adid;
    }
    
    public String getAdm() {
        return adm;
    }
    
    public String getClk_link() {
        return clk_link;
    }
    
    /**
     * Builds a new array on every call by parsing the stored text, so callers never share one
     * array; text that is not a JSON array yields an empty array instead of an exception, and
     * ["a","b"] yields {"a","b"}.
     */
    public String[] getClk_trackers() {
    	JSONArray array;
		try {
			array = new JSONArray(clk_trackers);
	        String[] temp = new String[array.length()];
	        for(int i=0;i<temp.length;i++){
	        	temp[i] = array.getString(i);
	        }
	        return temp;
		} catch (JSONException e) {
		}
    	return new String[0];
    }
    
    public int getCrt_type() {
        return crt_type;
    }
    
    public Download getDownload() {
        return download;
    }
    
    public int getH() {
        return h;
    }
    
    /**
     * Same parsing as getClk_trackers, applied to imp_trackers, with the same empty-array result
     * when the text does not parse.
     */
    public String[] getImp_trackers() {
    	JSONArray array;
		try {
			array = new JSONArray(imp_trackers);
	        String[] temp = new String[array.length()];
	        for(int i=0;i<temp.length;i++){
	        	temp[i] = array.getString(i);
	        }
	        return temp;
		} catch (JSONException e) {
		}
    	return new String[0];
    }
    
    public int getNwid() {
        return nwid;
    }
    
    public int getW() {
        return w;
    }
    
    public void setAction(int action) {
        this.action = action;
    }
    
    public void setAdid(String adid) {
        this.adid = adid;
    }
    
    public void setAdm(String adm) {
        this.adm = adm;
    }
    
    public void setClk_link(String clkLink) {
        clk_link = clkLink;
    }
    
    public void setClk_trackers(String clkTrackers) {
        clk_trackers = clkTrackers;
    }

    public void setCrt_type(int crtType) {
        crt_type = crtType;
    }
    
    public void setDownload(Download download) {
        this.download = download;
    }
    
    public void setH(int h) {
        this.h = h;
    }
    
    public void setImp_trackers(String impTrackers) {
        imp_trackers = impTrackers;
    }
    
    public void setNwid(int nwid) {
        this.nwid = nwid;
    }
    
    public void setW(int w) {
        this.w = w;
    }
}
