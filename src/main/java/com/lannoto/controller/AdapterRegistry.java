/*
 * Holds a lazily created process-wide registry instance and a static map from string keys to
 * adapters; each is built on its first access and then handed to every later caller.
 */
package com.lannoto.controller;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.util.LannoToLog;

import java.util.HashMap;

public final class AdapterRegistry {

	private static AdapterRegistry instance = null;
	private static HashMap<String, LannoToAdapter> adapterMap = null;

	public static AdapterRegistry getInstance() {
		if (instance == null) {
			instance = new AdapterRegistry();
		}
		LannoToLog.d("adslefee SDK", "adslefeeSendClickSingleton : " + instance);
		return instance;
	}

	public static HashMap<String, LannoToAdapter> getAdapterMap() {
		if (null == adapterMap) {
			adapterMap = new HashMap<String, LannoToAdapter>();
		}
		return adapterMap;
	}

}
