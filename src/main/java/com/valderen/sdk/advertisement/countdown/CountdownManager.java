/*
 * Runs one countdown timer per task id from a single shared instance and sends each timer's events
 * to every registered listener. startCountdown builds a CountdownHandler with a ForegroundChecker.
 * The handler's callbacks pass finish and cancel through the notify methods and then drop the
 * timer from the map, and they convert ticks from milliseconds to seconds. isTickEnabled compares
 * the current foreground state with the previous one to report pause or resume. The application
 * context is taken on the first attach and used for every later timer.
 */
package com.valderen.sdk.advertisement.countdown;

import android.content.Context;

import com.valderen.sdk.e.timing.CountdownHandler;
import com.valderen.sdk.e.timing.ForegroundChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class CountdownManager implements CountdownSource {

    private static final CountdownManager instance = new CountdownManager();

    private Context context;
    private List<CountdownListener> listeners = new ArrayList<>();
    /**
     * Keyed by task id; while an entry is present, a second start for the same id is ignored.
     */
    private WeakHashMap<String, CountdownHandler> timers = new WeakHashMap<>();

    private CountdownManager() {
    }

    public static CountdownManager getInstance() {
        return instance;
    }

    private void notifyTickMillis(String taskId, long msRemain) {
        // Integer division truncates, so 2500 ms remaining is reported as 2 seconds.
        notifyTick(taskId, (int) (msRemain / 1000));
    }

    private void broadcastStart(String taskId) {
        notifyStart(taskId);
    }

    private void broadcastFinish(String taskId) {
        notifyFinish(taskId);
    }

    private void broadcastCancel(String taskId) {
        notifyCancel(taskId);
    }

    public void attach(Context context) {
        // Only the first context is kept; later calls leave the stored application context
        // unchanged.
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    public void startCountdown(Context context, final String taskId, int seconds) {

        // A duplicate id is skipped until its timer finishes or is cancelled, because those
        // callbacks remove the entry.
        if (timers.get(taskId) == null) {
            attach(context);
            // The timer runs in milliseconds with a 1000 ms interval, so 30 seconds becomes 30000
            // ms.
            final int ms = seconds * 1000;
            final ForegroundChecker checker = new ForegroundChecker(taskId, getContext(), ms);
            CountdownHandler timer = new CountdownHandler(ms, 1000);
            timer.setListener(new CountdownHandler.TimerListener() {
                // Starts false, so if the first check already finds the app in the foreground,
                // listeners get a resume event.
                private boolean wasForeground = false;
                @Override
                public void onFinish() {
                    broadcastFinish(taskId);
                    // Removing the entry lets the same task id be started again.
                    timers.remove(taskId);
                }

                @Override
                public void onCancel(long msRemain) {
                    broadcastCancel(taskId);
                    timers.remove(taskId);
                }

                @Override
                public void onTick(long msRemain) {
                    notifyTickMillis(taskId, msRemain);
                }

                // The countdown only runs while the checker reports foreground; changes are reported as pause/resume.
                @Override
                public boolean isTickEnabled() {
                    boolean foreground = checker.isForeground();
                    if(foreground != wasForeground) {
                        if(foreground) {
                            notifyResume(taskId);
                        } else {
                            notifyPause(taskId);
                        }
                    }
                    // Stored after any notification, so each state change is reported once and not
                    // on every check.
                    wasForeground = foreground;
                    return foreground;
                }
            });
            timer.start();
            // Listeners hear about the start only after the handler has been started.
            broadcastStart(taskId);
            timers.put(taskId, timer);
        }

    }


    public void addListener(CountdownListener listener) {
        // Duplicates are ignored by equals, so one listener never receives an event twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void stopCountdown(String taskId) {
        CountdownHandler timer = timers.get(taskId);
        // An unknown or already finished id does nothing; cancel events reach listeners through
        // the handler's onCancel callback, not from this method.
        if(timer != null)
            timer.cancel();
    }

    public void notifyTick(String taskId, int remindSeconds) {
        for (CountdownListener listener : listeners) {
            listener.onTaskTick(this, taskId, remindSeconds);
        }
    }

    public Context getContext() {
        return context;
    }

    public void removeListener(CountdownListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void notifyStart(String taskId) {
        for (CountdownListener listener : listeners) {
            listener.onTaskStart(this, taskId);
        }
    }

    public void notifyFinish(String taskId) {
        for (CountdownListener listener : listeners) {
            listener.onTaskFinish(this, taskId);
        }
    }

    public void notifyCancel(String taskId) {
        for (CountdownListener listener : listeners) {
            listener.onTaskCancel(this, taskId);
        }
    }

    public void notifyPause(String taskId) {
        for(CountdownListener listener : listeners){
            listener.onTaskPause(this, taskId);
        }
    }

    public void notifyResume(String taskId) {
        for(CountdownListener listener : listeners){
            listener.onTaskResume(this, taskId);
        }
    }
}
