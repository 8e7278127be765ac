/*
 * Runs splash steps on the handler's thread: message 258 starts prepareSplash, and message 260
 * handles a failure only once.
 */
package com.zennorel.android.sdk.base;

import android.os.Handler;
import android.os.Message;

import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;

final class SplashHandler extends Handler {
	private SplashController controller;

	SplashHandler(SplashController control) {
		super();
		this.controller = control;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 258:
			controller.prepareSplash();
			break;
		case 260:
			// The hasFailed flag lets this branch run once; later 260 messages are ignored while
			// the flag stays set.
			if (!controller.hasFailed) {
				controller.hasFailed = true;
				// A config whose getSp() is not 1 gets the same update, reload and prepare
				// sequence used after binding. A null config or a getSp() of 1 reports
				// ERROR_NON_CONFING instead.
				if (controller.config != null && controller.config.getSp() != 1) {
					controller.updateRoundTracker();
					controller.reloadConfig();
					controller.prepareSplash();
				} else if (controller.splashListener != null)
					controller.splashListener
							.onSplashPreparedFailed(LayerErrorCode.ERROR_NON_CONFING);
			}
			break;

		default:
			break;
		}
	}
}
