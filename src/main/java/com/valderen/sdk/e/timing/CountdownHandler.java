/*
 * Counts down from a start value in fixed steps on the main thread, pausing while the listener
 * says ticks are off. start() posts the first tick one step later, and each tick reposts itself
 * until remaining reaches 0.
 */
package com.valderen.sdk.e.timing;

import android.os.Handler;
import android.os.Looper;

/**
 * A countdown on the main thread. Every step it asks the listener whether time runs; only then is
 * the step taken off. cancel() reports the time left at once.
 */
public class CountdownHandler {
    private final long step;
    private long remaining;
    private boolean running;
    private TimerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Example: 2500 ms with a step of 1000 ticks 1500, then 500, then 0 through Math.max,
            // and onFinish follows on that same tick. While isTickEnabled is false, the tick still
            // reposts but takes nothing off.
            if (listener.isTickEnabled()) {
                remaining = Math.max(0, remaining - step);
                listener.onTick(remaining);
            }
            if (remaining == 0) {
                running = false;
                listener.onFinish();
            } else {
                handler.postDelayed(this, step);
            }
        }
    };

    public CountdownHandler(long millis, long step) {
        this.remaining = millis;
        this.step = step;
    }

    /**
     * Must be set before start(), because tick and cancel call it without a null check.
     */
    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, step);
        }
    }

    public void cancel() {
        if (running) {
            running = false;
            handler.removeCallbacks(tick);
            listener.onCancel(remaining);
        }
    }

    public interface TimerListener {
        void onFinish();

        void onCancel(long msRemain);

        void onTick(long msRemain);

        boolean isTickEnabled();
    }
}
