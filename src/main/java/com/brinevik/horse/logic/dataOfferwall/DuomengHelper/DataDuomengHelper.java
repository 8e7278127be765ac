/*
 * Bridges Lua to the Duomeng offerwall SDK, reached through DOW.getInstance. init stores the
 * Cocos2dx activity; initInLua keeps a Lua callback id, registers the mission listener, launches
 * the offerwall and loads the normal ad list. Every SDK call is posted to the UI thread, and list
 * or detail results are posted to the GL thread before the Lua callback runs. Mission completion
 * and download events go to named global Lua functions as string maps. Download events are tagged
 * with ad_platform duomeng and keyed by ad id rather than package name.
 */
package com.brinevik.horse.logic.dataOfferwall.DuomengHelper;

import android.widget.Toast;

import cn.dow.android.DOW;
import cn.dow.android.listener.DataListener;
import cn.dow.android.listener.DownloadListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class DataDuomengHelper {
    private static Cocos2dxActivity mActivity;
    private static Integer mOnGotNotify = null;
    public static void init(Cocos2dxActivity activity) {
        mActivity = activity;
    }

    /**
     * Order matters here. The callback id is set before loadingAdListData so that the first list
     * reaches it, and initSDK is posted to the UI thread ahead of the list request. The 0 passed
     * as the size is forwarded to getNormalAdList unchanged.
     */
    public static void initInLua(int onGotNotify) {
        mOnGotNotify = onGotNotify;
        initSDK();
        loadingAdListData(0);
    }

    public static void initSDK() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DOW.getInstance(mActivity).addMissionListener(mActivity,
                        mListener);
                DOW.getInstance(mActivity).onAOWLaunch();
            }
        });
    }

    // 任务完成回调
    private final static DataListener mListener = new DataListener() {
        @Override
        public void onResponse(Object... arg0) {
            // The first response argument is taken as the completed package name and sent to
            // dataTaskFinished, the same global the Dianle helper calls, so Lua handles rewards
            // from both offerwalls in one place.
            if (arg0 != null) {
                String packageName = (String)arg0[0];
                final String functionId = "dataTaskFinished";
                HashMap<String, String> lua_params = new HashMap<String, String>();
                lua_params.put("package", packageName);
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithMap(functionId, lua_params);
            }
        }

        @Override
        public void onError(String arg0) {

        }

    };

    /**
     * The list goes to the callback stored by initInLua, so initInLua must have run first. A null
     * argument array or list sends nothing, and an SDK error is only shown as a short Toast.
     */
    public static void loadingAdListData(final int adSize) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DOW.getInstance(mActivity).getNormalAdList(mActivity, adSize,
                        new DataListener() {
                    @Override
                    public void onResponse(Object... arg0) {
                        if (arg0 != null) {
                            final List<Map<String, Object>> list = (List<Map<String, Object>>) arg0[0];
                            if (list != null && mActivity != null) {
                                mActivity.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxLuaJavaBridge.callLuaFunctionWithList(mOnGotNotify, list);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(String arg0) {
                        Toast.makeText(mActivity, arg0, Toast.LENGTH_SHORT).show();
                    }

                });
            }
        });
    }

    /**
     * Same flow as loadingAdListData but for the reopen list. The Lua callback id is passed per
     * call instead of the stored one, so overlapping requests can each target their own function.
     */
    public static void loadingReopenListData(final int adSize, final int callback) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DOW.getInstance(mActivity).getReopenAdList(mActivity, adSize,
                        new DataListener() {
                    @Override
                    public void onResponse(Object... arg0) {
                        if (arg0 != null) {
                            final List<Map<String, Object>> list = (List<Map<String, Object>>) arg0[0];
                            if (list != null && mActivity != null) {
                                mActivity.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxLuaJavaBridge.callLuaFunctionWithList(callback, list);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(String arg0) {
                        Toast.makeText(mActivity, arg0, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Also checks that the response array is non-empty before taking the first element as the
     * detail map. The map is handed to Lua on the GL thread with the per-call callback id.
     */
    public static void getAdDetailData(final int id, final int callback) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DOW.getInstance(mActivity).getAdDetail(mActivity, id,
                        new DataListener() {
                    @Override
                    public void onResponse(Object... arg0) {
                        if (arg0 != null && arg0.length > 0) {
                            final Map<String, Object> mData = (Map<String, Object>) arg0[0];
                            if (mData != null && mActivity != null) {
                                mActivity.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxLuaJavaBridge.callLuaFunctionWithMap(callback, mData, false);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(String arg0) {
                        Toast.makeText(mActivity, arg0, Toast.LENGTH_SHORT).show();
                    }

                });
            }
        });
    }

    // 下载监听
    private final static DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onProgressChange(int id, long total, long process) {
            final String functionId = "callbackQuickTaskProgress";
            HashMap<String, String> lua_params = new HashMap<String, String>();
            lua_params.put("adv_id", "" + id);
            // The percent is computed in long arithmetic and truncates, so 512 of 2048 bytes sends
            // 25 and 2047 of 2048 sends 99. Multiplying before dividing keeps small fractions from
            // rounding to 0.
            lua_params.put("progress", String.format("%d", 100 * process / total));
            lua_params.put("ad_platform", "duomeng");
            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithMap(functionId, lua_params);
        }

        // Start and failure events send nothing to Lua.
        @Override
        public void onDownloadStart(int id) {
        }

        @Override
        public void onDownloadFailed(int id, String error) {
        }

        @Override
        public void onInstallSuccess(int id) {
            // Install and download-finished events carry only the ad id and platform, unlike the
            // Dianle versions, which also send package, status or coin values.
            final String functionId = "callbackQuickTaskOpen";
            HashMap<String, String> lua_params = new HashMap<String, String>();
            lua_params.put("adv_id", "" + id);
            lua_params.put("ad_platform", "duomeng");
            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithMap(functionId, lua_params);
        }

        @Override
        public void onDownloadSuccess(int id) {
            final String functionId = "callbackQuickTaskProgressFinished";
            HashMap<String, String> lua_params = new HashMap<String, String>();
            lua_params.put("adv_id", "" + id);
            lua_params.put("ad_platform", "duomeng");
            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithMap(functionId, lua_params);
        }
    };

    /**
     * The listener is registered before each download starts, so its progress and completion
     * events reach Lua; packName and id go to DOW.download together.
     */
    public static void download(final String packName, final int id) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 注册下载监听
                DOW.getInstance(mActivity).registerDownLoadListener(mDownloadListener);
                DOW.getInstance(mActivity).download(mActivity, id, packName);
            }
        });
    }
}
