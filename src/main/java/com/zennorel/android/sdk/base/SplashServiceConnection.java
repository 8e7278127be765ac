/*
 * Starts splash loading once the event service binds. It stores the bound service on the
 * controller and, when a network is available, installs a fixed one-provider config, then runs the
 * update, reload and prepare sequence. Without a network it reports ERROR_NETWORK_ERROR. On
 * disconnection it clears the service and connection references.
 */
package com.zennorel.android.sdk.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zennorel.android.sdk.common.AwUtils;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.service.AwClothEventService;
import com.zennorel.android.sdk.utils.AwLogger;
import com.zennorel.android.sdk.utils.device.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.beans.AwResultBean;

final class SplashServiceConnection implements ServiceConnection {

	private SplashController controller;

	SplashServiceConnection(SplashController control) {
		super();
		this.controller = control;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// The cast assumes the binder comes from AwClothEventService; a binder of any other type
		// throws ClassCastException here.
		controller.eventService = ((AwClothEventService.ServiceBinder) service)
				.getService();
		AwLogger.lifecycle("SplashControl", "bind service success", true);
		if (controller.eventService != null) {
			AwLogger.request("SplashControl", "splash request service APPID "
					+ controller.appId + " channelID " + controller.channelId
					+ " versionName " + controller.versionName, true);
			if (DeviceUtils.isNetworkAvailable(controller.appContext)) {// 网络可用
				// Drops queued 258 messages so prepareSplash is not started by a pending retry in
				// addition to the direct call below.
				controller.handler
						.removeMessages(258);
				// The built-in config holds a single provider with id 40, zero priority, ratio and
				// timeout, and an empty key list. It is wrapped in a result whose retry limit is
				// 0.
				AwProviderBean builtIn = new AwProviderBean();
				builtIn.setProviderId(40);
				builtIn.setPriority(0);
				builtIn.setRatio(0);
				builtIn.setKeyList("");
				builtIn.setTimeout(0);
				List<AwProviderBean> list = new ArrayList<AwProviderBean>();
				list.add(builtIn);
				AwResultBean result = new AwResultBean();
				result.setRetryLimit(0);
				result.setT(0);
				result.setManualCancel(1);
				result.setL(0);
				result.setProviders(list);
				result.setI(1000);
				result.setR(15);
				result.setM(0);
				result.setIp("");
				controller.config = result;
				// The controller already holds the new config when these three calls run, in the
				// same order as in SplashHandler's 260 branch.
				controller.updateRoundTracker();
				controller.reloadConfig();
				controller.prepareSplash();// 直接加载本地配置
			} else {
				// 网络异常
				AwLogger.warn("SplashControl", "Invalid network getLocalConfig",
						true);
				if (controller.splashListener != null)
					controller.splashListener
							.onSplashPreparedFailed(LayerErrorCode.ERROR_NETWORK_ERROR);
			}
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// Clearing serviceConnection as well leaves the controller with no connection object after
		// the system drops the service.
		controller.eventService = null;
		controller.serviceConnection = null;
	}

}
