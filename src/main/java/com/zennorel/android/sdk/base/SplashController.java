/*
 * Drives the splash waterfall for one placement. start() binds the event service through
 * SplashServiceConnection. reloadConfig turns config into a ProviderManager, and prepareSplash
 * asks SplashFactoryB for one adapter per provider, passing it the handler, the round id and the
 * container. Outcomes come back through SplashAdListener and SplashHandler, both built with this
 * controller. Message 258 on handler is the retry step. destroy() cancels queued steps, the
 * pending request, every adapter and the service binding.
 */
package com.zennorel.android.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.zennorel.android.sdk.adapter.SplashAdapter;
import com.zennorel.android.sdk.beans.AwGlobalBean;
import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.beans.AwResultBean;
import com.zennorel.android.sdk.common.AwUtils;
import com.zennorel.android.sdk.factory.SplashFactoryB;
import com.zennorel.android.sdk.listener.MAwActivityLifecycleListener;
import com.zennorel.android.sdk.listener.ProviderListener;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.publish.enumbean.LayerType;
import com.zennorel.android.sdk.publish.listener.IAwSplashListener;
import com.zennorel.android.sdk.request.RequestTask;
import com.zennorel.android.sdk.service.AwClothEventService;
import com.zennorel.android.sdk.utils.AwLogger;
import com.zennorel.android.sdk.utils.ManifestUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 开屏业务单元对象 *
 * 
 * **/
public final class SplashController extends BaseController {
	/**
	 * Holds the previous round's adapter so it can be told its round finished once a replacement
	 * exists.
	 */
	private SplashAdapter lastAdapter, currentAdapter;
	/**
	 * Both fields start as empty strings, and the setters also turn null into an empty string.
	 */
	String versionName = "", channelId = "";
	/**
	 * Read by reloadConfig and placed into every provider's AwGlobalBean. Nothing in this class
	 * assigns it.
	 */
	AwResultBean config;
	ViewGroup splashContainer;
	IAwSplashListener splashListener;// 开屏回调接口
	Context appContext;
	String appId;// 应用ID
	ServiceConnection serviceConnection;// 服务联接对象
	/**
	 * Null until reloadConfig succeeds. While it is null, prepareSplash reports ERROR_INVALID.
	 */
	ProviderManager providers;
	AwClothEventService eventService;// 事件上报服务
	/**
	 * Created on the first adapter. destroy() notifies every entry and then clears the set. Being
	 * a set, the same adapter is kept only once.
	 */
	private Set<MAwActivityLifecycleListener> listeners = null;// 同步广告分组生命周期，统一处理
	private boolean started = false;
	/**
	 * SplashHandler reads and sets this on message 260, so that failure path runs at most once per
	 * controller.
	 */
	boolean hasFailed = false;// 防止配置失败被重复处理
	private Activity activity;
	private String placementId, roundTrackerId = "";// 请求ID
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the controller, so
	 * construction needs a looper thread.
	 */
	final Handler handler = new SplashHandler(this);
	/**
	 * Built in the constructor as SplashAdListener(this) and passed to every adapter the factory
	 * creates.
	 */
	private final ProviderListener providerListener;

	/**
	 * appId and placementId are trimmed here, so passing null for either throws
	 * NullPointerException.
	 */
	public SplashController(Activity activity, String appId, String placementId) {
		super();
		this.activity = activity;
		this.appContext = activity.getApplicationContext();
		this.appId = appId.trim();
		this.placementId = placementId.trim();
		providerListener = new SplashAdListener(this);
	}

	/**
	 * A null handler is tolerated. Each code is removed only if it is queued.
	 */
	private static void removeMessages(Handler handler, int... event) {
		// Varargs lets one call clear several codes, for example removeMessages(handler, 258,
		// 260).
		for (int e : event) {
			if (handler != null && handler.hasMessages(e)) {
				handler.removeMessages(e);
			}
		}
	}

	/**
	 * Called before each reload so a new round carries a fresh tracker id.
	 */
	final void updateRoundTracker() {
		roundTrackerId = AwUtils.createTrackerId(appContext, "r");
		AwLogger.trace("SplashControl", "splash update round tracker id "
				+ roundTrackerId, true);
	}

	/**
	 * Does nothing if config or its provider list is empty, and keeps the previous
	 * ProviderManager. Otherwise it rebuilds the rotation, drops cached adapters and cancels any
	 * queued 258, so an old retry does not run against the new list.
	 */
	final void reloadConfig() {
		if (config != null) {
			List<AwProviderBean> providerList = config.getProviders();
			if (AwUtils.isNotEmpty(providerList)) {
				providers = new ProviderManager(providerList, false);
				AwLogger.config("SplashControl",
						"reflash new config , clear adapter obtain", true);
				SplashFactoryB.getInstance().clearAdapters();
				AwLogger.config("SplashControl",
						"reflash new config , cancel  handler ", true);
				removeMessages(handler, 258);
			}
		}
	}

	/**
	 * One step of the waterfall: take the next provider and ask its adapter to prepare. A failure
	 * comes back through SplashAdListener, which posts 258 to call this again. When no provider is
	 * left, collected beans are reported once and cleared and the listener gets ERROR_BYE, or
	 * ERROR_BYE_NO if there were none. A null ProviderManager gives ERROR_INVALID.
	 */
	final void prepareSplash() {
		// Clears a queued retry so this call is not followed by a duplicate attempt.
		removeMessages(handler, 258);// 再次确认
		if (providers != null) {
			// Exhaustion sends ERROR_BYE only if beans were collected this round, and ERROR_BYE_NO
			// otherwise.
			if (providers.isExhausted()) {
				AwLogger.error("SplashControl",
						"splash has no avalid providers ", true);
				if (this.getBeanList() != null && this.getBeanList().size() > 0) {
					AwUtils.reportEvents(appContext,
							LayerType.TYPE_SPLASH.getType(), 1, appId,
							placementId, this.getBeanList());
					this.getBeanList().clear();
					if (splashListener != null) {
						splashListener
								.onSplashPreparedFailed(LayerErrorCode.ERROR_BYE);
					}
				}else{
					if (splashListener != null) {
						splashListener
								.onSplashPreparedFailed(LayerErrorCode.ERROR_BYE_NO);
					}
				}
			} else {
				AwProviderBean bean = providers.nextProvider();
				if (bean != null) {
					// Each provider gets the current config and ids just before its adapter is
					// made, so setter changes apply to later steps of the round.
					bean.setGlobal(new AwGlobalBean(config, appId, placementId,
							channelId, versionName));
					SplashAdapter adapter = SplashFactoryB.getInstance()
							.createAdapter(activity, bean, providerListener);
					// The previous adapter is finished only when a new one was created. On
					// creation failure currentAdapter stays unchanged.
					lastAdapter = currentAdapter;
					if (adapter != null) {
						if (lastAdapter != null) {
							lastAdapter.onRoundFinished();
						}
						// setControl comes before prepareSplashLayer, so the adapter already has
						// this controller when its request starts.
						currentAdapter = adapter;
						currentAdapter.setControl(this);
						// Created lazily. destroy() skips the loop while the set is still null or
						// empty.
						if (listeners == null) {
							listeners = new HashSet<MAwActivityLifecycleListener>();
						}
						listeners.add(currentAdapter);
						// The handler passed here is the controller's own, so the adapter's
						// messages reach SplashHandler.
						currentAdapter.prepareSplashLayer(handler,
								roundTrackerId, appId, placementId,
								splashContainer);
					} else {
						AwLogger.exception("SplashControl",
								"adapter is null , check reflect exception", true);
						// Creation failed: the provider is dropped and another try is queued
						// through the handler, not run recursively.
						handler.sendEmptyMessage(258);
						// sendEmptyMessage only queues 258. When this runs on the handler's
						// thread, the retry runs after the provider has already been removed.
						providers.removeProvider(bean);
					}
				} else {
					// A null provider while not exhausted is handled the same as exhaustion.
					if (this.getBeanList() != null && this.getBeanList().size() > 0) {
						AwUtils.reportEvents(appContext,
								LayerType.TYPE_SPLASH.getType(), 1, appId,
								placementId, this.getBeanList());
						this.getBeanList().clear();
						if (splashListener != null) {
							splashListener
									.onSplashPreparedFailed(LayerErrorCode.ERROR_BYE);
						}
					}else{
						if (splashListener != null) {
							splashListener
									.onSplashPreparedFailed(LayerErrorCode.ERROR_BYE_NO);
						}
					}
				}
			}
		} else {
			// A missing ProviderManager fails at once without touching the bean list.
			AwLogger.error("SplashControl",
					"splash frequency is null  check the local config", true);
			if (splashListener != null)
				splashListener
						.onSplashPreparedFailed(LayerErrorCode.ERROR_INVALID);
		}
	}

	/**
	 * 开启请求服务
	 * */
	public final void start() {
		// Each failed check only logs. The listener is not called. Binding happens once, and
		// start() does nothing while a connection exists.
		if (!AwUtils.hasText(this.appId)) {
			AwLogger.severe("SplashControl", " appID can not be null", true);
		} else if (splashContainer == null) {
			AwLogger.warn("SplashControl",
							"empty splash container, if you need to exposure "
									+ "splash ads, make sure you have set the splash container",
							true);
		} else if (!ManifestUtils.hasRequiredComponents(appContext)) {
			AwLogger.warn("SplashControl",
					"Missing necessary activity or service in manifest.xml",
					true);
		} else if (serviceConnection == null) {
			serviceConnection = new SplashServiceConnection(this);
			AwUtils.bindService(appContext, serviceConnection, LayerType.TYPE_SPLASH);
		}
	}

	/**
	 * ***
	 * 
	 * 设置开屏容器
	 * **/
	public final void setSplashContainer(ViewGroup container) {
		// start() refuses to bind while the container is null, so it must be set first.
		splashContainer = container;
	}

	/**
	 * ***
	 * 
	 * 设置开屏监听接口
	 * **/
	public final void setSplashListener(IAwSplashListener listener) {
		splashListener = listener;
	}

	/**
	 * ***
	 * 
	 * 设置渠道ID
	 * **/
	public final void setChannelId(String id) {
		channelId = id != null ? id.trim() : "";
	}

	/**
	 * ***
	 * 
	 * 设置包版本信息
	 * **/
	public final void setVersionName(String name) {
		versionName = name != null ? name.trim() : "";
	}

	/**
	 * ***
	 * 
	 * 释放资源
	 ** **/
	public final void destroy() {
		AwLogger.lifecycle("SplashControl", "aw splash destroy ", true);
		// Removing 258 first stops a queued step from creating an adapter while teardown runs.
		removeMessages(handler, 258);
		final TranslateAnimation[] animations = new TranslateAnimation[] {
				null, null };
		for (TranslateAnimation animation : animations) {
			if (animation != null) {
				animation.cancel();
			}
		}
		// Cancels the pending request stored under key "6", if there is one.
		if (eventService != null && AwUtils.hasEntries(eventService.requests)) {
			RequestTask requestObj = eventService.requests
					.get("6");
			if (requestObj != null) {
				requestObj.cancel();
			}
		}
		// Adapters hear about destroy before the container views are removed and the factory is
		// released.
		if (AwUtils.isNotEmpty(listeners)) {
			for (MAwActivityLifecycleListener listener : listeners) {
				listener.onActivityDestroy();
			}
			// Cleared so that a second destroy() does not notify the same adapters again.
			listeners.clear();
		}
		if (splashContainer != null) {
			AwLogger.lifecycle("SplashControl", "remove cantainer view on destroy", true);
			splashContainer.removeAllViews();
		}
		SplashFactoryB.getInstance().release();
		// Unbinds only if start() got as far as binding.
		if (serviceConnection != null) {
			AwLogger.lifecycle("SplashControl", "unbind service on destroy", true);
			// serviceConnection is left set, so a later start() on this controller will not bind
			// again.
			AwUtils.unbindService(appContext, serviceConnection);
		}
	}
}
