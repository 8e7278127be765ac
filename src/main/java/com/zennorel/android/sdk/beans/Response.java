/*
 * Top-level holder for a response, grouping a list of Ad entries and a list of Network entries
 * with a status code, message, IP and sid; neither list is created here.
 */
package com.zennorel.android.sdk.beans;

import java.util.List;

/**
 * @ClassName: Response
 */
public class Response {
    /**
     * Both lists stay null until they are set, so readers must handle null as well as an empty
     * list.
     */
    private List<Ad> ad;
    private String ip;
    private String msg;
    private List<Network> network;
    private String sid;
    private int statuscode;
    
    public List<Ad> getAd() {
        return ad;
    }
    
    public String getIp() {
        return ip;
    }
    
    public String getMsg() {
        return msg;
    }
    
    public List<Network> getNetwork() {
        return network;
    }
    
    public String getSid() {
        return sid;
    }
    
    public int getStatuscode() {
        return statuscode;
    }
    
    public void setAd(List<Ad> ad) {
        this.ad = ad;
    }
    
    public void setIp(String ip) {
        this.ip = ip;
    }
    
    public void setMsg(String msg) {
        this.msg = msg;
    }
    
    public void setNetwork(List<Network> network) {
        this.network = network;
    }
    
    public void setSid(String sid) {
        this.sid = sid;
    }
    
    public void setStatuscode(int statuscode) {
        this.statuscode = statuscode;
    }
    
}
