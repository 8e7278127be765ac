/*
 * Plain holder for one network entry of a Response, with a key, ratio, timeout, istop and
 * netowerkid; nothing is validated or derived.
 */
package com.zennorel.android.sdk.beans;

/**
 * @ClassName: Network
 */
public class Network {
    
    private int istop;
    private String key;
    private int netowerkid;
    private int ratio;
    private int timeout;
    
    public int getIstop() {
        return istop;
    }
    
    public String getKey() {
        return key;
    }
    
    public int getNetowerkid() {
        return netowerkid;
    }
    
    public int getRatio() {
        return ratio;
    }
    
    public int getTimeout() {
        return timeout;
    }
    
    public void setIstop(int istop) {
        this.istop = istop;
    }
    
    public void setKey(String key) {
        this.key = key;
    }
    
    public void setNetowerkid(int netowerkid) {
        this.netowerkid = netowerkid;
    }
    
    public void setRatio(int ratio) {
        this.ratio = ratio;
    }
    
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
