/*
 * Counts down once per second off the UI thread, posting the time left to the host's UI handler
 * until a posted CountdownUpdater clears the counting flag.
 */
package com.lannoto.adview;

public final class CountdownThread
        extends Thread {
    private SplashAd host;

    public CountdownThread(SplashAd host) {
        this.host = host;
    }

    @Override
    public final void run() {
        try {
            while (this.host.counting) {
                try {
                    // With displayTime 5 the posts carry 5000 down to 0 ms, and the 0 post clears
                    // counting, which ends the loop at its next check.
                    CountdownUpdater r = new CountdownUpdater(this.host, (this.host.displayTime - this.host.elapsedSeconds) * 1000);
                    this.host.uiHandler.post(r);
                    ++this.host.elapsedSeconds;
                    Thread.sleep(1000L);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }
            }
            return;
        } catch (Exception exception) {
            return;
        }
    }
}
