/*
 * Runs one configuration refresh on the scheduler for a shared ConfigSourceBase. It reloads the
 * config center from the interface, then builds a three-stage chain of sources, express or normal
 * depending on the config's mode, and starts the first stage. Afterwards it checks the config data
 * list. If the list is non-empty, it stops the retry timer and tells the interface that ads can
 * load. If the list is empty, ad types other than 2 get a 60-second retry through ConfigTimerTask,
 * and type 2 reports to the interface instead.
 */
package com.lannoto.controller.adlefeeconfigsource;

import com.lannoto.controller.adlefeeconfigsource.fast.FastRamConfigSource;
import com.lannoto.controller.adlefeeconfigsource.fast.FastRomConfigSource;
import com.lannoto.controller.adlefeeconfigsource.fast.FastServiceConfigSource;
import com.lannoto.controller.adlefeeconfigsource.normal.NormalRamConfigSource;
import com.lannoto.controller.adlefeeconfigsource.normal.NormalRomConfigSource;
import com.lannoto.controller.adlefeeconfigsource.normal.NormalServiceConfigSource;
import com.lannoto.util.LannoToLog;

import java.util.Timer;

/**
 * 内部线程
 * 
 */
final class ConfigRefreshTask implements Runnable {
	/**
	 * 配置信息父类
	 */
	private ConfigSourceBase source;

	ConfigRefreshTask(final ConfigSourceBase source) {
		super();
		this.source = source;
	}

	@Override
	public final void run() {
		if (source.configInterface == null) {
			LannoToLog
					.e("adslefee SDK",
							"adslefeeConfigSource refreshConfig adslefeeConfigInterface is null");
			return;
		}

		source.config = source.configInterface.getadslefeeConfigCenter();

		if (source.config == null) {
			LannoToLog.e("adslefee SDK", "configCenter is null");
			return;
		}
		if (source.config.isExpressMode()) {
			LannoToLog.i("adslefee SDK", "ad is expressModel");
			source.expressOne = new FastRamConfigSource(
					source.configInterface);
			source.expressTwo = new FastRomConfigSource(
					source.configInterface);
			source.expressThree = new FastServiceConfigSource(
					source.configInterface);

			// Only the first stage is started here; the other two are reachable just through these
			// nextSource links.
			source.expressOne.nextSource = source.expressTwo;
			source.expressTwo.nextSource = source.expressThree;
			source.expressOne.startGetInfo();
		} else {
			LannoToLog.i("adslefee SDK", "ad is not expressModel");
			source.normalOne = new NormalRamConfigSource(
					source.configInterface);
			source.normalTwo = new NormalRomConfigSource(
					source.configInterface);
			source.normalThree = new NormalServiceConfigSource(
					source.configInterface);

			source.normalOne.nextSource = source.normalTwo;
			source.normalTwo.nextSource = source.normalThree;
			source.normalOne.startGetInfo();
		}

		LannoToLog.i("adslefee SDK", "get config ok");
		LannoToLog.i("adslefee SDK", "configList size:"
				+ source.config.configDataList.size());

		if (source.config.configDataList.size() > 0) {
			// 如果获取到了广告数据，停掉循环获取配置信息的计时器
			source.destroyGetInfoTimer();

			source.configInterface.isReadyLoadAd();

		} else {
			if (source.config.getAdType() != 2) {
				LannoToLog.d("adslefee SDK", "startGetInfoTimer");
				if (source.configInterface != null) {
					if (source.configInterface.isGetinfoRefresh()) {
						// Any earlier timer is cancelled first, so at most one retry is pending.
						// The new timer fires once after 60000 ms, and ConfigTimerTask calls
						// startGetInfo again if refresh is still wanted.
						source.destroyGetInfoTimer();
						source.infoTimer = new Timer();
						source.infoTimer.schedule(new ConfigTimerTask(source),
								60000L);
					} else {
						// With refresh turned off, the timer is dropped and no retry is scheduled.
						source.destroyGetInfoTimer();
					}
				}
			} else {
				source.configInterface.isSplashNotGetInfo();
			}
		}
	}
}
