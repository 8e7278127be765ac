/*
 * Requests config from the server with the timestamp of the currently applied config. On success
 * it loads the browser list, caches the result under the shared key and applies it. A failed
 * request leaves any applied config as it is and never calls nextSource, so this source ends the
 * chain.
 */
package com.lannoto.controller.adlefeeconfigsource.fast;

import com.lannoto.ads.LannoToHelper;
import com.lannoto.controller.adlefeeconfigsource.LannoToConfigCenter;
import com.lannoto.controller.adlefeeconfigsource.ConfigRequester;
import com.lannoto.controller.adlefeeconfigsource.ConfigResult;
import com.lannoto.controller.adlefeeconfigsource.ConfigSourceBase;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToExtra;
import com.lannoto.util.LannoToLog;

public final class FastServiceConfigSource extends ConfigSourceBase {

	public FastServiceConfigSource(
			LannoToConfigInterface lannotoConfigInterface) {
		super(lannotoConfigInterface);
	}

	@Override
	public final void startGetInfo() {
		if (null == configInterface) {
			LannoToLog.i("adslefee SDK",
					"adslefeeConfigServiceSource refreshConfig adslefeeConfigInterface is null");
			return;
		}

		LannoToConfigCenter configCenter = configInterface
				.getadslefeeConfigCenter();

		if (null == configCenter) {
			LannoToLog.e("adslefee SDK", "configCenter is null");
			return;
		}

		if (null == configCenter.configDataList) {
			LannoToLog.i("adslefee SDK",
					"adslefeeConfigServiceSource refreshConfig configList is null");
			return;
		}

		// 开始获取服务端时间戳
		String timestamp = "";

		// 如果rom中有数据的话
		if (configCenter.configDataList.size() > 0) {
			// The timestamp stays empty when the list is empty or the applied config has no extra.
			LannoToExtra extra = configCenter.configDataList
					.getConfig(false).getExtra();

			if (null != extra) {
				timestamp = extra.timestamp;
			}
		}

		// Ad type 2 always sends "0", whatever timestamp the applied config carries.
		if (configCenter.getAdType() == 2) {
			timestamp = "0";
		}

		LannoToLog.i("adslefee SDK", "Config timeStamp is :"
				+ timestamp);

		// 开始请求后台
		ConfigRequester cs = new ConfigRequester(configInterface,
				timestamp);

		// 获取请求后台数据
		ConfigResult rom_now = cs.requestConfig();

		// 如果rom不为空
		if (null != rom_now) {
			// The key parts are read again here; appid "a1", type 2 and "US" cache under "a12US".
			LannoToLog.i("adslefee SDK",
					"adslefeeConfigCallService configData is not null");
			// 获取key
			String appid = configCenter.getAppid();

			// 类型
			int adType = configCenter.getAdType();

			// 国家码
			String countryCode = configCenter.getCountryCode();

			LannoToHelper.loadBrowserList(configInterface
					.getActivityReference().get());

			// 存入ram
			LannoToConfigCenter.configCache.put(appid + adType + countryCode,
					rom_now);

			LannoToLog.d("adslefee SDK", "splash getinfo the rom");

			// Runs after the cache write, so a later RAM lookup with the same appid, type and
			// country finds this result.
			configCenter.configDataList.applyConfig(rom_now);

		} else {
			// 如果rom为空
			LannoToLog.i("adslefee SDK",
					"adslefeeConfigCallService configData is null");

			// 如果rom中有数据的话
			if (configCenter.configDataList.size() > 0) {
				// 如果存在，则不需要操作
			}
		}
	}
}
