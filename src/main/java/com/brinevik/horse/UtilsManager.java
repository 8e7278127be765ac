/*
 * Static hub that starts the helpers listed below and forwards activity lifecycle events to them.
 * initHelpers must be called once with the activity before the forwarders, and it starts the Lua
 * bridge first and the screen metrics last. Forwarding is selective: LogEventUtils only sees
 * resume and pause, AdController sees every callback, and activity results go to the picture
 * helper and the Fyber helper.
 */
package com.brinevik.horse;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.brinevik.horse.apptrial.AppTrialCheckInQRCodeFloatingWindow;
import com.brinevik.horse.apptrial.AppTrialHelper;
import com.brinevik.horse.apptrial.LoadingFloatWindow;
import com.brinevik.horse.apptrial.ScreenCaptureView;
import com.brinevik.horse.apptrial.TransparentView;
import com.brinevik.horse.logic.dataCenter.LogEventUtils;
import com.brinevik.horse.logic.offerwall.AdController;
import com.brinevik.horse.logic.offerwall.FyberAdHelper;
import com.brinevik.horse.utils.ContactUsHelper;
import com.brinevik.horse.utils.ScreenUtils;
import com.brinevik.horse.utils.SelectPictureHelper;
import com.brinevik.horse.utils.UpdateHelper;
import com.brinevik.horse.utils.UploadFile;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.utils.AdWebViewHelper;

public class UtilsManager {
    /**
     * EarnmoneyPlugin calls this from onCreate with itself, and the same context is handed to each
     * helper.
     */
    static public void initHelpers(Cocos2dxActivity context) {
        Cocos2dxLuaJavaBridge.init(context);
        //LogEventUtils初始化
        LogEventUtils.init(context);
        //自动更新初始化
        UpdateHelper.init(context);
        //广告模块初始化
        AdController.init(context);
        //Web视图广告位初始化
        AdWebViewHelper.init(context);
        //app试玩功能初始化
        AppTrialHelper.init(context);
        ScreenCaptureView.init(context);
        AppTrialCheckInQRCodeFloatingWindow.init(context);
        LoadingFloatWindow.init(context);
        TransparentView.init(context);
        //文件上传到服务器助手初始化
        UploadFile.init(context);
        //跳转到系统图库的助手初始化
        SelectPictureHelper.init(context);
        //开采区初始化
        OfferWallManage.init(context);
        //联系我们
        ContactUsHelper.init(context);
        //初始化屏幕参数
        ScreenUtils.initScreen((WindowManager)context.getSystemService(Context.WINDOW_SERVICE), context);
    }
    static public void onResume() {
        LogEventUtils.onResume();
        AdController.onResume();
    }

    static public void onPause() {
        LogEventUtils.onPause();
        AdController.onPause();
    }
    static public void onStart() {
        AdController.onStart();
    }

    static public void onStop() {
        AdController.onStop();
    }

    static public void onBackPressed() {
        AdController.onBackPressed();
    }
    static public void onDestroy() {
        AdController.onDestory();
    }

    static public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //从系统图库返回时执行
        if (SelectPictureHelper.SELECT_PHOTO == requestCode) {
            SelectPictureHelper.onActivityResult(requestCode, resultCode, data);
        }
        //fyber相关回调
        FyberAdHelper.onActivityResult(requestCode, resultCode, data);
    }

}
