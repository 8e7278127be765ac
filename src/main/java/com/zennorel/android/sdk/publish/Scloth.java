package com.zennorel.android.sdk.publish;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zennorel.android.sdk.base.SclothController;
import com.zennorel.android.sdk.common.AwUtils;
import com.zennorel.android.sdk.data.source.local.channel.ChannelHelper;
import com.zennorel.android.sdk.helper.AppInfoHelper;
import com.zennorel.android.sdk.publish.enumbean.ViewSize;
import com.zennorel.android.sdk.publish.listener.IAwSclothListener;

/**
 * 对外类: 浮层广告类; <br/>
 * 用户只需要调用 scloth的方法: <br/>
 *
 * <ul>
 * <li>requestAwScloth();</li>
 * <li>setSclothEventListener();</li>
 * <li>setAuto();</li>
 * </ul>
 * <p/>
 */
public class Scloth {
    /*上层广告控制*/
    private SclothController control;
    /*是否第一次请求广告*/
    private boolean hasRequest = false;

    /**
     * 初始化广告请求
     *
     * @param activity   广告所在的 activity
     * @param channelId  媒体渠道号
     * @param appversion 请手动传入 版本号
     */
    public Scloth(Activity activity, String channelId, String appversion) {
        control = new SclothController(activity, channelId, appversion);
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
     *
     * <p/>
     *
     * @param size      广告尺寸
     */
    public final void setSclothContainer(ViewGroup viewGroup, ViewSize size) {

        // The container and size go to the controller together, so set both in this single call.
        control.setContainer(viewGroup, size);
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
     * 请求广告; <br>
     * 第一次总是请求, 之后仅在非自动请求时再次请求.
     */
    public final void requestAwScloth() {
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
     * activity的生命周期 onDestroy 时调用
     */
    public final void onDestroy() {
        control.onDestroy();
    }

    /**
     * 设置广告的回调;
     */
    public final void setSclothEventListener(IAwSclothListener listener) {
        control.setListener(listener);

    }

    /**
     * 恢复显示广告;
     */
    public final void resumeScloth() {
        control.resume();
    }

    /**
     * 消失广告;
     */
    public final void dismissScloth() {
        control.dismiss();
    }

    /**
     * 是否自动请求广告
     */
    public final void setAuto(boolean auto) {
        // Written straight into the controller; requestAwScloth reads it for every call after the
        // first.
        control.auto = auto;
    }
}
