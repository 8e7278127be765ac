/*
 * Base for config sources and the shared state of a refresh cycle. startGetInfo resolves the
 * activity and config center. For ad type 2 it goes straight to onInitFinished; otherwise
 * InitHelper runs first with this object as callback. onInitFinished queues a ConfigRefreshTask
 * with zero delay. That task fills the chain fields and infoTimer, which ConfigTimerTask later
 * uses to call startGetInfo again.
 */
package com.lannoto.controller.adlefeeconfigsource;

import android.app.Activity;

import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.InitCallback;
import com.lannoto.util.InitHelper;
import com.lannoto.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * 配置信息父类
 * 
 */
public class ConfigSourceBase implements InitCallback {

	protected LannoToConfigInterface configInterface;

	LannoToConfigCenter config;

	/**
	 * Next stage in a chain of sources, set by ConfigRefreshTask; it stays null on the last stage.
	 */
	public ConfigSourceBase nextSource = null;

	ConfigSourceBase normalOne;

	ConfigSourceBase normalTwo;

	ConfigSourceBase normalThree;

	ConfigSourceBase expressOne;

	ConfigSourceBase expressTwo;

	ConfigSourceBase expressThree;

	/**
	 * 计时器
	 */
	Timer infoTimer;

	private Activity activity;

	public ConfigSourceBase(final LannoToConfigInterface configInterface) {
		super();
		new Timer();
		this.configInterface = configInterface;
	}

	/**
	 * 销毁GetInfo定时器
	 */
	final void destroyGetInfoTimer() {
		LannoToLog.d("adslefee SDK", "destroyGetInfoTimer");
		if (null != infoTimer) {
			try {
				infoTimer.cancel();
			} catch (final Exception e) {
			}
			infoTimer = null;
		}
	}

	/**
	 * 启动获取配置信息
	 */
	public void startGetInfo() {
		if (configInterface != null) {

			final WeakReference<Activity> weakReference = configInterface
					.getActivityReference();
			if (null == weakReference) {
				LannoToLog.e("adslefee SDK", "weakReference is null");
				return;
			}

			activity = weakReference.get();
			if (null == activity) {
				LannoToLog.e("adslefee SDK", "activity is null");
				return;
			}

			config = configInterface.getadslefeeConfigCenter();

			if (config.getAdType() == 2) {
				onInitFinished();
			} else {
				new InitHelper().init(this, activity.getApplicationContext());
			}
		} else {
			LannoToLog.e("adslefee SDK", "adslefeeConfigInterface is null");
		}
	}

	@Override
	public final void onInitFinished() {
		// Without a scheduler the method returns after logging, and no refresh runs.
		final TaskScheduler scheduler = configInterface.getScheduler();

		if (scheduler == null) {
			LannoToLog.e("adslefee SDK", "scheduler is null");
			return;
		}

		scheduler.schedule(new ConfigRefreshTask(this), 0L, TimeUnit.SECONDS);
	}

}
