/*
 * Relays provider callbacks from a splash ad load to the SplashController's listener and shows the
 * splash container when an ad is ready. On failure it drops any provider past its retry limit,
 * then posts message 258, which SplashHandler turns into another prepareSplash call.
 */
package com.zennorel.android.sdk.base;

import android.view.View;

import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.listener.ProviderListener;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.utils.AwLogger;

final class SplashAdListener implements ProviderListener {

	/**
	 * Shared controller that every callback reads; its listener and container may be null, but the
	 * controller itself must not be.
	 */
	private SplashController control;

	SplashAdListener(SplashController control) {
		super();
		this.control = control;
	}

	@Override
	public final void onStart() {// 开屏点击
		if (control.splashListener != null)
			control.splashListener.onSplashClicked();
	}

	@Override
	public final void onProviderReady(AwProviderBean provider) {// 开屏填充
		// Visibility changes only when the container exists and is not already shown, so the
		// container is visible before onSplashPrepared fires.
		if (control.splashContainer != null
				&& control.splashContainer.getVisibility() != View.VISIBLE) {
			control.splashContainer.setVisibility(View.VISIBLE);
		}
		if (control.splashListener != null) {
			control.splashListener.onSplashPrepared();
		}
	}

	@Override
	public final void onProviderFailed(AwProviderBean provider,
			LayerErrorCode code) {// 开屏失败
		AwLogger.warn("SplashControl", provider.getProviderName() + code, true);
		if (code == LayerErrorCode.ERROR_OVER_RETRY_LIMIT) {
			AwLogger.trace("SplashControl", "splash frequency cut down provider "
					+ provider.getProviderName(), true);
			// The provider leaves the controller's list before the retry posted below runs.
			control.providers.removeProvider(provider);
		}
		// Every failure posts 258, so prepareSplash runs again on the handler's thread even when
		// no provider was removed.
		control.handler.sendEmptyMessage(258);
	}

	@Override
	public final void onProviderClosed(AwProviderBean provider) {// 开屏展示
		if (control.splashListener != null)
			control.splashListener.onSplashExposure();
	}

	@Override
	public final void onProviderClicked(AwProviderBean provider) {// 开屏关闭
		if (control.splashListener != null)
			control.splashListener.onSplashClosed();
	}

}
