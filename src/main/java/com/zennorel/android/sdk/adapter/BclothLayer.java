/*
 * Adapts LayerBase to one ad layer kind, tagging each lifecycle report with LayerType.TYPE_BCLOTH
 * so subclasses supply only the readiness check, the load and the show. prepareBclothLayer stores
 * the RID and app credentials, resets the timeout and starts the no-response check, then fails
 * fast on the retry limit or no network, or else reports a request and calls onPrepareBcloth.
 * showBclothLayer shows only when the subclass reports ready, and reports the outcome either way.
 */
package com.zennorel.android.sdk.adapter;

import android.app.Activity;

import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.publish.enumbean.LayerType;
import com.zennorel.android.sdk.utils.device.DeviceUtils;

/**
 * B内容页广告Layer
 */
public abstract class BclothLayer extends LayerBase {
	
	/**
	 * 构造方法
	 * @param act Activity
	 * @param bean AwProviderBean
	 */
	protected BclothLayer(Activity act, AwProviderBean bean) {
		super(act, bean);
	}

	public final void layerPrepared() {
		super.layerPrepared(LayerType.TYPE_BCLOTH, true);
	}
	
	public final void layerPreparedFailed(LayerErrorCode errorCode) {
		super.layerPreparedFailed(LayerType.TYPE_BCLOTH, errorCode, true);
	}
 
	public final void layerClicked(float x, float y) {
		super.layerClicked(LayerType.TYPE_BCLOTH, x, y);
	}
	
	public final void layerClosed() {
		super.layerClosed(LayerType.TYPE_BCLOTH);
	}	
	
	public final void layerExposure() {
		super.layerExposure(LayerType.TYPE_BCLOTH);
	}
	
	/**
	 * layer轮回结束
	 */
	public final void onRoundFinished() {
		notInActivityRound();
	}
	
	/**
	 * 广告是否预加载完成
	 * @return boolean
	 */	
	protected abstract boolean isBclothLayerReady();

	/**
	 * 预加载广告
	 * @param rid 广告位RID
	 * @param appid 平台的appid
	 * @param appkey 平台的appkey
	 */
	public final void prepareBclothLayer(String rid, String appid,
			String appkey) {
		
		setRID(rid);
		setAppIdAndKey(appid, appkey);
		resetTimeout();
		
		// 执行预加载检查
		sendNonResoponseHandler();

		// 判断是否超过本轮加载重试次数
		int retryLimit = invariantProvider.getGlobal().getRetryLimit();
		// A limit of 0 means no limit; with a limit of 3, three recorded failures already fail
		// this round.
		if (!(retryLimit == 0 || (failedTimes < retryLimit))) {
			// Every path records the start time before its report.
			setstartTime();
			layerPreparedFailed(LayerErrorCode.ERROR_OVER_RETRY_LIMIT);
			return;
		}

		// 判断网络连通性
		if (DeviceUtils.isNetworkConnected(mContext)) {
			layerRequestReport(LayerType.TYPE_BCLOTH);
			setstartTime();
			onPrepareBcloth();
		} else {
			setstartTime();
			layerPreparedFailed(LayerErrorCode.ERROR_INVALID_NETWORK);
		}
	}
	
	/**
	 * 加载广告
	 */
	protected abstract void onPrepareBcloth();
	
	/**
	 * 在Activity中显示广告
	 * @param act Activity
	 */
	public final void showBclothLayer(Activity act) {
		if (isBclothLayerReady()) {			
			// onShowBclothLayer runs through ShowLayerTask on the UI thread, whatever thread calls
			// this.
			act.runOnUiThread(new ShowLayerTask(this, act));
			layerShowOpportReport(LayerType.TYPE_BCLOTH,
					LayerErrorCode.CODE_SUCCESS);
		} else {
			layerShowOpportReport(LayerType.TYPE_BCLOTH,
					LayerErrorCode.CODE_FAILED);
		}
	}
	
	/**
	 * 显示Layer
	 * @param act Activity
	 */
	protected abstract void onShowBclothLayer(Activity act);
		
	/**
	 * 广告请求响应超时
	 */
	@Override
	protected final void onRequestNonResponse() {
		layerPreparedFailed(LayerErrorCode.ERROR_NON_RESPONSE);
		// After a timeout the layer is torn down, so a late response does not continue this round.
		onActivityDestroy();
	}
}
