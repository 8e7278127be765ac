/*
 * Runs on the UI thread to show the whole seconds left on the host's countdown view, with skip
 * text added when skipping is on, or to stop counting once none remain.
 */
package com.lannoto.adview;

public final class CountdownUpdater
        implements Runnable {
    private SplashAd host;
    private int remainingMs;

    public CountdownUpdater(SplashAd host, int remainingMs) {
        this.host = host;
        this.remainingMs = remainingMs;
    }

    @Override
    public final void run() {
        // Integer division means 999 ms counts as 0 and ends counting.
        if (this.remainingMs / 1000 > 0) {
            if (this.host.skipEnabled == 1) {
                this.host.countdownView.setText(String.valueOf(this.remainingMs / 1000) + "\u79d2" + "  | \u8df3\u8fc7");
            } else {
                this.host.countdownView.setText(String.valueOf(this.remainingMs / 1000) + "\u79d2");
            }
        } else {
            this.host.counting = false;
        }
    }
}
