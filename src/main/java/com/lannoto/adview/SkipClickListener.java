/*
 * Handles taps on the skip control: when the host allows skipping, it stops the splash timer and
 * asks the host's handler to finish the splash.
 */
package com.lannoto.adview;

import android.os.Message;
import android.view.View;

import com.lannoto.util.LannoToLog;

final class SkipClickListener
        implements View.OnClickListener {
    private SplashAd host;

    SkipClickListener(SplashAd host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Taps are ignored unless skipEnabled is exactly 1.
        if (this.host.skipEnabled == 1) {
            try {
                if (this.host.timer != null && this.host.timerTask != null) {
                    this.host.timer.cancel();
                }
                Message message = new Message();
                message.what = 5;
                this.host.handler.sendMessage(message);
            } catch (Exception exception) {
                exception.printStackTrace();
                LannoToLog.e("adslefee SDK", "click splash error:", exception);
                Message message = new Message();
                message.what = 5;
                this.host.handler.sendMessage(message);
            }
        }
    }
}
