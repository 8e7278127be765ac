/*
 * Carries app-wide request settings that provider beans reference. The three-argument constructor
 * fills local defaults, taking reqIP from AdapterConfig.jarDirectory and setting isJH false. The
 * server-result constructor takes the IP and retry limit from an AwResultBean and sets isJH true.
 */
package com.zennorel.android.sdk.beans;

import com.zennorel.android.sdk.config.AdapterConfig;

/**
 * @ClassName: AwGlobalBean
 */
public final class AwGlobalBean {
	private String AppID;
	private String channelID;
	private String adspaceId;
	private String reqIP;
    private String versionName;
    /**
     * Defaults to true, so the no-argument constructor leaves it true; only the three-argument
     * constructor sets it false.
     */
    private boolean isJH = true;
    private int retryLimit;
    private int incentived;
    private boolean canManualCancel;
    private int optimization;

	/**
	 * Every field keeps its Java default here except isJH, which stays true.
	 */
	public AwGlobalBean() {
		
	}
	
	/**
	 * Fills defaults of no retries, incentived 1 and manual cancel allowed; adspaceId stays null
	 * until setAdspaceId is called.
	 */
	public AwGlobalBean(String AppID,String channelID,String version) {
		this.AppID = AppID;
		this.channelID = channelID;
		this.versionName = version;
		this.reqIP = AdapterConfig.jarDirectory;
		this.retryLimit = 0;
		this.incentived = 1;
		this.canManualCancel = true;
		this.isJH = false;
	}
	
	/**
	 * Values from a server result: its retry limit, and a manualCancel of 0 disables manual cancel
	 * while any other value enables it.
	 */
	public AwGlobalBean(AwResultBean resultBean,String AppID, String adspaceId,String channelID,String version) {
		this.AppID = AppID;
		this.channelID = channelID;
		this.adspaceId = adspaceId;
		this.versionName = version;
		this.reqIP = resultBean.getIp();
		this.retryLimit = resultBean.getRetryLimit();
		// incentived is fixed at 1 rather than read from the result.
		this.incentived = 1;
		this.canManualCancel = resultBean.getManualCancel()==0 ? false : true;
		this.isJH = true;
	}

	public final boolean canManualCancel() {
        return canManualCancel;
    }

	public final String getAdspaceId() {
		return adspaceId;
	}

	public final String getAppID() {
		return AppID;
	}

	public final String getChannelID() {
		return channelID;
	}

	public final int getIncentived() {
		return incentived;
	}

	public final int getOptimization() {
		return optimization;
	}

	public final String getReqIP() {
		return reqIP;
	}

	public final int getRetryLimit() {
		return retryLimit;
	}

	public final String getVersionName() {
        return versionName;
    }

	public final boolean isJH() {
		return isJH;
	}

	public final void setAdspaceId(String adspaceId) {
		this.adspaceId = adspaceId;
	}

	public final void setJH(boolean isJH) {
		this.isJH = isJH;
	}

	public final void setReqIP(String reqIP) {
		this.reqIP = reqIP;
	}

	
}
