/*
 * Describes one ad provider entry: its id, ratio, priority, timeout, a packed list of keys per ad
 * type, and the shared global settings. The copy constructor duplicates every field, so a copy's
 * own values can change without touching the source, but both copies refer to the same
 * AwGlobalBean.
 */
package com.zennorel.android.sdk.beans;

import com.zennorel.android.sdk.publish.enumbean.ProviderID;

/**
 * @ClassName: AwProviderBean
 */
public final class AwProviderBean {
	private int providerId;
	private int ratio;
	private int priority;
	/**
	 * Keys joined by "##", one for each ad type in order, and read back through getKey.
	 */
	private String keyList;
	private AwGlobalBean global;
	private int timeout;
	
	
	public AwProviderBean() {
	}

    public AwProviderBean(AwProviderBean providerBean) {
        this.providerId = providerBean.getProviderId();
		this.ratio = providerBean.getRatio();
		this.priority = providerBean.getPriority();
		this.keyList = providerBean.getKeyList();
		this.timeout = providerBean.getTimeout();
		this.global = providerBean.getGlobal();
    }

	public final AwGlobalBean getGlobal() {
		return global;
	}

	public final int getProviderId() {
		return providerId;
	}

	public final String getKeyList() {
		return keyList;
	}

	/**
	 * Key for a 1-based ad type from keyList split on "##": for "a##b", adType 2 gives "b". A
	 * null or empty keyList, or too few parts, gives "".
	 */
	public final String getKey(int adType) {
		String key = "";
		if (keyList != null && keyList.length() > 0) {
			// split drops trailing empty strings, so "a##" gives a single part and adType 2 then
			// falls back to "".
			String[] strs = keyList.split("##");
			if (strs != null && strs.length >= adType)
				key = strs[adType - 1];
		}
		return key;
	}

	public final int getTimeout() {
		return timeout;
	}

	public final int getPriority() {
		return priority;
	}

	/**
	 * providerId is looked up by its decimal text, e.g. 12 becomes "12".
	 */
	public final String getProviderName() {
		return ProviderID.getProviderNameByID(providerId+"");
	}

	public final int getRatio() {
		return ratio;
	}

	public final void setGlobal(AwGlobalBean global) {
		this.global = global;
	}

	public final void setProviderId(int providerId) {
		this.providerId = providerId;
	}

	public final void setKeyList(String keyList) {
		this.keyList = keyList;
	}

	public final void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public final void setPriority(int priority) {
		this.priority = priority;
	}

	public final void setRatio(int ratio) {
		this.ratio = ratio;
	}
	
}
