/*
 * Fires once after the retry delay. It restarts config fetching on the owning source only while
 * the interface still asks for refresh; otherwise it cancels the owner's timer.
 */
package com.lannoto.controller.adlefeeconfigsource;

import com.lannoto.util.LannoToLog;

import java.util.TimerTask;

/**
 * 计时器线程
 * 
 */
final class ConfigTimerTask extends TimerTask {
	/**
	 * 配置信息父类
	 */
	private ConfigSourceBase ownerSource;

	ConfigTimerTask(final ConfigSourceBase source) {
		super();
		this.ownerSource = source;
	}

	@Override
	public final void run() {
		LannoToLog.d("adslefee SDK", "getInfoStart");
		if (null != ownerSource.configInterface
				&& ownerSource.configInterface.isGetinfoRefresh()) {
			ownerSource.startGetInfo();
		} else {
			ownerSource.destroyGetInfoTimer();
		}
	}

}
