package com.zennorel.android.sdk.publish;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zennorel.android.sdk.base.SplashController;
import com.zennorel.android.sdk.common.AwUtils;
import com.zennorel.android.sdk.data.source.local.channel.ChannelHelper;
import com.zennorel.android.sdk.helper.AppInfoHelper;
import com.zennorel.android.sdk.publish.listener.IAwSplashListener;

/**
 * 对外类: 开屏广告类; <br/>
 * 用户只需要调用 splash的方法: <br/>
 *
 * <ul>
 * <li>requestAwSplash();</li>
 * <li>setSplashEventListener();</li>
 * </ul>
 * <p/>
 */
public class Splash {
    /*上层广告控制*/
    private SplashController control;
    /*是否第一次请求广告*/
    private boolean hasRequest = false;

    /**
     * 初始化广告请求
     *
     * @param activity   广告所在的 activity
     * @param channelId  媒体渠道号
     * @param appversion 请手动传入 版本号
     */
    public Splash(Activity activity, String channelId, String appversion) {
        control = new SplashController(activity, channelId, appversion);
    }

    /**
     * 设置替换媒体渠道号
     *
     * @param channelid 媒体渠道号
     */
    public final void setChannelID(String channelid) {
        control.setChannelId(channelid);
    }

    /**
     * 设置广告在什么容器中.
     */
    public final void setSplashContainer(ViewGroup viewGroup) {

        control.setContainer(viewGroup);
    }

    /**
     * 设置版本.
     *
     * <p/>
     * 获取当前app版本号的方法： <p/> PackageManager manager = this.getPackageManager();<BR/>
     * PackageInfo info = manager .getPackageInfo(this.getPackageName(), 0);<BR/>
     * info.versionName;<BR/>
     * <p/>
     *
     * @param versionName 版本
     */
    public final void setVersionName(String versionName) {
        control.setVersionName(versionName);
    }

    /**
     * 设置默认的媒体渠道号和版本号
     */
    public final void setDefaultChannelAndVersion(Context context) {
        String appversion = AppInfoHelper.getVersionName(context.getPackageManager(),
                context.getPackageName());
        // Takes the version from the package manager, replacing any version given to the
        // constructor or setVersionName.
        control.setVersionName(appversion);
        String channelId = ChannelHelper.getChannel(context);
        // An invalid channel is stored as an empty string, still replacing any channel set
        // earlier.
        if (AwUtils.isValid(channelId)) {
            control.setChannelId(channelId);
        } else {
            control.setChannelId("");
        }
    }

    /**
     * 请求广告, 只请求一次.
     */
    public final void requestAwSplash() {
        /*第一次请求直接请求*/
        if (!hasRequest) {
            control.request();
            // Never reset, so each Splash instance requests at most once; make a new instance to
            // request again.
            hasRequest = true;
        }
    }

    /**
     * activity的生命周期 onDestroy 时调用
     */
    public final void onDestroy() {
        control.onDestroy();
    }


    /**
     * 设置广告的回调;
     */
    public final void setSplashEventListener(IAwSplashListener listener) {
        control.setListener(listener);

    }

}
