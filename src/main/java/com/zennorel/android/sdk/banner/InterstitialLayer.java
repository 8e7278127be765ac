/*
 * Drives one interstitial placement: load() posts an 8000 ms timeout and requests the config, and
 * either RequestResultCallback or LayerMessageHandler's cached-config path turns the answer into a
 * ProviderQueue. loadNextProvider() then takes providers one at a time, asks AdapterManager for an
 * adapter and calls prepareBclothLayer on it. A failing provider posts message 5 to the handler,
 * which calls loadNextProvider() again until the queue runs out. At that point the first house ad
 * from the response is used if there is one; otherwise a failure code is reported. The helper
 * classes read and write this object's package-private fields, and the active flag silences them
 * after destroy().
 */
package com.zennorel.android.sdk.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.zennorel.android.sdk.adapter.BclothLayer;
import com.zennorel.android.sdk.base.BaseController;
import com.zennorel.android.sdk.beans.AwGlobalBean;
import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.beans.Network;
import com.zennorel.android.sdk.beans.Response;
import com.zennorel.android.sdk.common.AwUtils;
import com.zennorel.android.sdk.layer.api.BclothEventListener;
import com.zennorel.android.sdk.listener.MAwActivityLifecycleListener;
import com.zennorel.android.sdk.listener.ProviderListener;
import com.zennorel.android.sdk.factory.AdapterManager;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.publish.enumbean.LayerType;
import com.zennorel.android.sdk.utils.AwLogger;
import com.zennorel.android.sdk.utils.device.DeviceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Interstitial layer public api
 */
public final class InterstitialLayer extends BaseController {

    private final ProviderListener adListener;
    /**
     * Built in the constructor as a LayerMessageHandler and carries message 5 (try the next
     * provider) and message 261 (config request timeout). Its implicit no-argument Handler
     * constructor binds it to the Looper of the thread that builds this layer.
     */
    final Handler handler;
    Context context;
    Activity activity;
    /**
     * The provider adapter of the current round; it is replaced for each provider and set to null
     * once the queue is exhausted.
     */
    BclothLayer adapter;
    private com.zennorel.android.sdk.request.AdRequester requester;
    Response response;
    private com.zennorel.android.sdk.interstitial.InterstitialController interstitialAd;
    /**
     * Set by show(); if it is true when a provider reports ready, ProviderEventListener shows that
     * provider and clears the flag.
     */
    boolean pendingShow;
    private ProviderQueue providerQueue;
    /**
     * Holds every adapter obtained since the last destroy(). Because it is a set, an adapter added
     * twice still gets each lifecycle call only once.
     */
    private Set<MAwActivityLifecycleListener> lifecycleListeners;
    BclothEventListener layerListener;
    private String versionName = "";
    private String channelId = "";
    private String appId = "";
    private String spaceId = "";
    private String trackerId = "";
    /**
     * Becomes false in destroy(), and load() sets it back to true. Every callback path checks it
     * before reaching layerListener.
     */
    boolean active = true;
    /**
     * Set when message 261 fires; from then on RequestResultCallback ignores any response that
     * arrives, until load() resets the flag.
     */
    boolean timedOut = false;
    /**
     * True when the live response carried at least one house ad. Together with a non-null
     * response, it lets an exhausted queue fall back to loadFallbackAd().
     */
    boolean hasAdData = false;
    /**
     * True once loadFallbackAd() has built the house ad; show() then prefers it over the adapter.
     */
    private boolean adReady = false;

    public InterstitialLayer(Activity activity, String appId, String spaceId) {
        handler = new LayerMessageHandler(this);
        this.activity = activity;
        // The application context outlives the activity and is used for the network check,
        // preferences and event reports.
        this.context = activity.getApplicationContext();
        // trim() throws NullPointerException when appId or spaceId is null.
        this.appId = appId.trim();
        this.spaceId = spaceId.trim();

        adListener = new ProviderEventListener(this);
    }

    /***
     * remove the pending handler messages of the given types
     */
    private static void cancelMessages(Handler handler, int... msgWhats) {
        // Accepts any number of message codes; a null handler makes the call a no-op.
        for (int msgWhat : msgWhats) {
            if (handler != null && handler.hasMessages(msgWhat)) {
                handler.removeMessages(msgWhat);
            }
        }

    }

    /***
     * request the config success callback to apply the config
     */
    void applyNetworkConfig(Response response) {
        if (response != null && response.getNetwork() != null) {
            // Each Network becomes an AwProviderBean that holds its id, keys, timeout, priority
            // and ratio, kept in response order.
            List<Network> repnetworks = response.getNetwork();
            List<AwProviderBean> networks = new ArrayList<AwProviderBean>();
            for (int i = 0; i < repnetworks.size(); i++) {
                AwProviderBean network = new AwProviderBean();
                network.setProviderId(repnetworks.get(i).getNetowerkid());
                network.setKeyList(repnetworks.get(i).getKey());
                network.setTimeout(repnetworks.get(i).getTimeout());
                network.setPriority(repnetworks.get(i).getIstop());
                network.setRatio(repnetworks.get(i).getRatio());
                networks.add(network);
            }
            // An empty network list leaves the current queue and any pending messages untouched.
            if (AwUtils.isNotEmpty(networks)) {
                // Both branches swap in a new queue and drop pending message 5 and message 4, so
                // no stale step runs against the new queue. Only the first config, when no queue
                // exists yet (on the first load or after destroy()), also clears AdapterManager's
                // adapters.
                if (providerQueue != null) {
                    providerQueue = new ProviderQueue(networks, false);
                    AwLogger.trace("JBcloth", "reflash new config , clear adapter obtain", true);
                    AwLogger.trace("JBcloth", "reflash new config , cancel  handler ", true);
                    cancelMessages(handler, 5, 4);
                } else {
                    providerQueue = new ProviderQueue(networks, false);
                    AwLogger.trace("JBcloth", "reflash new config , clear adapter obtain", true);
                    AdapterManager.getInstance().clearAdapters();
                    AwLogger.trace("JBcloth", "reflash new config , cancel  handler ", true);
                    cancelMessages(handler, 5, 4);
                }
            }
        }
    }

    /***
     * update the tracker id for track the server event
     */
    void updateTrackerId(String trackerid) {
        // This id is passed to each adapter's prepare call and to the provider event reports.
        trackerId = trackerid;
        AwLogger.info("JBcloth", "interstitial update tracker id " + trackerId, true);
    }

    /***
     * load the next provider from the queue, or report the failure when none is left
     */
    final void loadNextProvider() {
        // Any pending message 4 is dropped before a new round starts.
        cancelMessages(handler, 4);
        if (providerQueue != null) {
            // Queue exhausted: house ads from the response are tried first; without them NO_FILL if
            // provider events were collected (they are reported, then cleared), INTERNAL if none
            // were. The adapter is dropped either way.
            if (providerQueue.isExhausted()) {
                AwLogger.warn("JBcloth", "interstitial has no avalid providers ", true);
                if (getBeanList() != null && getBeanList().size() > 0) {
                    AwUtils.reportProviderEvents(context, LayerType.TYPE_BCLOTH.getType(), 1, appId, spaceId, getBeanList(), trackerId, true);
                    getBeanList().clear();
                    if (layerListener != null && active) {
                        if (hasAdData && response != null) {
                            loadFallbackAd();
                        } else {
                            layerListener.onJBclothPreparedFailed(LayerErrorCode.ERROR_NO_FILL);
                        }
                    }
                } else {
                    if (layerListener != null && active) {
                        if (hasAdData && response != null) {
                            loadFallbackAd();
                        } else {
                            layerListener.onJBclothPreparedFailed(LayerErrorCode.ERROR_INTERNAL);
                        }
                    }
                }

                adapter = null;
            } else {
                AwProviderBean bean = providerQueue.nextProvider();
                if (bean != null) {
                    // Each provider gets the app id, channel id and version name before its
                    // adapter is built.
                    bean.setGlobal(new AwGlobalBean(appId, channelId, versionName));
                    BclothLayer layer = AdapterManager.getInstance().getAdapter(activity, bean, adListener);

                    if (layer != null) {
                        // The previous adapter's round is closed before the adapter is replaced,
                        // but that adapter stays in lifecycleListeners.
                        if (adapter != null) {
                            adapter.onRoundFinished();
                        }
                        this.adapter = layer;
                        // Passes this layer to the adapter before prepare. Adding the adapter to
                        // lifecycleListeners lets onResume, onPause and destroy reach it.
                        this.adapter.setControl(this);
                        if (lifecycleListeners == null) {
                            lifecycleListeners = new HashSet<MAwActivityLifecycleListener>();
                        }
                        lifecycleListeners.add(adapter);

                        adapter.prepareBclothLayer(trackerId, appId, spaceId);
                    } else {
                        AwLogger.debug("JBcloth", "adapter is null , check reflect exception", true);
                        // No adapter could be made for this provider, so message 5 asks the
                        // handler to try the next one. The chain ends when the queue is exhausted.
                        handler.sendEmptyMessage(5);
                    }
                } else {
                    // When nextProvider() returns null, the same reporting runs as for an
                    // exhausted queue, but the current adapter is kept.
                    if (getBeanList() != null && getBeanList().size() > 0) {
                        AwUtils.reportProviderEvents(context, LayerType.TYPE_BCLOTH.getType(), 1, appId, spaceId, getBeanList(), trackerId, true);
                        getBeanList().clear();

                        if (layerListener != null && active) {
                            if (hasAdData && response != null) {
                                loadFallbackAd();
                            } else {
                                layerListener.onJBclothPreparedFailed(LayerErrorCode.ERROR_NO_FILL);
                            }
                        }
                    } else {
                        if (layerListener != null && active) {
                            if (hasAdData && response != null) {
                                loadFallbackAd();
                            } else {
                                layerListener.onJBclothPreparedFailed(LayerErrorCode.ERROR_INTERNAL);
                            }
                        }
                    }
                }
            }
        } else {
            // Reached when no config with providers has been applied yet, or after destroy(). It
            // only logs and makes no listener callback.
            AwLogger.warn("JBcloth", "interstitial frequency is null  check the local config", true);
        }
    }

    /**
     * Detect which third party ad SDKs are available in the app.
     *
     * @return the SDK codes, joined by "##"
     */
    private static String detectAdSdks() {
        // Class.forName throws ClassNotFoundException when a class is not on the classpath, which
        // marks that SDK as absent. Tracing the branches, the result is "1##2" whenever the class
        // probed first is found, and "1" otherwise. The default "1" is also kept if an Exception
        // escapes.
        String codes = "1";
        try {
            boolean admobAvailable = true;
            boolean baiduAvailable = true;
            try {
                Class.forName("com.baidu.mobads.InterstitialAdListener");
            } catch (ClassNotFoundException e) {
                baiduAvailable = false;
            }
            try {
                Class.forName("com.google.android.gms.ads.InterstitialAd");
            } catch (ClassNotFoundException e) {
                admobAvailable = false;
            }
            if (admobAvailable && baiduAvailable) {
                codes = "1##2";
            } else if (admobAvailable) {
                codes = "1";
            } else if (baiduAvailable) {
                codes = "1##2";
            }
        } catch (Exception ignored) {
        }
        return codes;
    }

    /**
     * try to show the house self ad
     */
    final void loadFallbackAd() {
        if (response != null) {
            // Builds the controller from the first ad of the response. Callers get here only after
            // checking that the ad list is non-empty (directly or through hasAdData), so get(0)
            // has an element.
            interstitialAd = new com.zennorel.android.sdk.interstitial.InterstitialController(activity, response.getAd().get(0),
                    new LayerEventCallback(this), appId, spaceId, response.getSid());
            // Marks the house ad as what show() should display; load() and destroy() clear the
            // flag. Readiness is reported later through LayerEventCallback.
            adReady = true;
        }

    }

    /**
     * First request config all step 1:start
     */
    public final void load() {

        // config request timeout
        handler.sendEmptyMessageDelayed(261, 8000L);

        // State is reset on every call, so the layer can be loaded again after a failure or
        // destroy(). The 8000 ms message 261 posted above fires unless a response or destroy()
        // removes it first.
        active = true;
        timedOut = false;
        response = null;
        hasAdData = false;
        adReady = false;
        AwLogger.notice("JBcloth", "interstitial request service AppID " + appId + " channelID " + channelId + " versionName " + versionName, true);
        if (DeviceUtils.isNetworkAvailable(context)) {
            // adSdks is passed to the requester together with the preference key name that the
            // timeout path reads back.
            String adSdks = detectAdSdks();
            // The requester is built once, with this layer's callback, and reused by later load()
            // calls until destroy() nulls it.
            if (requester == null) {
                requester = new com.zennorel.android.sdk.request.AdRequester(context, activity, appId, spaceId, channelId, versionName, LayerType.TYPE_BCLOTH, "sp_last_jbcloth_config", adSdks, 0, 0, new RequestResultCallback(this));
            }
            requester.request();
        } else {
            // active was just set to true, so here only a missing listener skips the
            // ERROR_INTERNAL callback.
            if (layerListener != null && active) {
                layerListener.onJBclothPreparedFailed(LayerErrorCode.ERROR_INTERNAL);
            }
            AwLogger.error("JBcloth", "Invalid network", true);
        }
    }

    /**
     * set the event listener
     *
     * @param listener
     */
    public final void setListener(BclothEventListener listener) {
        layerListener = listener;
    }

    public final void show(boolean show) {
        // The house ad wins once loadFallbackAd() has run; otherwise the current adapter, if any,
        // is asked to show.
        if (interstitialAd != null && adReady) {
            interstitialAd.show();
        } else if (adapter != null) {
            adapter.showBclothLayer(activity);
        }
        // Stored after the show attempt, so with show set to true, a provider that becomes ready
        // later is shown by ProviderEventListener.onProviderReady.
        pendingShow = show;
    }

    public final void resetPendingShow() {
        pendingShow = false;
    }

    /**
     * EP1: lifetime activity of ad layer
     */
    public final void onResume() {
        // Forwards the activity lifecycle to every adapter gathered since the last destroy();
        // onPause below does the same.
        if (AwUtils.isNotEmpty(lifecycleListeners)) {
            for (MAwActivityLifecycleListener lifeListener : lifecycleListeners) {
                lifeListener.onActivityResume();
            }
        }
    }

    /**
     * EP2: lifetime activity of ad layer
     *
     */
    public final void onPause() {
        if (AwUtils.isNotEmpty(lifecycleListeners)) {
            for (MAwActivityLifecycleListener lifeListener : lifecycleListeners) {
                lifeListener.onActivityPause();
            }
        }
    }

    /**
     * EP3: lifetime activity of ad layer
     *
     */
    public final void destroy() {
        // Clearing active first turns every callback and handler path that checks it into a no-op
        // from here on.
        active = false;
        adReady = false;
        // Drops queued provider steps and the config timeout, so after teardown no message reaches
        // loadNextProvider or the cached-config path.
        cancelMessages(handler, 4, 5, 261);
        if (requester != null) {
            requester.cancel();
            // Nulled so the next load() builds a new requester.
            requester = null;
        }

        if (AwUtils.isNotEmpty(lifecycleListeners)) {
            for (MAwActivityLifecycleListener lifeListener : lifecycleListeners) {
                lifeListener.onActivityDestroy();
            }
            // Emptied after the destroy calls, so a reload starts with no old adapters in the set.
            lifecycleListeners.clear();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        AdapterManager.getInstance().releaseAdapters();
        // A null queue makes the next applied config clear AdapterManager's adapters; until then,
        // loadNextProvider only logs.
        providerQueue = null;
    }
}
