package com.lannoto.controller.adlefeeconfigsource.fast;

import com.lannoto.util.LannoToLog;

/**
 * When run, calls the owning ROM source's nextSource, if it has one.
 */
final class FastRefreshTask implements Runnable {
	private FastRomConfigSource owner;
	public FastRefreshTask(FastRomConfigSource owner, String currentTimeStamp, FastRomConfigSource lannotoConfigRomFast) {
		this.owner = lannotoConfigRomFast;
	}

	@Override
	public final void run() {
		// 执行service

		LannoToLog.i("adslefee SDK", "Runnable call service");

		if (null != owner.nextSource)
			owner.nextSource.startGetInfo();
	}

}
