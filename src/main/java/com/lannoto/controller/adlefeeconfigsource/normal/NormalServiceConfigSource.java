/*
 * Requests config from the server using the timestamp of the currently applied config. On success
 * it loads the browser list, caches the result under the shared key and passes it to updateConfig
 * rather than applyConfig. When the request fails, nextSource runs only if no config is applied
 * yet, so existing config is kept and a fallback is tried only from an empty list.
 */
package com.lannoto.controller.adlefeeconfigsource.normal;

import com.lannoto.ads.LannoToHelper;
import com.lannoto.controller.adlefeeconfigsource.LannoToConfigCenter;
import com.lannoto.controller.adlefeeconfigsource.ConfigRequester;
import com.lannoto.controller.adlefeeconfigsource.ConfigResult;
import com.lannoto.controller.adlefeeconfigsource.ConfigSourceBase;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToExtra;
import com.lannoto.util.LannoToLog;

public final class NormalServiceConfigSource extends ConfigSourceBase {

	public NormalServiceConfigSource(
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
			// An empty list, or an applied config without extra, leaves the timestamp empty;
			// unlike the fast service source, no ad type forces a value.
			LannoToExtra extra = configCenter.configDataList
					.getConfig(false).getExtra();

			if (null != extra) {
				timestamp = extra.timestamp;
			}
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
			// The key joins appid, ad type and country code, so "a1", 3 and "US" give "a13US", the
			// same key the RAM sources read.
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

			// Runs after the cache write, so the cache already holds the result when the list is
			// updated.
			configCenter.configDataList.updateConfig(rom_now);
		} else {
			// 如果rom为空
			LannoToLog.i("adslefee SDK",
					"adslefeeConfigCallService configData is null");

			// 如果rom中有数据的话
			if (configCenter.configDataList.size() > 0) {
				// 如果存在，则不需要操作
			} else {
				// 如果不存在，执行下一个步骤
				if (null != nextSource)
					nextSource.startGetInfo();
			}
		}
	}
}
