/*
 * Records one ad event for reporting: its type, action, result, interface, ids and key, with a
 * request count and duration. The event time is stamped once, at construction.
 */
package com.zennorel.android.sdk.beans;

/**
 * @ClassName: AwListBean
 */
public class AwListBean {
    private String adType;
    private String action;
    private String result;
    private String interfaceType;
    private String pid;
    private String providerID;
    private String key;
    /**
     * Unix time in whole seconds as decimal text, fixed when the bean is created.
     */
    private String eventTime;
    private int requestCount;
    private long requestDuration;
    
    public AwListBean(String adtype, String action, String result,
            String interfaceType, String pid, String providerID, String key,
            int requestCount, long requestDuration) {
        super();
        this.adType = adtype;
        this.action = action;
        this.result = result;
        this.interfaceType = interfaceType;
        this.pid = pid;
        this.providerID = providerID;
        this.key = key;
        // Integer division drops the milliseconds, so 12345 ms becomes "12".
        this.eventTime = String.valueOf(System.currentTimeMillis()/1000);
        this.requestCount = requestCount;
        this.requestDuration = requestDuration;
    }

    public String getAction() {
        return action;
    }
    
    public String getAdType() {
        return adType;
    }
    
    public String getEventTime() {
        return eventTime;
    }
    
    public String getInterfaceType() {
        return interfaceType;
    }

    public String getKey() {
        return key;
    }
    
    public String getPid() {
        return pid;
    }
    
    public String getProviderID() {
        return providerID;
    }

    public long getRequestDuration() {
        return requestDuration;
    }

    public int getRequestCount() {
        return requestCount;
    }
    
    public String getResult() {
        return result;
    }
    
    /**
     * key, requestCount and requestDuration are the only fields that can change after
     * construction; eventTime keeps the construction time even when these are updated.
     */
    public void setKey(String key) {
        this.key = key;
    }
    
    public void setRequestDuration(long requestDuration) {
        this.requestDuration = requestDuration;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }
    
    
}
