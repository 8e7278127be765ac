/*
 * Timer task that sends message 5 to the host's handler when it is due, finishing the splash;
 * unlike DelayedJumpTask, it leaves the Timer running.
 */
package com.lannoto.adview;

import android.os.Message;

import java.util.TimerTask;

final class SplashTimeoutTask
        extends TimerTask {
    private SplashAd host;

    SplashTimeoutTask(SplashAd host) {
        this.host = host;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 5;
        this.host.handler.sendMessage(message);
    }
}
