/*
 * Bridges the update-check helper to Lua. init passes the app key and channel read from manifest
 * meta-data and registers the delegate. setUpdateConfig stores a Lua function handle and forwards
 * its four flags as "true" or "false" strings. When the helper reports back, the delegate turns
 * its map into strings, calls the stored Lua function once, and clears the handle.
 */
package com.brinevik.horse.utils;

import com.ralrelio.umengsdkplugin.UmengUpdateHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.Cocos2dxLuaJavaConvert;
import org.cocos2dx.utils.ATAppManager;

public class UpdateHelper {

    private static String TAG = "UpdateHelper";
    private static Cocos2dxActivity mContext;
    /**
     * Holds a single pending Lua handle; a later setUpdateConfig replaces it.
     */
    private static int mLuaFunc = 0;
    public static void init(Cocos2dxActivity context) {
        mContext = context;
        
        UmengUpdateHelper.init(mContext, ATAppManager.getMetaValue("UMENG_APPKEY"), ATAppManager.getMetaValue("UMENG_CHANNEL"));
        UmengUpdateHelper.setDelegate(mUpdatePluginDelegate);
    }

    public static void callbackLuaFuncWithMap(int luaFunc, HashMap<String, String> map, boolean isCleanUp) {
        Cocos2dxLuaJavaBridge.callLuaFunctionWithMap(luaFunc, map, isCleanUp);
    }
    private static UmengUpdateHelper.UpdateDelegate mUpdatePluginDelegate = new UmengUpdateHelper.UpdateDelegate() {
        @Override
        public Object updateCallback(HashMap<Object, Object> hashMap) {
            HashMap<String, String> datas = new HashMap<String, String>();
            Iterator<Object> keyIter = hashMap.keySet().iterator();
            while (keyIter.hasNext()) {
                // Keys are cast to String, so a non-String key throws out of the callback before
                // Lua is called.
                String key = (String) keyIter.next();
                Object value = hashMap.get(key);

                // Example: a List becomes a JSON array string, a nested HashMap becomes a JSON
                // object string, and an Integer 3 becomes "3". A value that fails to convert,
                // including null, is simply left out.
                if (value instanceof String) {
                    datas.put(key, (String) value);
                } else if (value instanceof Collection<?>) {
                    try {
                        datas.put(key, Cocos2dxLuaJavaConvert.List2Json((Collection<?>) value));// 集合类型序列化为JSON字符串
                    } catch (Exception e) {
                    }
                } else if (value instanceof HashMap<?, ?>) {
                    try {
                        datas.put(key, Cocos2dxLuaJavaConvert.Map2Json((HashMap<?, ?>) value));// HashMap类型序列化为JSON字符串
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        datas.put(key, value.toString());// 其他类型调用toString()方法转为字符串
                    } catch (Exception e) {
                    }
                }
            }
            // isCleanUp true releases the Lua function on the Lua side, which is why the handle is
            // zeroed straight after.
            Cocos2dxLuaJavaBridge.callLuaFunctionWithMap(mLuaFunc, datas, true);
            mLuaFunc = 0;
            return null;
        }
    };
    
    /**
     * updateOnlyWifi 是否仅在wifi下检测升级;
     * deltaUpdate 是否开启增量更新功能;
     * updateAutoPopup 是否显示弹出框;
     * richNotification 是否显示富媒体消息
     */
    public static void setUpdateConfig(boolean updateOnlyWifi, boolean deltaUpdate, boolean updateAutoPopup, boolean richNotification, int luaFunc) {
        // Stored before the config is forwarded, so the handle is already in place when the
        // delegate's callback uses it.
        mLuaFunc = luaFunc;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("updateOnlyWifi", updateOnlyWifi?"true":"false");
        params.put("deltaUpdate", deltaUpdate?"true":"false");
        params.put("updateAutoPopup", updateAutoPopup?"true":"false");
        params.put("richNotification", richNotification?"true":"false");
        UmengUpdateHelper.setUpdateConfig(params);
    }

    public static void startInstall() {
        UmengUpdateHelper.startInstall();
    }

}
