package com.zennorel.android.sdk.publish;

import android.app.Activity;
import android.content.Context;

import com.zennorel.android.sdk.base.BclothController;
import com.zennorel.android.sdk.common.AwUtils;
import com.zennorel.android.sdk.data.source.local.channel.ChannelHelper;
import com.zennorel.android.sdk.helper.AppInfoHelper;
import com.zennorel.android.sdk.publish.listener.IAwBclothListener;

/**
 * 对外类: 插屏广告类; <br/>
 * 用户只需要调用 bcloth的方法: <br/>
 *
 * <ul>
 * <li>requestAwBcloth();</li>
 * <li>setBclothEventListener();</li>
 * <li>setAuto();</li>
 * </ul>
 * <p/>
 */
public final class Bcloth {

    private final BclothController control;
    /*是否第一次请求广告*/
    private boolean hasRequest = false;

    /**
     * 初始化广告请求
     *
     * @param activity   广告所在的 activity
     * @param channelId  媒体渠道号
     * @param appversion 请手动传入 版本号
     */
    public Bcloth(final Activity activity, final String channelId, final String appversion) {
        control = new BclothController(activity, channelId, appversion);
    }

    /**
     * 设置替换媒体渠道号
     *
     * @param channelid 媒体渠道号
     */
    public final void setChannelID(final String channelid) {
        control.setChannelId(channelid);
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
    public final void setVersionName(final String versionName) {
        control.setVersionName(versionName);
    }

    /**
     * 设置默认的媒体渠道号和版本号
     */
    public final void setDefaultChannelAndVersion(final Context context) {
        // Takes the version from the package manager, replacing any version given to the
        // constructor or setVersionName.
        String appversion = AppInfoHelper.getVersionName(context.getPackageManager(),
                context.getPackageName());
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
     * 请求广告; <br>
     * 第一次总是请求, 之后仅在非自动请求时再次请求.
     */
    public final void requestAwBcloth() {
        /*第一次请求直接请求*/
        if (!hasRequest) {
            control.request();
            // Set only after request() returns, so if request() throws, the next call is again
            // treated as the first.
            hasRequest = true;
        } else {
            // With auto on, every call after the first does nothing here.
            if (!control.auto) {
                control.request();
            }
        }
    }

    /**
     * 处理 back按钮.
     *
     * @return true: 拦截此back, false: 可以back;
     */
    public final boolean onBackPressed() {
        return control.onBackPressed();
    }

    /**
     * activity的生命周期 onDestroy 时调用
     */
    public final void onDestory() {
        control.onDestroy();
    }

    /**
     * activity的生命周期 onPause 时调用
     */
    public final void onPause() {
        control.onPause();
    }

    /**
     * activity的生命周期 onResume 时调用
     */
    public final void onResume() {
        control.onResume();
    }

    /**
     * 设置广告的回调;
     */
    public final void setBclothEventListener(final IAwBclothListener listener) {
        control.setListener(listener);

    }

    /**
     * 是否自动请求广告
     */
    public final void setAuto(final boolean auto) {
        // Written straight into the controller; requestAwBcloth reads it for every call after the
        // first.
        control.auto = auto;
    }

    /**
     * 展示广告
     */
    public final void showBcloth(final boolean delayShow) {

        // Pass delayShow through unchanged; a delayed show can be withdrawn with
        // cancelBclothDelayShown.
        control.show(delayShow);

    }

    /**
     * 取消延迟展示的插屏
     */
    public final void cancelBclothDelayShown() {
        control.cancelDelayShown();
    }

}
