/*
 * Checks, in order, the interface, the config center, the config list and a live Activity, and
 * returns silently if any is missing. It needs the Activity because both the device load and the
 * browser list use it. On a hit the scheduled task runs this source's nextSource, so a further
 * source still refreshes after the stored config is applied. The task reads nextSource only when
 * it runs.
 */
package com.lannoto.controller.adlefeeconfigsource.fast;

import android.app.Activity;

import com.lannoto.ads.LannoToHelper;
import com.lannoto.controller.adlefeeconfigsource.LannoToConfigCenter;
import com.lannoto.controller.adlefeeconfigsource.ConfigResult;
import com.lannoto.controller.adlefeeconfigsource.ConfigSourceBase;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * Loads config stored on the device through LannoToHelper.loadConfig. On a miss it hands off to
 * nextSource. On a hit it applies the config, caches it under the shared key and schedules a
 * refresh task.
 */
public final class FastRomConfigSource extends ConfigSourceBase {

	public FastRomConfigSource(LannoToConfigInterface lannotoConfigInterface) {
		super(lannotoConfigInterface);
		new Timer();
	}

	@Override
	public final void startGetInfo() {

		if (null == configInterface) {
			LannoToLog.i("adslefee SDK", "adslefeeConfigRomSourceFast refreshConfig adslefeeConfigInterface is null");
			return;
		}

		LannoToConfigCenter configCenter = configInterface.getadslefeeConfigCenter();

		if (null == configCenter) {
			LannoToLog.e("adslefee SDK", "configCenter is null");
			return;
		}

		if (null == configCenter.configDataList) {
			LannoToLog.i("adslefee SDK", "adslefeeConfigRomSourceFast refreshConfig adslefeeConfigDataList is null");
			return;
		}

		final WeakReference<Activity> lannotoLayoutReference = configInterface.getActivityReference();

		if (null == lannotoLayoutReference) {
			LannoToLog.e("adslefee SDK", "weakReference is null");
			return;
		}

		// The reference is weak, so the Activity may already be gone; in that case nothing is
		// loaded and nextSource is not called.
		Activity activity = lannotoLayoutReference.get();

		if (null == activity) {
			LannoToLog.i("adslefee SDK", "adslefeeConfigRomSourceFast refreshConfig adslefeeLayout is null");
			return;
		}

		// 获取key
		String appid = configCenter.getAppid();
		int adType = configCenter.getAdType();
		String countryCode = configCenter.getCountryCode();

		// The ad type goes in as text, so type 3 is passed as "3".
		ConfigResult rom = LannoToHelper.loadConfig(activity, appid, adType + "", countryCode,
				configCenter);

		if (null == rom) {
			LannoToLog.i("adslefee SDK", "rom is null");
			if (null != nextSource)
				nextSource.startGetInfo();
		} else {
			LannoToLog.i("adslefee SDK", "rom not is null");

			LannoToHelper.loadBrowserList(activity);

			configCenter.configDataList.applyConfig(rom);

			// 获取rom成功，存入ram
			LannoToConfigCenter.configCache.put(appid + adType + countryCode, rom);

			// 重新获取数据
			TaskScheduler scheduler = configInterface.getScheduler();
			// Without a scheduler the stored config stays applied and no further source is reached
			// on this path.
			if (null != scheduler) {
				// Zero delay, and the task is handed to the scheduler rather than called inline;
				// the stored config's timestamp is passed to the task.
				scheduler.schedule(new FastRefreshTask(this, rom.getExtra().timestamp, this), 0, TimeUnit.SECONDS);
			}
		}
	}
}
