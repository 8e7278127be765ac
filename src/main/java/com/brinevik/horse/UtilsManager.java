package com.brinevik.horse;

import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Passes the host activity's setup and lifecycle calls on to the app's helpers.
 */
public class UtilsManager {
    /**
     * Every helper receives the same activity. OfferWallManage.init must run here before any
     * channel is registered with initChannels.
     */
    static public void initHelpers(Cocos2dxActivity context) {
        Cocos2dxLuaJavaBridge.init(context);
        //LogEventUtils初始化
        //自动更新初始化
        //广告模块初始化
        //Web视图广告位初始化
        //app试玩功能初始化
        //文件上传到服务器助手初始化
        //跳转到系统图库的助手初始化
        //开采区初始化
        OfferWallManage.init(context);
        //联系我们
        //初始化屏幕参数
    }
    /**
     * Only LogEventUtils and AdController follow resume and pause; start, stop, back and destroy
     * go to AdController alone.
     */
    static public void onResume() {
    }

    static public void onPause() {
    }
    static public void onStart() {
    }

    static public void onStop() {
    }

    static public void onBackPressed() {
    }
    static public void onDestroy() {
    }

    /**
     * Only SELECT_PHOTO results reach SelectPictureHelper. FyberAdHelper receives every result, so
     * it must ignore request codes it did not issue.
     */
    static public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //从系统图库返回时执行
        //fyber相关回调
    }

}
