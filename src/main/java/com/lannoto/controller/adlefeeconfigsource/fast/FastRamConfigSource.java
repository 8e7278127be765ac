/*
 * Looks up config in the static in-memory cache that all sources share, and applies it on a hit.
 * On a miss or an empty cache it passes control to nextSource. A hit also clears nextSource, so
 * later calls on this instance never reach a further source.
 */
package com.lannoto.controller.adlefeeconfigsource.fast;

import com.lannoto.controller.adlefeeconfigsource.LannoToConfigCenter;
import com.lannoto.controller.adlefeeconfigsource.ConfigResult;
import com.lannoto.controller.adlefeeconfigsource.ConfigSourceBase;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.util.LannoToLog;

public final class FastRamConfigSource extends ConfigSourceBase {

	public FastRamConfigSource(LannoToConfigInterface lannotoConfigInterface) {
		super(lannotoConfigInterface);
	}

	@Override
	public final void startGetInfo() {
		if (null == configInterface) {
			LannoToLog.i("adslefee SDK", "adslefeeConfigRamSourceFast refreshConfig adslefeeLayout is null");
			return;
		}

		LannoToConfigCenter configCenter = configInterface.getadslefeeConfigCenter();

		if (null == configCenter) {
			LannoToLog.e("adslefee SDK", "configCenter is null");
			return;
		}

		// Stays null when the cache is empty, which skips building the key. The key joins appid,
		// ad type and country code, so "a1", 3 and "US" give "a13US".
		ConfigResult ram;
		// 从缓存单元获取配置数据
		if (LannoToConfigCenter.configCache.size() > 0) {
			LannoToLog.i("adslefee SDK", "ramConfig size > 0");
			// 获取key
			String cacheKey = configCenter.getAppid() + configCenter.getAdType() + configCenter.getCountryCode();

			// 缓存不为空
			ram = LannoToConfigCenter.configCache.get(cacheKey);
		} else {
			ram = null;
		}

		if (null == ram) {
			// 缓存为空 执行下一个步骤
			LannoToLog.i("adslefee SDK", "ram is null");
			if (null != nextSource)
				nextSource.startGetInfo();
		} else {

			LannoToLog.i("adslefee SDK", "ram is not null");

			// With no config list the hit is dropped and nextSource is kept.
			if (null == configCenter.configDataList)
				return;
			configCenter.configDataList.applyConfig(ram);

			// 获取ram成功，不再执行下一个步骤
			nextSource = null;
		}
	}
}
