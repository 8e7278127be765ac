package com.zennorel.android.sdk.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * 响应时长超时检测
 */
final class NonResponseHandler extends Handler {
	/** 监测的布局 */
	private LayerBase layer;
	
	
	/**
	 * 构造方法
	 * @param layer 监测的布局
	 */
	NonResponseHandler(LayerBase layer) {
		// The no-argument Handler binds to the calling thread's Looper, so it must be built on a
		// thread that has one.
		super();
		this.layer = layer;
	}
	
	/**
	 * 回调方法
	 */
	@Override
	public final void handleMessage(Message message) {
		// 1 为响应超时消息
		if (message.what == 1) {
			// 设置超时标识
			layer.isOutTime = true;
			// 回调超时事件
			layer.onRequestNonResponse();
		}
	}
}
