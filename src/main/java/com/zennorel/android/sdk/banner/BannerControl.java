/*
 * Drives one banner slot. start() posts an 8-second timeout and requests a config;
 * BannerConfigCallback, or the timeout handler, feeds the response into applyResponse.
 * loadNextProvider then takes providers from the queue one at a time and creates an adapter for
 * each. Adapters report through BannerProviderListener, whose failure posts message 258 so
 * BannerHandler calls loadNextProvider again, until the round ends in a no-fill or internal error
 * or a direct ad is shown through createLayer. The destroyed and timedOut flags gate the reports
 * to the listener, and pause and resume park and replay a provider load.
 */
package com.zennorel.android.sdk.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.zennorel.android.sdk.beans.Ad;
import com.zennorel.android.sdk.beans.AwGlobalBean;
import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.beans.Network;
import com.zennorel.android.sdk.beans.Response;
import com.zennorel.android.sdk.listener.MAwActivityLifecycleListener;
import com.zennorel.android.sdk.listener.ProviderListener;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.publish.enumbean.LayerType;
import com.zennorel.android.sdk.publish.enumbean.ViewSize;
import com.zennorel.android.sdk.utils.AwesomeLayerSizeCalculater;
import com.zennorel.android.sdk.utils.AwLogger;
import com.zennorel.android.sdk.utils.device.DeviceUtils;
import com.zennorel.android.sdk.utils.device.WindowSizeUtils;
import com.zennorel.android.sdk.common.AwUtils;
import com.zennorel.android.sdk.config.AdapterConfig;
import com.zennorel.android.sdk.factory.SclothFactory;
import com.zennorel.android.sdk.adapter.BannerAdapter;
import com.zennorel.android.sdk.base.BaseController;
import com.zennorel.android.sdk.interstitial.BannerLayer;
import com.zennorel.android.sdk.request.AdRequester;
import com.zennorel.android.sdk.layer.api.SclothEventListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class BannerControl extends BaseController {
    private static final String TAG = "JSclothControl";

    /**
     * Created on the first start() with the sizes current at that moment and reused by later
     * calls. destroy() cancels it and clears it, so the next start builds a new one.
     */
    private AdRequester configLoader;
    
    /**
     * The accepted config response. start() clears it and createLayer reads its first ad.
     */
    Response response;
    
    ViewGroup container;
    FrameLayout bannerContainer;
    
    /**
     * The layer that ClothCloseTask destroys. createLayer copies the previous bannerLayer into it
     * before building a new one, so the delayed close removes the old layer, not the one just
     * made.
     */
    BannerLayer currentLayer;
    private BannerLayer bannerLayer;

    // Ads
    private BannerAdapter previousAdapter;
    private BannerAdapter adapter;

    /**
     * Provider order for the current round. It is null until a config with at least one network is
     * applied, and destroy resets it to null.
     */
    private ProviderQueue adapterQueue;
    
    private String versionName = "";
    private String channelId = "";

    /**
     * Receives every outcome; each class in the package checks it for null before use.
     */
    SclothEventListener callback;
    private Activity activity;

    /**
     * Application context, used for the network check, the config request and the stored config.
     */
    Context appContext;

    private String appId;
    private String appKey;

    /**
     * Adapters added by loadNextProvider, which are told of resume, pause and destroy. The set is
     * created lazily, and because it is a set an adapter added again is held once.
     */
    private Set<MAwActivityLifecycleListener> lifecycleListeners = null;

    /**
     * While paused is true, loadNextProvider parks the request in pendingRequestInPause.
     * canRequest is set only when applyResponse builds a queue, and onResume replays the parked
     * load only when both are true.
     */
    private boolean paused = false;
    private boolean pendingRequestInPause = false;
    private boolean canRequest = false;
    
    private ViewSize viewSize = ViewSize.SCLOTH_SIZE_AUTO;
    private boolean unusedFlag = false;
    private final ProviderListener providerListener;
    /**
     * Tracker id of the current round, passed to each adapter and to round reports; never null.
     */
    private String roundTrackerId = "";
    /**
     * Banner size in dp chosen by setContainer. start() sends these values with the config
     * request, so setContainer must run first, or both are sent as zero.
     */
    private int layerWidth;
    private int layerHeight;

    /**
     * Set for each provider in loadNextProvider. BannerHandler uses it to decide whether showing a
     * new view also notifies the listener.
     */
    boolean hasReflectedAd = false;
    boolean destroyed = false;
    boolean timedOut = false;
    boolean hasAd = false;

    /**
     * Handles message 9 (place a view), 258 (next provider) and 260 (config timeout). It is bound
     * to the looper of the thread that constructs this control.
     */
    final Handler handler = new BannerHandler(this);

    /**
     * Keeps the application context for requests and stored config, and the activity for views and
     * adapters.
     */
    public BannerControl(final Activity activity, String appId, String appKey) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
        providerListener = new BannerProviderListener(this);
    }

    public final void setCallback(SclothEventListener callback) {
        this.callback = callback;
    }

    /**
     * Resolves AUTO to 728x90 on tablets and 320x50 otherwise, and records that size in layerWidth
     * and layerHeight. It then sizes the container from AwesomeLayerSizeCalculater, creating
     * layout params if the container has none. For example, a phone with AUTO gets 320 by 50.
     */
    public final void setContainer(ViewGroup container, ViewSize viewSize) {
        this.container = container;
        if(viewSize==ViewSize.SCLOTH_SIZE_AUTO){
            if(WindowSizeUtils.isTablet(activity)){
                this.viewSize = ViewSize.SCLOTH_SIZE_728X90;
            }
            else{
                this.viewSize = ViewSize.SCLOTH_SIZE_320X50;
            }
        }
        else
            this.viewSize = viewSize;
        
        // Any size other than 728x90 is treated as 320x50 here.
        if(this.viewSize==ViewSize.SCLOTH_SIZE_728X90){
            layerHeight = 90;
            layerWidth = 728;
        }
        else{
            layerHeight = 50;
            layerWidth = 320;
        }
        // 设置布局大小
        int[] cSize = AwesomeLayerSizeCalculater.calculateLayerSize(activity, this.viewSize);
        ViewGroup.LayoutParams cParams = this.container.getLayoutParams();
        if (cParams != null) {
            cParams.width = cSize[0];
            cParams.height = cSize[1];
        } else {
            cParams = new ViewGroup.LayoutParams(cSize[0], cSize[1]);
        }
        this.container.setLayoutParams(cParams);
    }
    
    /**
     * A container that is not visible leaves paused true, so a request parked while paused stays
     * parked. Lifecycle listeners are told of the resume either way.
     */
    public final void onResume() {
        // 不可见时对请求不敏感
        if (container == null
                || container.getVisibility() == View.VISIBLE) {
            paused = false;
            // The parked load runs only if a config has set canRequest. Otherwise it stays
            // set for a later resume.
            if (pendingRequestInPause && canRequest) {
                AwLogger.debug(TAG,
                        "resume banner request and need call request ",
                        true);

                pendingRequestInPause = false;
                loadNextProvider();
            } else {
                AwLogger.debug(TAG,
                        "resume banner request not need request :: "
                                + " call in pause : "
                                + pendingRequestInPause
                                + " can request :  "
                                + canRequest,
                        true);
            }
        }

        if (AwUtils.isNotEmpty(lifecycleListeners)) {
            for (MAwActivityLifecycleListener listener : lifecycleListeners) {
                listener.onActivityResume();
            }
        }
    }

    /**
     * Only sets the flag. A provider load already running is not stopped, but the next
     * loadNextProvider call parks instead of loading.
     */
    public final void onPause() {
        AwLogger.debug(TAG, "pause banner request ", true);
        paused = true;
        if (AwUtils.isNotEmpty(lifecycleListeners)) {
            for (MAwActivityLifecycleListener listener : lifecycleListeners) {
                listener.onActivityPause();
            }
        }
    }

    /**
     * 离开时取消所有操作
     */
    public final void destroy() {
        // 关闭所有Handler 与 timer，不再有广告填充
        destroyed = true;
        // destroyed is set first so provider, layer and handler callbacks that arrive later are
        // ignored. The 260 timeout is removed too, so it cannot fire on a later start().
        hasAd = false;
        AwLogger.verbose(TAG, "aw banner destroy ", true);
        // 断开所有handler消息
        removeMessages(handler, 257, 258, 260);
        // 销毁动画
        TranslateAnimation[] anis = {null, null};
        
        for (TranslateAnimation ani : anis) {
            if (ani != null) {
                ani.cancel();
            }
        }

        if (this.configLoader != null) {
            configLoader.cancel();
            configLoader = null;
        }

        if (AwUtils.isNotEmpty(lifecycleListeners)) {
            for (MAwActivityLifecycleListener listener : lifecycleListeners) {
                listener.onActivityDestroy();
            }
            lifecycleListeners.clear();
        }
        
        if (bannerLayer != null) {
            bannerLayer.destroy();
            bannerLayer = null;
        }

        // adapterQueue is nulled after the factory release, so the next applyResponse takes its
        // first-time branch and clears the factory's adapters again.
        SclothFactory.getInstance().release();
        adapterQueue = null;
    }
    
    /**
     * Removes each listed message code from the handler; a null handler is skipped.
     */
    private final static void removeMessages(Handler handler, int... what) {
        for (int i : what) {
            if (handler != null && handler.hasMessages(i)) {
                handler.removeMessages(i);
            }
        }
    }

    /**
     * 应用新的参数
     * 
     * @param response
     */
    final void applyResponse(Response response) {
        // canRequest is cleared first so it stays false when the response has no usable networks.
        // This keeps onResume from replaying a parked load against the old queue.
        canRequest = false;
        if (response == null || response.getNetwork() == null) {
            return;
        }
        // 更新adapterQueue
        
        List<Network> beans = response.getNetwork();
        List<AwProviderBean> providers = new ArrayList<AwProviderBean>();

        // Each Network entry becomes one provider bean: netowerkid goes to providerId, key to
        // keyList, istop to priority.
        for (int i = 0; i < beans.size(); i++) {
            AwProviderBean temp = new AwProviderBean();
            temp.setProviderId(beans.get(i).getNetowerkid());
            temp.setKeyList(beans.get(i).getKey());
            temp.setTimeout(beans.get(i).getTimeout());
            temp.setPriority(beans.get(i).getIstop());
            temp.setRatio(beans.get(i).getRatio());
            providers.add(temp);
        }

        // Both branches build a fresh queue, drop pending 257 and 258 messages and allow requests.
        // Only when no queue existed yet are the factory's adapters cleared too. An empty network
        // list leaves the previous queue in place and canRequest false.
        if (AwUtils.isNotEmpty(providers)) {
            if (adapterQueue != null) {
                adapterQueue = new ProviderQueue(providers, false);
                AwLogger.info(TAG, "reflash new config , clear adapter obtain",
                        true);
                AwLogger.info(TAG, "reflash new config , cancel  handler ", true);
                removeMessages(handler, 258, 257);
                canRequest = true;
            } else {
                adapterQueue = new ProviderQueue(providers, false);
                AwLogger.info(TAG, "reflash new config , clear adapter obtain",
                        true);
                SclothFactory.getInstance().clearAdapters();

                AwLogger.info(TAG, "reflash new config , cancel  handler ", true);
                removeMessages(handler, 258, 257);
                canRequest = true;
            }
        }
    }

    /**
     * A null id becomes an empty string, so later logging and round reports get a value.
     */
    final void updateTrackerId(final String trackerId) {
        roundTrackerId = trackerId == null ? "" : trackerId;
        AwLogger.debug(TAG, "banner update round tracker id " + roundTrackerId,
                true);
    }
    /**
     * Probes the class path for two ad SDK classes by name and returns the code string sent with
     * the config request. It returns "1##2" when the first probed class is present, whether or not
     * the second one is, and "1" otherwise. Any unexpected exception also returns "1".
     */
    private static String detectAdSdks() {
        String sdks = "1";
        boolean hasAdmob = false;
        boolean hasBaidu = false;
        try {
            try {
                Class.forName("com.baidu.mobads.AdView");
                hasBaidu = true;
            } catch (ClassNotFoundException e) {
                // Not needed
            }

            try {
                Class.forName("com.google.android.gms.ads.AdView");
                hasAdmob = true;
            } catch (ClassNotFoundException e) {
                // Not needed
            }

        } catch (Exception ignore) {
            return sdks;
        }

        if (hasAdmob && hasBaidu) {
            sdks = "1##2";
        } else if (hasAdmob) {
            sdks = "1";
        } else if (hasBaidu) {
            sdks = "1##2";
        }
        return sdks;
    }
    /**
     * Resets the per-round flags so callbacks are accepted again after an earlier destroy or
     * timeout. The 260 message fires after 8000 ms unless the config callback removes it first.
     */
    public final void start() {
        // 请求服务时开启计时
        handler.sendEmptyMessageDelayed(260, 8000L);
        destroyed = false;
        timedOut = false;
        response = null;
        hasAd = false;
        AdapterConfig.getVersion();
        AwLogger.notice(TAG,
                "banner request service APPID " + appId + " channelID "
                        + channelId + " versionName " + versionName,
                        true);

        // 1 加载配置并检测网络是否错误
        if (DeviceUtils.isNetworkAvailable(appContext)) {
            if (configLoader == null) {
                String adSdks = detectAdSdks();
                this.configLoader = new AdRequester(appContext,
                        activity,
                        appId,
                        appKey,
                        channelId,
                        versionName,
                        LayerType.TYPE_SCLOTH,
                        "sp_last_jscloth_config",
                        adSdks,layerHeight,layerWidth,
                        new BannerConfigCallback(this));
            }
            configLoader.request();
        } else {
            // Without a network no request is made, but the 260 timeout already posted still fires
            // and may load the cached config.
            if (callback != null && !destroyed) {
                callback.onJSclothPreparedFailed(LayerErrorCode.ERROR_NETWORK_ERROR);
            }
            AwLogger.error(TAG, "Invalid network", true);
        }
    }

    // 根据配置发起请求
    final void loadNextProvider() {
        // Drops any pending 257 and resets hasReflectedAd. It then either parks the request while
        // paused, ends the round when the queue is spent, or builds an adapter for the next
        // provider. A provider failure leads back here through message 258, so each call advances
        // one provider.
        removeMessages(handler, 257);
        hasReflectedAd = false;

        // 启动adapter
        // 1 暂停时待命
        if (paused) {
            pendingRequestInPause = true;
            AwLogger.debug(TAG, "request banner layer in pause", true);
        } else {
            if (adapterQueue != null) {
                // 2 判断adapter是否有效
                // 3 adapter有效，开始通知开始请求banner广告
                // 4 reflect adapter
                // 5 执行预加载
                if (adapterQueue.isExhausted()) {
                    // A spent queue reports the round's collected beans and then no fill; with
                    // nothing collected it reports an internal error. Unlike the null-bean path
                    // below, a direct ad is not shown here.
                    AwLogger.warn(TAG, "banner has no avalid providers ", true);
                    if (getBeanList() != null && getBeanList().size() > 0) {
                        AwUtils.reportRound(appContext, LayerType.TYPE_SCLOTH.getType(), 1,
                                        appId, appKey, getBeanList(),
                                        roundTrackerId, true);
                        getBeanList().clear();
                        if (callback != null && !destroyed) {
                            callback.onJSclothPreparedFailed(LayerErrorCode.ERROR_NO_FILL);
                        }
                    } else {
                        if (callback != null && !destroyed) {
                            callback.onJSclothPreparedFailed(LayerErrorCode.ERROR_INTERNAL);
                        }
                    }
                } else {
                    final AwProviderBean adBean = adapterQueue.next();
                    if (adBean != null) {
                        // Provider 2 always counts as reflected; provider 8 counts only if its
                        // banner class can be loaded.
                        if (adBean.getProviderId() == 2) {
                            hasReflectedAd = true;
                        } else if (adBean.getProviderId() == 8) {
                            try {
                                Class.forName("com.inmobi.ads.InMobiBanner");
                                hasReflectedAd = true;
                            } catch (ClassNotFoundException e) {
                            }
                        }
                        // 反射adapter
                        adBean.setGlobal(new AwGlobalBean(appId, channelId,
                                versionName));

                        // A null adapter posts 258 at once, skipping to the next provider. In that
                        // case the current adapter stays as it is, though previousAdapter is still
                        // updated.
                        BannerAdapter newAdapter = SclothFactory.getInstance()
                                    .createAdapter(activity, adBean, providerListener);
                        previousAdapter = adapter;
                        if (newAdapter != null) {
                            // 执行预加载，确定是否填充
                            if (previousAdapter != null) {
                                // The old adapter is finished only once a replacement exists, and
                                // it stays in lifecycleListeners.
                                previousAdapter.onRoundFinished();
                            }
                            adapter = newAdapter;
                            adapter.setControl(this);
                            if (lifecycleListeners == null) {
                                lifecycleListeners = new HashSet<MAwActivityLifecycleListener>();
                            }
                            lifecycleListeners.add(adapter);
                            // The adapter gets the handler and the round tracker id. Its results
                            // come back through the providerListener given to the factory.
                            adapter.prepareSclothLayer(viewSize, handler, roundTrackerId, appId, appKey);
                        } else {
                            AwLogger.critical(TAG,
                                    "adapter is null , check reflect exception",
                                    true);
                            handler.sendEmptyMessage(258);
                        }
                    } else {
                        // A null bean ends the round like a spent queue, except that a pending
                        // direct ad (hasAd) is shown through createLayer instead of reporting no
                        // fill or an internal error.
                        if (getBeanList() != null && getBeanList().size() > 0) {
                            AwUtils.reportRound(appContext, LayerType.TYPE_SCLOTH.getType(), 1,
                                    appId, appKey, getBeanList(),
                                    roundTrackerId, true);
                            getBeanList().clear();
                            if (callback != null && !destroyed) {
                                if(hasAd){
                                    createLayer();
                                }
                                else{
                                    callback.onJSclothPreparedFailed(LayerErrorCode.ERROR_NO_FILL);
                                }
                            }
                        } else {
                            if (callback != null && !destroyed) {
                                if(hasAd){
                                    createLayer();
                                }
                                else{
                                    callback.onJSclothPreparedFailed(LayerErrorCode.ERROR_INTERNAL);
                                }
                            }
                        }

                    }
                }
            } else {
                // Without a queue the call only logs; no listener callback is made.
                AwLogger.warn(TAG, "banner frequency is null  check the local config", true);
            }
        }
    }

    /**
     * Builds a centered FrameLayout at the chosen size in dp, and a BannerLayer for the response's
     * first ad that reports through BannerLayerListener. Callers reach it only after a response
     * with a non-empty ad list has set hasAd. With no response, only the container is made.
     */
    final void createLayer(){
        currentLayer = bannerLayer;
        bannerContainer = new FrameLayout(activity);
        if(viewSize==ViewSize.SCLOTH_SIZE_728X90){
            bannerContainer.setLayoutParams(new FrameLayout.LayoutParams(WindowSizeUtils.dip2px(activity, 728),
                WindowSizeUtils.dip2px(activity, 90),Gravity.CENTER));
        }
        else{
            bannerContainer.setLayoutParams(new FrameLayout.LayoutParams(WindowSizeUtils.dip2px(activity, 320),
                WindowSizeUtils.dip2px(activity, 50),Gravity.CENTER));
        }
        
        Ad ad = null;
        if(response!=null){
            ad = response.getAd().get(0);
            bannerLayer = new BannerLayer(activity,bannerContainer,ad,viewSize,new BannerLayerListener(this));
        }
    }
}
