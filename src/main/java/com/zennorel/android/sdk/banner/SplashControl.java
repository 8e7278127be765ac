/*
 * Runs one splash ad request: it fetches the ad config, builds a queue of providers from it and
 * tries them one at a time until one prepares an ad or the queue runs out. requestConfig starts
 * the server request and posts message 260 one second ahead, so SplashHandler falls back to the
 * cached config if the server is slow. Both paths end in handleConfigResult, and whichever reaches
 * it first is the one applied. Message 258 on the same handler calls loadNextProvider again. The
 * destroyed flag, the handler and the callback are shared with SplashConfigCallback and
 * SplashHandler, and destroy stops pending messages and releases the adapters.
 */
package com.zennorel.android.sdk.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.zennorel.android.sdk.adapter.SplashAdapter;
import com.zennorel.android.sdk.base.BaseController;
import com.zennorel.android.sdk.beans.AwGlobalBean;
import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.beans.Network;
import com.zennorel.android.sdk.beans.Response;
import com.zennorel.android.sdk.common.AwUtils;
import com.zennorel.android.sdk.factory.SplashFactory;
import com.zennorel.android.sdk.layer.api.SplashEventListener;
import com.zennorel.android.sdk.listener.MAwActivityLifecycleListener;
import com.zennorel.android.sdk.listener.ProviderListener;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.publish.enumbean.LayerType;
import com.zennorel.android.sdk.request.AdRequester;
import com.zennorel.android.sdk.utils.AwLogger;
import com.zennorel.android.sdk.utils.device.DeviceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SplashControl extends BaseController {
    /**
     * Created once in the constructor and passed to every adapter the factory builds.
     */
    private final ProviderListener providerListener;

    ViewGroup container;

    private String versionName = "";

    private String channelId = "";

    private Activity activity;

    private String appId, appKey;

    /**
     * Created on first use and filled with each adapter that gets created, so destroy can forward
     * onActivityDestroy to all of them.
     */
    private Set<MAwActivityLifecycleListener> listeners = null;

    SplashEventListener callback;

    /**
     * lastAdapter keeps the previous current adapter, so its round can be finished when a newer
     * adapter takes over.
     */
    private SplashAdapter currentAdapter, lastAdapter;

    private boolean splashShown = false;

    /**
     * Makes sure only the first config result (from the server or from the cache) starts a round;
     * requestConfig clears it.
     */
    private boolean responseHandled = false;

    /**
     * The sid from the applied config, sent with provider reports and adapter preparation; it is
     * empty when the config has no sid.
     */
    private String roundTrackerId = "";

    /**
     * Package-visible so the callback and the handler can drop results that arrive after destroy;
     * requestConfig sets it back to false.
     */
    boolean destroyed = false;

    boolean configLoading = false;

    /**
     * Stays null until a config with at least one network is applied, and in that case
     * loadNextProvider reports ERROR_INVALID.
     */
    ProviderQueue providerQueue;

    /**
     * global app context
     */
    Context appContext;

    /**
     * request config handler
     */
    final Handler handler = new SplashHandler(this);

    /**
     * ad config reuest task ,first layer request
     */
    private AdRequester configRequest;

    /**
     * cancel handler messages of match <b>what</b>
     *
     * @param handler takes Hander instance
     * @param what    witch handler message
     */
    private static void cancelMessages(Handler handler, int... what) {
        // A null handler is skipped for every code, and a code is removed only if it is queued.
        for (int item : what) {
            if (handler != null && handler.hasMessages(item)) {
                handler.removeMessages(item);
            }
        }
    }

    private static final String detectAdSdk() {
        String adsdk = "";
        boolean generic = false;
        try {
            Class.forName("com.baidu.mobads.SplashAd");
            generic = true;
        } catch (ClassNotFoundException notfound) {
            // class not found means not contains some splash sdk
        } catch (Exception ex) {
            return adsdk;
        }
        if (generic) {
            adsdk = "";
        }
        return adsdk;
    }

    public SplashControl(Activity activity, final String appId, final String appkey) {
        super();
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.appId = appId.trim();
        this.appKey = appkey.trim();
        providerListener = new SplashProviderListener(this);
    }

    final void loadNextProvider() {
        // A retry that is still queued is dropped so that this call and the retry do not both
        // start an adapter.
        cancelMessages(handler, 258);
        // check the queue
        if (providerQueue != null) {
            // Empty queue: every provider has been tried, so any collected provider beans are
            // reported and cleared before the round fails with no fill.
            if (providerQueue.isEmpty()) {
                AwLogger.warn("SplashControl", "splash has no avalid providers ", true);
                if (getBeanList() != null && getBeanList().size() > 0) {
                    AwUtils.reportProviders(appContext, LayerType.TYPE_SPLASH.getType(),
                            1, appId, appKey, getBeanList(), roundTrackerId, true);
                    getBeanList().clear();
                    if (callback != null) {
                        callback.onJSplashPreparedFailed(LayerErrorCode.ERROR_NO_FILL);
                    }
                } else {
                    if (callback != null) {
                        callback.onJSplashPreparedFailed(LayerErrorCode.ERROR_NO_FILL);
                    }
                }
            } else {
                AwProviderBean providerBean = providerQueue.next();
                if (providerBean != null) {
                    // Each bean gets the app id, key and channel before the factory builds its
                    // adapter.
                    providerBean.setGlobal(new AwGlobalBean(appId, appKey, channelId));
                    SplashAdapter adapter = SplashFactory.getInstance()
                            .createAdapter(activity, providerBean, providerListener);
                    // This runs before the null check, so a failed build still moves the current
                    // adapter into lastAdapter.
                    lastAdapter = currentAdapter;
                    if (adapter != null) {
                        // The previous adapter's round is finished only when a new adapter really
                        // replaces it.
                        if (lastAdapter != null) lastAdapter.onRoundFinished();
                        currentAdapter = adapter;
                        currentAdapter.setControl(this);
                        if (listeners == null) {
                            listeners = new HashSet<MAwActivityLifecycleListener>();
                        }
                        listeners.add(currentAdapter);
                        // The shared handler and the round id are passed along with the container
                        // the ad is shown in.
                        currentAdapter.prepareSplashLayer(handler, roundTrackerId,
                                appId, appKey, container);
                    } else {
                        AwLogger.debug("SplashControl", "adapter is null , check reflect exception", true);
                        // The retry is posted rather than called directly, so the bean is removed
                        // from the queue before the next loadNextProvider runs on the looper.
                        handler.sendEmptyMessage(258);
                        providerQueue.remove(providerBean);
                    }
                } else {
                    // next() returned null even though the queue was not empty; this is handled
                    // the same way as an empty queue.
                    if (getBeanList() != null && getBeanList().size() > 0) {
                        AwUtils.reportProviders(appContext, LayerType.TYPE_SPLASH.getType(),
                                1, appId, appKey, getBeanList(), roundTrackerId, true);
                        getBeanList().clear();
                        if (callback != null) {
                            callback.onJSplashPreparedFailed(LayerErrorCode.ERROR_NO_FILL);
                        }
                    } else {
                        if (callback != null) {
                            callback.onJSplashPreparedFailed(LayerErrorCode.ERROR_NO_FILL);
                        }
                    }
                }
            }
        } else {
            AwLogger.warn("SplashControl", "splash frequency is null  check the local config", true);
            if (callback != null) {
                callback.onJSplashPreparedFailed(LayerErrorCode.ERROR_INVALID);
            }
        }
    }

    /**
     * reflash config
     *
     * @param response config response from the server or the local cache
     */
    private final void updateConfig(Response response) {
        // A missing response or network list keeps the old queue as it is.
        if (response == null || response.getNetwork() == null) return;
        List<Network> networklist = response.getNetwork();
        List<AwProviderBean> providerBeanslist = new ArrayList<AwProviderBean>();
        // Each Network becomes one provider bean with its id, keys, timeout, priority and ratio,
        // in server order.
        for (int i = 0; i < networklist.size(); i++) {
            AwProviderBean providerBean = new AwProviderBean();
            providerBean.setProviderId(networklist.get(i).getNetowerkid());
            providerBean.setKeyList(networklist.get(i).getKey());
            providerBean.setTimeout(networklist.get(i).getTimeout());
            providerBean.setPriority(networklist.get(i).getIstop());
            providerBean.setRatio(networklist.get(i).getRatio());
            providerBeanslist.add(providerBean);
        }
        // The queue and the factory's adapters are replaced only when the new list has at least
        // one provider; an empty list keeps the old ones.
        if (AwUtils.isNotEmpty(providerBeanslist)) {
            providerQueue = new ProviderQueue(providerBeanslist, false);
            // drop cached adapters of the old config
            AwLogger.trace("SplashControl", "reflash new config , clear adapter obtain", true);
            SplashFactory.getInstance().clearAdapters();
            AwLogger.trace("SplashControl", "reflash new config , cancel  handler ", true);
            // Any retry still queued belongs to the old queue, so it is cancelled.
            cancelMessages(handler, 258);
        }
    }

    final void handleConfigResult(LayerErrorCode error, Response response) {
        // First caller wins. For example, if the cached config is applied at one second and the
        // server answers later, the server answer is ignored until the next requestConfig.
        if (!responseHandled) {
            responseHandled = true;
            if (response != null && response.getStatuscode() == 0) {
                String roundId = response.getSid();
                // A null sid becomes "", so reports never carry null.
                roundTrackerId = roundId == null ? "" : roundId;
                AwLogger.info("SplashControl", "splash update round tracker id " + roundTrackerId, true);
                updateConfig(response);
                // The new queue is applied first, so the first provider comes from it.
                loadNextProvider();
            } else {
                if (callback != null) {
                    callback.onJSplashPreparedFailed(error);
                }
            }
        }
    }

    public final void requestConfig() {
        // fall back to the cached config if the server has not answered within a second
        handler.sendEmptyMessageDelayed(260, 1000L);
        // reset state for a new request
        this.destroyed = false;
        this.configLoading = false;
        this.responseHandled = false;
        AwLogger.notice("SplashControl", "splash request service APPID "
                + appId + " channelID " + channelId + " versionName " + versionName, true);
        // first determine network is normal or not
        if (DeviceUtils.isNetworkAvailable(appContext)) {
            // The requester is built once, with this control's callback and the preference name
            // the cached config is stored under, and later calls start it again.
            if (configRequest == null) {
                String adSdk = detectAdSdk();
                configRequest = new AdRequester(appContext, activity, appId, appKey, channelId, versionName,
                        LayerType.TYPE_SPLASH, "sp_last_jsplash_config", adSdk, 0, 0, new SplashConfigCallback(this));
            }
            configRequest.start();
        } else {
            AwLogger.error("SplashControl", "Invalid network getLocalConfig", true);
            if (callback != null) {
                callback.onJSplashPreparedFailed(LayerErrorCode.ERROR_NETWORK_ERROR);
            }
        }
    }

    public final void setContainer(ViewGroup mContainer) {
        this.container = mContainer;
    }

    public final void setCallback(SplashEventListener mCallback) {
        this.callback = mCallback;
    }

    public final void destroy() {
        // Set first, so callbacks and handler messages that come after destroy do nothing.
        this.destroyed = true;
        AwLogger.fine("SplashControl", "aw splash destroy ", true);
        // stop pending provider retries and the config timeout
        cancelMessages(handler, 258, 260);
        TranslateAnimation[] anims = new TranslateAnimation[]{null,
                null};
        for (TranslateAnimation item : anims) {
            if (item != null) {
                item.cancel();
            }
        }
        // Every adapter that was created gets onActivityDestroy, and the set is cleared so a later
        // round starts with no listeners.
        if (AwUtils.isNotEmpty(listeners)) {
            for (MAwActivityLifecycleListener item : listeners) {
                item.onActivityDestroy();
            }
            listeners.clear();
        }
        if (container != null) {
            AwLogger.fine("SplashControl", "remove cantainer view on destroy", true);
            container.removeAllViews();
        }
        // The factory is released last, after the adapters have been told the activity is going
        // away.
        SplashFactory.getInstance().release();
    }
}
