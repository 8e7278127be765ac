/*
 * Callback interface with the same five events as BclothEventListener: prepared, failed with a
 * LayerErrorCode, clicked, exposed and closed.
 */
package com.zennorel.android.sdk.layer.api;

import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;

public interface SplashEventListener {

	/**
	 * 当广告加载完成时
	 */
	void onJSplashPrepared();

	/**
	 * 当广告加载失败时
	 */
	void onJSplashPreparedFailed(LayerErrorCode errorCode);

	/**
	 * 广告用户交互时
	 */
	void onJSplashClicked();

	/**
	 * 广告布局展示完后
	 */
	void onJSplashExposure();

	/**
	 * 广告布局关闭后
	 */
	void onJSplashClosed();

}
