/*
 * Looks up config in the static cache that all sources share, under appid + ad type + country
 * code, and applies it on a hit. A miss, including an empty cache, passes control to nextSource. A
 * hit stops here for this call and leaves nextSource set for later calls.
 */
package com.lannoto.controller.adlefeeconfigsource.normal;

import com.lannoto.controller.adlefeeconfigsource.LannoToConfigCenter;
import com.lannoto.controller.adlefeeconfigsource.ConfigResult;
import com.lannoto.controller.adlefeeconfigsource.ConfigSourceBase;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.util.LannoToLog;

public final class NormalRamConfigSource extends ConfigSourceBase {

	public NormalRamConfigSource(LannoToConfigInterface lannotoConfigInterface) {
		super(lannotoConfigInterface);
	}

	@Override
	public final void startGetInfo() {
		if (null == configInterface) {
			LannoToLog.i("adslefee SDK", "adslefeeConfigRamSourceNormal refreshConfig adslefeeLayout is null");
			return;
		}

		LannoToConfigCenter configCenter = configInterface.getadslefeeConfigCenter();

		if (null == configCenter) {
			LannoToLog.e("adslefee SDK", "configCenter is null");
			return;
		}

		// Stays null when the cache is empty, which takes the miss branch without building a key.
		ConfigResult ram = null;
		// 从缓存单元获取配置数据
		if (LannoToConfigCenter.configCache.size() > 0) {

			// 获取key
			String cacheKey = configCenter.getAppid() + configCenter.getAdType() + configCenter.getCountryCode();

			// 缓存不为空
			ram = LannoToConfigCenter.configCache.get(cacheKey);
		}

		if (null == ram) {
			LannoToLog.i("adslefee SDK", "ram is null");
			if (null != nextSource)
				nextSource.startGetInfo();
		} else {
			LannoToLog.i("adslefee SDK", "ram is no null");
			// With no config list the hit is dropped and no next source runs.
			if (null == configCenter.configDataList)
				return;
			configCenter.configDataList.applyConfig(ram);
		}
	}

}
