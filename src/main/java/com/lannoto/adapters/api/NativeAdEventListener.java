/*
 * Holds the state of one native API ad and reacts to its show and click events.
 * NativeAdRequestTask creates one listener per ad entry, passing in its tracking URLs, expiry time
 * and click fields. On attach it fires impression tracking and reports the show to the adapter. On
 * click it lets the adapter open the ad and fires click tracking. The inherited isSendShow and
 * isSendClick flags are cleared after the first report, so later events skip the tracking and
 * reporting.
 */
package com.lannoto.adapters.api;

import android.view.ViewGroup;

import com.lannoto.controller.count.LannoToCount;
import com.lannoto.model.obj.LannoToBean;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.natives.controller.LannoToNativeAdapterCountListeneParent;
import com.lannoto.natives.listener.LannoToNativeAdapterListener;
import com.lannoto.util.LannoToLog;

import java.util.ArrayList;

final class NativeAdEventListener extends LannoToNativeAdapterCountListeneParent implements LannoToNativeAdapterListener {

    private LannoToNativeAdapter adapter;
    private LannoToCount count;
    private String adId;
    private LannoToRation ration;
    private LannoToBean adBean;
    private ArrayList<String> impTrackUrls;
    private ArrayList<String> clickTrackUrls;

    /**
     * Expiry in epoch seconds. Example: with expireTime 1000 and a current time of 999500 ms, 999
     * < 1000, so the ad is available. The value 0, used when the response has no "et", makes the
     * ad unavailable at once.
     */
    private long expireTime;

    public NativeAdEventListener(LannoToNativeAdapter adapter, LannoToCount count, String adid, LannoToRation ration, int ctype, int op, String curl, String pkg, String appName, String dl, long expireTime, ArrayList<String> impTrackUrls, ArrayList<String> clickTrackUrls) {
        super();
        this.adapter = adapter;
        this.count = count;
        this.adId = adid;
        this.ration = ration;
        this.expireTime = expireTime;
        // Both lists are copied, so later changes to the caller's lists do not alter what gets
        // tracked.
        this.impTrackUrls = new ArrayList<>(impTrackUrls);
        this.clickTrackUrls = new ArrayList<>(clickTrackUrls);
        // Only the click-related fields go into the bean, and onClickAd hands it to handleClick.
        adBean = new LannoToBean();

        adBean.setCtype(ctype);
        adBean.setOp(op);
        adBean.setCurl(curl);
        adBean.setPkg(pkg);
        adBean.setApp_name(appName);
        adBean.setDl(dl);
    }

    @Override
    public boolean isAvailable() {
        LannoToLog.d("adslefee SDK", "Lefee   native isAvailable");
        return System.currentTimeMillis() / 1000 < expireTime;
    }

    @Override
    public void onAttachAdView(ViewGroup adParentView) {
        LannoToLog.d("adslefee SDK", "Lefee   native showAdView  ");

        if(isSendShow) {
            TrackingRequestThread trackImp = new TrackingRequestThread(adapter, this.impTrackUrls, this.adapter.configCenter.getUa());
            trackImp.start();
            adapter.sendOnAttachAdView_Native(count, ration, adId);
            isSendShow = false;
        }
    }

    @Override
    public void onClickAd(ViewGroup adParentView) {
        LannoToLog.d("adslefee SDK", "Lefee   native click");

        // The click is handled every time. Only the tracking and the report are limited to the
        // first click.
        adapter.handleClick(adBean.getCurl(), adBean);

        if(isSendClick) {
            TrackingRequestThread trackClick = new TrackingRequestThread(adapter, this.clickTrackUrls, this.adapter.configCenter.getUa());
            trackClick.start();
            adapter.sendonClickAd_Native(count, ration, adId);
            isSendClick = false;
        }
    }
}
