/*
 * Timer task that asks the host's handler, with message 5, to finish the splash, then cancels its
 * own Timer so no further tasks run on it.
 */
package com.lannoto.adview;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

final class DelayedJumpTask
        extends TimerTask {
    private SplashAd host;
    private final Timer timer;

    DelayedJumpTask(SplashAd host, Timer timer) {
        this.host = host;
        this.timer = timer;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 5;
        this.host.handler.sendMessage(message);
        this.timer.cancel();
    }
}
