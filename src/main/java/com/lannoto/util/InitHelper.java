/*
 * Each init call starts a new thread whose only work is invoking the callback, so the callback
 * must move to the main thread before touching views.
 */
package com.lannoto.util;

import android.content.Context;

/**
 * The SDK's start step before a config fetch. It calls back on a thread of its own, so the caller's
 * thread is never held.
 */
public final class InitHelper {

	public void init(final InitCallback callback, Context context) {
		new Thread() {
			@Override
			public void run() {
				callback.onInitFinished();
			}
		}.start();
	}
}
