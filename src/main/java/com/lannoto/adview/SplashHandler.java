/*
 * Handles splash events on this handler's looper thread by message code: 1 reports an impression
 * by pinging tracking URLs, counting it and notifying the listener; 2 reports a failure; 3
 * attaches the ad container to the parent view; and 5 finishes the splash. The timer is cancelled
 * before a failure or finish is reported, so a pending timeout cannot fire afterwards.
 */
package com.lannoto.adview;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToUtil;

final class SplashHandler extends Handler {
    private SplashAd host;

    SplashHandler(SplashAd host) {
        this.host = host;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1: {
                // Pings run on their own thread so network calls stay off this thread.
                if (this.host.impressionUrls != null && this.host.impressionUrls.size() > 0) {
                    new UrlPingThread(this.host, this.host.impressionUrls).start();
                }
                LannoToLog.d("adslefee SDK", "adslefee splash  AdSuccess");
                this.host.count.setWin(LannoToUtil.buildWin(this.host.adKey));
                this.host.splashCore.countImpression(this.host.count);
                if (this.host.listener != null) {
                    this.host.listener.requestAdSuccess(null, this.host.slotIndex);
                    break;
                }
                break;
            }
            case 2: {
                LannoToLog.d("adslefee SDK", "adslefee splash AdFail");
                if (this.host.timer != null && this.host.timerTask != null) {
                    this.host.timer.cancel();
                }
                if (this.host.listener == null) break;
                this.host.listener.requestAdFailSplash(this.host.parentView, 0, null);
                break;
            }
            case 3: {
                // The -1, -1 layout sizes are MATCH_PARENT, so the container fills the parent.
                if (this.host.parentView == null) break;
                this.host.parentView.addView(this.host.container, new ViewGroup.LayoutParams(-1, -1));
                break;
            }
            case 5: {
                if (this.host.timer != null && this.host.timerTask != null) {
                    this.host.timer.cancel();
                }
                LannoToLog.d("adslefee SDK", "adslefee splash  jump");
                // The jumped flag lets playEnd fire at most once, although skip, timeout and error
                // paths can all send message 5.
                if (this.host.listener == null || this.host.jumped) break;
                this.host.jumped = true;
                this.host.listener.playEnd();
                break;
            }
        }
    }
}
