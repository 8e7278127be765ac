/*
 * Runnable that continues its owner's chain from a scheduler: it reads owner.nextSource when it
 * runs, not when it is built, and calls that source if present.
 */
package com.lannoto.controller.adlefeeconfigsource.fast;

import com.lannoto.util.LannoToLog;

final class FastRefreshTask implements Runnable {
	private FastRomConfigSource owner;
	public FastRefreshTask(FastRomConfigSource source, String currentTimeStamp, FastRomConfigSource owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// 执行service

		LannoToLog.i("adslefee SDK", "Runnable call service");

		if (null != owner.nextSource)
			owner.nextSource.startGetInfo();
	}

}
