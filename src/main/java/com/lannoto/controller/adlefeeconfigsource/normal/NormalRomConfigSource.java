/*
 * Loads config stored on the device. On a hit it applies the config, caches it under the shared
 * key and still calls nextSource, so a later source can refresh it. On a miss it only calls
 * nextSource. It returns early, doing nothing, if the interface, the config center, the config
 * list or a live Activity is missing.
 */
package com.lannoto.controller.adlefeeconfigsource.normal;

import android.app.Activity;

import com.lannoto.ads.LannoToHelper;
import com.lannoto.controller.adlefeeconfigsource.LannoToConfigCenter;
import com.lannoto.controller.adlefeeconfigsource.ConfigResult;
import com.lannoto.controller.adlefeeconfigsource.ConfigSourceBase;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.util.LannoToLog;

import java.lang.ref.WeakReference;

public final class NormalRomConfigSource extends ConfigSourceBase {

	public NormalRomConfigSource(LannoToConfigInterface lannotoConfigInterface) {
		super(lannotoConfigInterface);
	}

	@Override
	public final void startGetInfo() {
		if (null == configInterface) {
			LannoToLog.i("adslefee SDK", "adslefeeConfigRomSourceNormal refreshConfig adslefeeConfigInterface is null");
			return;
		}

		LannoToConfigCenter configCenter = configInterface.getadslefeeConfigCenter();

		if (null == configCenter) {
			LannoToLog.e("adslefee SDK", "configCenter is null");
			return;
		}

		if (null == configCenter.configDataList) {
			LannoToLog.i("adslefee SDK", "adslefeeConfigRomSourceNormal refreshConfig adslefeeConfigDataList is null");
			return;
		}

		final WeakReference<Activity> lannotoLayoutReference = configInterface.getActivityReference();

		if (null == lannotoLayoutReference) {
			LannoToLog.e("adslefee SDK", "weakReference is null");
			return;
		}

		Activity activity = lannotoLayoutReference.get();

		if (null == activity) {
			LannoToLog.i("adslefee SDK", "adslefeeConfigRomSourceFast refreshConfig adslefeeLayout is null");
			return;
		}

		// 获取key
		String appid = configCenter.getAppid();
		int adType = configCenter.getAdType();
		String countryCode = configCenter.getCountryCode();

		// The ad type is passed as text, so type 3 becomes "3".
		ConfigResult rom = LannoToHelper.loadConfig(activity, appid, adType + "", countryCode,
				configCenter);

		// All of the work below needs a next source: with none, the loaded config is neither
		// applied nor cached.
		if (null != nextSource) {
			if (null == rom) {
				LannoToLog.i("adslefee SDK", "rom is null");
				nextSource.startGetInfo();
			} else {
				LannoToLog.i("adslefee SDK", "rom is no null");

				LannoToHelper.loadBrowserList(activity);

				configCenter.configDataList.applyConfig(rom);

				// 获取rom成功，存入ram
				LannoToConfigCenter.configCache.put(appid + adType + countryCode, rom);

				// Called after applyConfig and the cache write, so the next source sees the stored
				// config already applied.
				nextSource.startGetInfo();
			}
		}

	}
}
