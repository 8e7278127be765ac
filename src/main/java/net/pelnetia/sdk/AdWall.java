/*
 * Static facade for the SDK's public calls. Each call checks whether the session is ready: if it
 * is, the call goes straight to the WallController singleton; if not, putTask wraps the action
 * name, argument and notifier in an AdTask, queues it in AdTaskQueue and starts a session unless
 * ad sources are already loading, so the call runs later. init must run first, because putTask
 * reads the context from ContextHolder for its network check. requestAdWallToggle and
 * requestAppSignInList return false or null instead of queuing, and requestCreditTitle always
 * forwards without checking readiness.
 */
package net.pelnetia.sdk;

import android.content.Context;
import android.content.IntentFilter;

import java.util.List;

import net.pelnetia.sdk.core.AdSourceLoader;
import net.pelnetia.sdk.core.NetworkUtils;
import net.pelnetia.sdk.core.SdkInitializer;
import net.pelnetia.sdk.control.ContextHolder;
import net.pelnetia.sdk.control.SessionState;
import net.pelnetia.sdk.control.WallController;
import net.pelnetia.sdk.task.AdTask;
import net.pelnetia.sdk.task.AdTaskQueue;
import net.pelnetia.sdk.util.AppPrefs;
import net.pelnetia.sdk.util.BridgeActionNames;
import net.pelnetia.sdk.util.SdkStrings;
import net.pelnetia.sdk.receiver.IocBroadcaseReceiver;

/**
 * AdWall SDK 接口类，包含了 AdWall SDK 的所有接口。
 * 
 */
public class AdWall {

    /**
     * 广播接收注册实例
     */
    static IocBroadcaseReceiver broadcastReceiver = new IocBroadcaseReceiver();

    /**
     * 奖励积分接口
     * 
     * @param awardPoints
     *            奖励积分数值。
     * @param notifier
     *            奖励积分回调接口。
     * @return 是否成功。
     */
    public static boolean awardPoints(int awardPoints, IAdWallAwardPointsNotifier notifier) {
        // The amount goes in the argument slot and the notifier in the notifier slot, unlike the
        // single-notifier calls, which pass the notifier as the argument.
        if (!enableSdkWork()) {
            return putTask(BridgeActionNames.getInstance().getAwardPoints(), awardPoints, notifier);
        } else {
            return WallController.getInstance().awardPoints(awardPoints, notifier);
        }
    }

    /**
     * 注销广播接收器
     * 
     * @param ctx
     *            上下文
     */
    public static void desBroad(Context ctx) {
        // Must pair with startBroad on the same context; Android throws IllegalArgumentException
        // when unregistering a receiver that is not registered on that context.
        if (null != broadcastReceiver) {
            ctx.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * SDK 会话是否已就绪
     * 
     * @return
     */
    private static boolean enableSdkWork() {
        // This readiness flag is the single switch between forwarding a call directly and queuing
        // it.
        return SessionState.getInstance().isReady();
    }

    /**
     * 获取积分接口。
     * 
     * @param notifier
     *            获取积分回调接口。
     * @return 是否成功。
     */
    public static boolean getPoints(IAdWallGetPointsNotifier notifier) {

        if (!enableSdkWork()) {
            return putTask(BridgeActionNames.getInstance().getPointsQuery(), notifier, null);
        } else {
            return WallController.getInstance().getPoints(notifier);
        }
    }

    public static String getSdkVersion() {
        return SdkStrings.getSdkVersion();
    }

    /**
     * Stores the id and secret before the context is set and the initializer is built; the
     * SdkInitializer instance is discarded, so any effect comes from its constructor.
     */
    public static void init(Context context, String appId, String appSecret) {
        AppPrefs.setAppId(context, appId);
        AppPrefs.setAppSecret(context, appSecret);
        ContextHolder.getInstance().setContext(context);
        new SdkInitializer(context, appId, appSecret);
    }

    /**
     * 将任务放入队列
     * 
     * @param action
     *            任务类型
     * @param argument
     *            传入的参数
     * @param notifier
     * @return
     */
    private static boolean putTask(String action, Object argument, Object notifier) {

        // The network check comes before queuing: offline calls are never queued and return false.
        if (!NetworkUtils.isNetworkAvailable(ContextHolder.getInstance().getContext())) {

            // Only the list request gets a failure callback when offline. requestAdSourceList
            // passes its notifier as the argument, which is why the argument is cast to the
            // notifier type here.
            if (action.equals(BridgeActionNames.getInstance().getRequestAdSourceList())) {

                if (argument != null) {
                    /* 无网络时通知回调 */
                    ((IAdWallRequestAdSourceNotifier) argument).onFailedGetAdSource("no network");
                }
            }

            return false;
        }

        try {
            /* 将行动添加到队列中 */
            AdTaskQueue.getInstance().enqueue(new AdTask(action, argument, notifier));

            // Callers only reach putTask when the session was not ready, but readiness is checked
            // again after enqueueing; if it became ready in between, runAll flushes the queue at
            // once.
            if (!SessionState.getInstance().isReady()) {

                // When a load is already running, no second session is started and the task stays
                // queued.
                if (!AdSourceLoader.getInstance().isLoading()) {
                    SessionState.getInstance().startSession();
                }
            } else {
                AdTaskQueue.getInstance().runAll();
            }

        } catch (Exception ex) {}

        // true means the task was handed to the queue, not that it completed; any exception from
        // enqueueing or starting is swallowed and still yields true.
        return true;
    }

    /**
     * 获取广告单个信息接口。
     * 
     * @param adId
     *            广告的ID。
     * @return 是否成功。
     */
    public static boolean requestAdEffect(String adId) {

        if (!enableSdkWork()) {
            // The ad id travels as the task argument, with no notifier.
            return putTask(BridgeActionNames.getInstance().getRequestAdEffect(), adId, null);
        } else {
            return WallController.getInstance().requestAdEffect(adId);
        }
    }

    /**
     * 安装并启动回调程序
     * 
     * @param adId
     *            广告的ID。
     * @return 是否成功。
     */
    public static boolean requestAdSigninEffect(String adId) {

        if (!enableSdkWork()) {
            return putTask(BridgeActionNames.getInstance().getRequestAdSigninEffect(), adId, null);
        } else {
            return WallController.getInstance().requestAdSigninEffect(adId);
        }
    }

    /**
     * 获取广告信息接口。
     * 
     * @param notifier
     *            获取广告信息回调接口。
     * @return 是否成功。
     */
    public static boolean requestAdSource(IAdWallRequestAdSourceNotifier notifier) {

        if (!enableSdkWork()) {
            return putTask(BridgeActionNames.getInstance().getRequestAdSource(), notifier, null);
        } else {
            return WallController.getInstance().requestAdSource(notifier);
        }
    }

    /**
     * 获取广告列表接口。
     * 
     * @param notifier
     *            获取广告信息回调接口。
     * @return 是否成功。
     */
    public static boolean requestAdSourceList(IAdWallRequestAdSourceNotifier notifier) {

        if (!enableSdkWork()) {
            return putTask(BridgeActionNames.getInstance().getRequestAdSourceList(), notifier, null);
        } else {
            return WallController.getInstance().requestAdSourceList(notifier);
        }
    }

    /**
     * 获取广告及Sign-in广告接口。
     * 
     * @param notifier
     *            获取Sign-in广告信息回调接口。
     * @return 是否成功。
     */
    public static boolean requestAdSourceSignin(IAdWallRequestAdSourceSigninNotifier notifier) {

        if (!enableSdkWork()) {
            // Same queuing pattern as requestAdSource, with the sign-in notifier as the argument.
            return putTask(BridgeActionNames.getInstance().getRequestAdSourceSignin(), notifier,
                    null);
        } else {
            return WallController.getInstance().requestAdSourceSignin(notifier);
        }
    }

    /**
     * Requests the ads list together with the Sign-in ads list.
     * 
     * @param notifier
     *            receives the ads list and the Sign-in ads list
     * @return whether the request succeeded
     */
    public static boolean requestAdSourceSigninList(IAdWallRequestAdSourceSigninNotifier notifier) {

        if (!enableSdkWork()) {
            return putTask(BridgeActionNames.getInstance().getRequestAdSourceSigninList(),
                    notifier, null);
        } else {
            return WallController.getInstance().requestAdSourceSigninList(notifier);
        }
    }

    /**
     * 查询积分墙开关。
     * 
     * @return 是否成功。
     */
    public static boolean requestAdWallToggle() {
        // Not queued: before the session is ready this returns false, so false can mean either
        // that the wall is off or that the SDK is not ready yet.
        if (!enableSdkWork()) {
            return false;
        } else {
            return WallController.getInstance().requestAdWallToggle().booleanValue();
        }
    }

    /**
     * 安装并启动程序接口。
     * 
     * @param adId
     *            广告id。
     * @return 是否成功。
     */
    public static boolean requestAppSignInEffect(String adId) {

        if (!enableSdkWork()) {
            return putTask(BridgeActionNames.getInstance().getRequestAppSignInEffect(), adId, null);
        } else {
            return WallController.getInstance().requestAppSignInEffect(adId);
        }
    }

    /**
     * 签到广告列表
     * 
     * @return 广告列表。
     */
    public static List requestAppSignInList() {

        // Returns null, not an empty list, before the session is ready.
        if (!enableSdkWork()) {
            return null;
        } else {
            return WallController.getInstance().requestAppSignInList();
        }
    }

    /**
     * 积分墙名称。
     * 
     * @return 积分墙名称。
     */
    public static String requestCreditTitle() {
        // No readiness check and no queuing; the call always goes to the controller.
        return WallController.getInstance().requestCreditTitle();
    }

    /**
     * 设置领取积分的回调接口。
     * 
     * @param notifier
     *            获取积分的回调接口。
     */
    public static void setEarnPointsListener(IAdWallEarnPointsNotifier notifier) {

        if (!enableSdkWork()) {
            // The putTask result is ignored, so when offline the listener is silently not set.
            putTask(BridgeActionNames.getInstance().getSetEarnPointsListener(), notifier, null);
        } else {
            WallController.getInstance().setEarnPointsListener(notifier);
        }
    }

    /**
     * 设置用户行为接口。
     * 
     * @param ctx
     * @param activityName
     *            用户行为名称。
     */
    public static void setUserActivity(Context ctx, String activityName) {
        // The activity name is saved to prefs first, so it persists even when forwarding is
        // skipped; this call is never queued.
        AppPrefs.setActivityName(ctx, activityName);
        if (ContextHolder.getInstance().getContext() == null) {
            return;
        }

        if (!SessionState.getInstance().isReady()) {
            return;
        }

        WallController.getInstance().setUserActivity(ctx, activityName);

    }

    /**
     * 设置自定义参数接口。
     * 
     * @param userParam
     *            自定义参数。
     */
    public static void setUserParam(String userParam) {
        if (!enableSdkWork()) {
            // As with the earn-points listener, the offline case drops the parameter without
            // reporting it.
            putTask(BridgeActionNames.getInstance().getSetUserParam(), userParam, null);
        } else {
            WallController.getInstance().setUserParam(userParam);
        }
    }

    /**
     * 显示积分墙获取积分。
     * 
     * @param notifier
     *            积分墙显示与关闭的回调接口。
     * @return 是否成功。
     */
    public static boolean showAppOffers(IAdWallShowAppsNotifier notifier) {

        if (!enableSdkWork()) {
            return putTask(BridgeActionNames.getInstance().getShowAppOffers(), notifier, null);
        } else {
            return WallController.getInstance().showAppOffers(notifier);
        }
    }

    /**
     * 显示不带积分的积分墙。
     * 
     * @param notifier
     *            积分墙显示与关闭的回调接口。
     * @return 是否成功。
     */
    public static boolean showAppOffersNoScore(IAdWallShowAppsNotifier notifier) {

        if (!enableSdkWork()) {
            return putTask(BridgeActionNames.getInstance().getShowAppOffersNoScore(), notifier, null);
        } else {
            return WallController.getInstance().showAppOffersNoScore(notifier);
        }
    }

    /**
     * Show feedback page.
     */
    public static void showFeedback() {

        if (!enableSdkWork()) {
            // Queued with neither argument nor notifier.
            putTask(BridgeActionNames.getInstance().getFeedback(), null, null);
        } else {
            WallController.getInstance().showFeedback();
        }
    }

    /**
     * 消费积分接口。
     * 
     * @param spendPoints 积分值
     * @param notifier 消费积分回调接口
     * @return 是否成功
     */
    public static boolean spendPoints(int spendPoints, IAdWallSpendPointsNotifier notifier) {
        if (!enableSdkWork()) {
            // The int is autoboxed to an Integer to fit the Object argument slot.
            return putTask(BridgeActionNames.getInstance().getSpendPoints(), spendPoints, notifier);
        } else {
            return WallController.getInstance().spendPoints(spendPoints, notifier);
        }
    }

    /**
     * 启动广播接收的过滤
     * 
     * @param ctx
     */
    public static void startBroad(Context ctx) {
        // Uses the same four actions that MyWallActivity registers for its own receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.miidi.down.file");
        filter.addAction("action.miidi.resopen.file");
        filter.addAction("action.miidi.open.file");
        filter.addAction("action.miidi.signin.file");

        ctx.registerReceiver(broadcastReceiver, filter);
    }

}
