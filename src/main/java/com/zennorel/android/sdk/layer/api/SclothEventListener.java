/*
 * Callback interface for a view-based layer: prepared hands over the view, failure carries a
 * LayerErrorCode, and onJSendChangeView passes a changed view reference, alongside the click,
 * exposure and close events.
 */
package com.zennorel.android.sdk.layer.api;

import android.view.View;

import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;

public interface SclothEventListener {

	/**
	 * 当广告布局加载完成时
	 */
	void onJSclothPrepared(View view);

	/**
	 * 当广告布局加载失败时
	 */
	void onJSclothPreparedFailed(LayerErrorCode errorCode);

	/**
	 * 广告用户交互时
	 */
	void onJSclothClicked();

	/**
	 * 广告布局曝光
	 */
	void onJSclothExposure();

	/**
	 * 广告布局关闭时
	 */
	void onJSclothClosed();

	/**
	 * 传递修改后的View的引用
     */
	void onJSendChangeView(View changeView);
}
