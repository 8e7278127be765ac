/*
 * Callback interface an app implements to hear one layer's events: prepared, failed with a
 * LayerErrorCode, clicked, exposed and closed.
 */
package com.zennorel.android.sdk.layer.api;

import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;

public interface BclothEventListener {

	/**
	 * 当广告加载完成时
	 */
	void onJBclothPrepared();

	/**
	 * 当广告加载失败时
	 */
	void onJBclothPreparedFailed(LayerErrorCode errorCode);

	/**
	 * 广告用户交互时
	 */
	void onJBclothClicked();

	/**
	 * 广告布局展示完后
	 */
	void onJBclothExposure();

	/**
	 * 广告布局关闭后
	 */
	void onJBclothClosed();

}
