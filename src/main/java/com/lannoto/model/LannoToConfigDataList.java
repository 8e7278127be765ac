/*
 * Holds the active config and at most one pending newer one. Every method is synchronized, so
 * fetch threads and the request loop see a consistent pair.
 */
package com.lannoto.model;

import com.lannoto.controller.adlefeeconfigsource.ConfigResult;

/**
 * The config a view works from. applyConfig replaces it at once; updateConfig keeps a newer one
 * aside until getConfig(true) takes it up at the start of the next round of requests.
 */
public final class LannoToConfigDataList {

	private ConfigResult current;

	private ConfigResult update;

	public synchronized void applyConfig(ConfigResult config) {
		current = config;
		// Clearing update keeps an older pending config from replacing this one at the next
		// getConfig(true).
		update = null;
	}

	public synchronized void updateConfig(ConfigResult config) {
		// With nothing in use yet, the first config takes effect at once instead of waiting for a
		// round.
		if (current == null) {
			current = config;
		} else {
			update = config;
		}
	}

	/**
	 * The number of rations in the config in use.
	 */
	public synchronized int size() {
		return current == null ? 0 : current.getRations().size();
	}

	public synchronized ConfigResult getConfig(boolean takeUpdate) {
		if (takeUpdate && update != null) {
			current = update;
			update = null;
		}
		return current;
	}
}
