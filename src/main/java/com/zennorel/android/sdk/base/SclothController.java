/*
 * Runs a banner waterfall for one placement. request() binds the event service, and the service
 * connection calls startRound, which builds a one-provider config and ProviderQueue. prepareScloth
 * then creates an adapter per provider through SclothFactoryB. Adapters report back through
 * providerListener. A failure posts message 258, which steps to the next provider, while message 9
 * moves an adapter's view into the container. When the queue runs dry, the collected beans are
 * reported and the listener gets the last error. Lifecycle calls fan out to every adapter used.
 */
package com.zennorel.android.sdk.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.zennorel.android.sdk.adapter.BannerAdapter;
import com.zennorel.android.sdk.banner.ProviderQueue;
import com.zennorel.android.sdk.beans.AwGlobalBean;
import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.beans.AwResultBean;
import com.zennorel.android.sdk.common.AwUtils;
import com.zennorel.android.sdk.factory.SclothFactoryB;
import com.zennorel.android.sdk.listener.MAwActivityLifecycleListener;
import com.zennorel.android.sdk.listener.ProviderListener;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.publish.enumbean.LayerType;
import com.zennorel.android.sdk.publish.enumbean.ViewSize;
import com.zennorel.android.sdk.publish.listener.IAwSclothListener;
import com.zennorel.android.sdk.service.AwClothEventService;
import com.zennorel.android.sdk.utils.AwLogger;
import com.zennorel.android.sdk.utils.ManifestUtils;
import com.zennorel.android.sdk.utils.device.DeviceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 浮层业务单元: the outer banner controller behind Scloth. Once the event service is bound it runs
 * a round over the built-in config, whose one provider (40, Adb) loads the server's config and
 * its providers; the view it sends (message 9) goes into the app's container.
 */
public final class SclothController extends BaseController {
    private static final String TAG = "SclothControl";
    /** Read by Scloth: with auto on, only the first request is made. */
    public boolean auto = false;

    private final Activity activity;
    private final Context appContext;
    private final String appId;
    private final String placementId;
    private String channelId = "";
    private String versionName = "";
    private ViewGroup container;
    private ViewSize viewSize = ViewSize.SCLOTH_SIZE_AUTO;
    private IAwSclothListener listener;
    private ServiceConnection connection;
    private AwClothEventService eventService;
    private AwResultBean config;
    private ProviderQueue providers;
    private BannerAdapter adapter;
    /**
     * Starts as ERROR_INTERNAL, so a round that ends without any adapter failure still reports a
     * code. Each failure overwrites it.
     */
    private LayerErrorCode lastError = LayerErrorCode.ERROR_INTERNAL;
    private String roundTrackerId = "";
    /**
     * Holds every adapter prepared so far, kept until onDestroy, so lifecycle calls still reach
     * adapters that have been replaced. Being a set, it keeps a reused adapter only once.
     */
    private final Set<MAwActivityLifecycleListener> adapters = new HashSet<MAwActivityLifecycleListener>();

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 258 is the waterfall step. It is queued on every failure and removed at the start of
            // each step.
            if (msg.what == 258) {
                prepareScloth();
            } else if (msg.what == 9 && container != null) {
                View view = (View) msg.obj;
                // A view already in the container is left alone. Otherwise it is first detached
                // from any old parent, since addView throws for a view that still has one.
                if (view.getParent() != container) {
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    // The container holds at most one view, so the previous ad is removed.
                    container.removeAllViews();
                    container.addView(view);
                }
            }
        }
    };

    // Events as the adapters send them: onStart is the click, onProviderClosed the exposure and
    // onProviderClicked the close.
    private final ProviderListener providerListener = new ProviderListener() {
        @Override
        public void onStart() {
            // Each callback checks listener, since setListener may never have been called.
            if (listener != null) {
                listener.onSclothClicked();
            }
        }

        @Override
        public void onProviderReady(AwProviderBean bean) {
            if (container != null) {
                // Makes the container visible even if dismiss() had hidden it.
                container.setVisibility(View.VISIBLE);
            }
            if (listener != null) {
                listener.onSclothPrepared();
            }
        }

        @Override
        public void onProviderFailed(AwProviderBean bean, LayerErrorCode error) {
            // Remembered so that the final onSclothPreparedFailed reports the error of the last
            // provider tried.
            lastError = error;
            // Posted rather than called directly, so the next step runs after the adapter's
            // callback has returned.
            handler.sendEmptyMessage(258);
        }

        @Override
        public void onProviderClosed(AwProviderBean bean) {
            if (listener != null) {
                listener.onSclothExposure();
            }
        }

        @Override
        public void onProviderClicked(AwProviderBean bean) {
            if (listener != null) {
                listener.onSclothClosed();
            }
        }
    };

    public SclothController(Activity activity, String appId, String placementId) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        // Null ids become empty strings. request() checks appId with AwUtils.isValid before doing
        // anything.
        this.appId = appId == null ? "" : appId.trim();
        this.placementId = placementId == null ? "" : placementId.trim();
    }

    public void setChannelId(String id) {
        channelId = id != null ? id.trim() : "";
    }

    public void setVersionName(String name) {
        versionName = name != null ? name.trim() : "";
    }

    public void setContainer(ViewGroup container, ViewSize size) {
        this.container = container;
        this.viewSize = size;
    }

    public void setListener(IAwSclothListener listener) {
        this.listener = listener;
    }

    /** Binds the event service, whose connection starts the first round; later calls start another. */
    public void request() {
        // Each failed check only logs; the listener is not called.
        if (!AwUtils.isValid(appId)) {
            AwLogger.error(TAG, "appID can not be null", true);
        } else if (container == null) {
            AwLogger.warn(TAG, "empty scloth container, set it before the request", true);
        } else if (!ManifestUtils.hasRequiredComponents(appContext)) {
            AwLogger.warn(TAG, "Missing necessary service in manifest.xml", true);
        } else if (connection == null) {
            connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    eventService = ((AwClothEventService.ServiceBinder) service).getService();
                    // Each time the service connects, including any reconnection, a new round
                    // starts.
                    startRound();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    eventService = null;
                }
            };
            AwUtils.bindService(appContext, connection, LayerType.TYPE_SCLOTH);
        } else if (eventService != null) {
            startRound();
        }
    }

    /** A round over the built-in config: one provider, 40 (Adb). */
    private void startRound() {
        // Without a network, the listener gets ERROR_NETWORK_ERROR, and no beans are recorded or
        // reported.
        if (!DeviceUtils.isNetworkAvailable(appContext)) {
            if (listener != null) {
                listener.onSclothPreparedFailed(LayerErrorCode.ERROR_NETWORK_ERROR);
            }
            return;
        }
        AwProviderBean builtIn = new AwProviderBean();
        builtIn.setProviderId(40);
        builtIn.setKeyList("");
        List<AwProviderBean> list = new ArrayList<AwProviderBean>();
        list.add(builtIn);
        config = new AwResultBean();
        config.setManualCancel(1);
        config.setIp("");
        config.setProviders(list);
        // A new tracker id for each round ties all of this round's beans to one report.
        roundTrackerId = AwUtils.createTrackerId(appContext, "r");
        providers = new ProviderQueue(list, false);
        // Cached adapters are dropped and any queued 258 from the previous round is removed, so an
        // old step cannot advance the new queue.
        SclothFactoryB.getInstance().clearAdapters();
        handler.removeMessages(258);
        prepareScloth();
    }

    /**
     * One step of the waterfall. When no provider is left the round is reported and the listener
     * gets the last failure.
     */
    private void prepareScloth() {
        // Clears any duplicate step that may already be queued.
        handler.removeMessages(258);
        AwProviderBean bean = providers.next();
        // Once next() returns null, every later call also returns null, so the round ends here
        // until startRound builds a new queue.
        if (bean == null) {
            // The beans are copied before reporting, because the list is cleared right afterwards.
            if (!getBeanList().isEmpty()) {
                AwUtils.reportRound(appContext, LayerType.TYPE_SCLOTH.getType(), 1, appId, placementId,
                        new ArrayList<>(getBeanList()), roundTrackerId, true);
                getBeanList().clear();
            }
            if (listener != null) {
                listener.onSclothPreparedFailed(lastError);
            }
            return;
        }
        // Each provider gets the shared config and ids just before its adapter is made.
        bean.setGlobal(new AwGlobalBean(config, appId, placementId, channelId, versionName));
        BannerAdapter next = SclothFactoryB.getInstance().createAdapter(activity, bean, providerListener);
        // When no adapter exists for this provider, it is skipped by queueing the next step.
        if (next == null) {
            handler.sendEmptyMessage(258);
            return;
        }
        // If the factory returns the same instance again, its round is not ended and its failure
        // count is kept. Only a different adapter ends the old adapter's round.
        if (adapter != null && adapter != next) {
            adapter.onRoundFinished();
        }
        adapter = next;
        // setControl must come before prepareSclothLayer, or record() would drop the request bean.
        adapter.setControl(this);
        adapters.add(adapter);
        // The placement id fills prepareSclothLayer's appKey slot, so recorded beans carry it in
        // that field.
        adapter.prepareSclothLayer(viewSize, handler, roundTrackerId, appId, placementId);
    }

    public void onResume() {
        for (MAwActivityLifecycleListener each : adapters) {
            each.onActivityResume();
        }
    }

    public void onPause() {
        for (MAwActivityLifecycleListener each : adapters) {
            each.onActivityPause();
        }
    }

    public void onDestroy() {
        // Pending steps are removed first, so no new adapter is created during teardown.
        handler.removeMessages(258);
        for (MAwActivityLifecycleListener each : adapters) {
            each.onActivityDestroy();
        }
        adapters.clear();
        if (container != null) {
            container.removeAllViews();
        }
        SclothFactoryB.getInstance().release();
        // connection is set to null so that a later request() binds again.
        if (connection != null) {
            AwUtils.unbindService(appContext, connection);
            connection = null;
        }
    }

    /** Shows the banner container again after dismiss(). */
    public void resume() {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
