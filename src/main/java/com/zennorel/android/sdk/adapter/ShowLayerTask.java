package com.zennorel.android.sdk.adapter;

import android.app.Activity;

/**
 * 展示Layer
 */
final class ShowLayerTask implements Runnable {
	/** 在哪个Activity中显示 */
	private final Activity activity;
	/** 显示Layer的实现 */
	private BclothLayer layer;
	
	
	/**
	 * 构造方法
	 * @param layer 要显示的Layer
	 * @param act 显示所在的Activity
	 */
	ShowLayerTask(BclothLayer layer, Activity act) {
		this.layer = layer;
		this.activity = act;
	}

	@Override
	public final void run() {
		// This is posted from showBclothLayer through runOnUiThread, so onShowBclothLayer runs on
		// the UI thread.
		layer.onShowBclothLayer(activity);
	}
}
