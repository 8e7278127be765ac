/*
 * Service that owns the static state used for usage tracking: remaining seconds per package, the
 * current "package-startMillis" session, and one Timer. onStartCommand seeds that state from
 * IocBroadcaseReceiver's static fields and starts the report chain if none is running. Each
 * AppUsageReporter then calls scheduleReport to queue the next run, until the map is empty.
 */
package net.pelnetia.sdk;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import net.pelnetia.sdk.receiver.IocBroadcaseReceiver;

public class DevNativeService extends Service {
    public static Context appContext = null;
    /**
     * Touched from both the main thread and the timer thread; AppUsageReporter casts the values to
     * Long.
     */
    public static Map remainingTimes = Collections.synchronizedMap(new HashMap());
    public static String currentSession = null;
    /* One timer thread for the report chain; set while the chain runs */
    private static Timer mTimer = null;

    /**
     * Each call queues exactly one report 5000 ms ahead. When the map is empty the timer is
     * cancelled and cleared, so the next start creates a fresh one.
     */
    public static synchronized void scheduleReport() {
        if (!remainingTimes.isEmpty()) {
            if (mTimer == null) {
                mTimer = new Timer();
            }
            mTimer.schedule(new AppUsageReporter(appContext), 5000);
        } else if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reporters are built with this context, and onCreate always runs before onStartCommand,
        // so it is set before any report is scheduled.
        appContext = this.getBaseContext();
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An existing entry is not overwritten, so starting again for the same package keeps its
        // remaining time.
        if (!remainingTimes.containsKey(IocBroadcaseReceiver.packageName)) {
            remainingTimes.put(IocBroadcaseReceiver.packageName, IocBroadcaseReceiver.usageTime);
        }
        if (!TextUtils.isEmpty(IocBroadcaseReceiver.packageName)
                && IocBroadcaseReceiver.requestType != -1) {
            currentSession =
                    IocBroadcaseReceiver.packageName + "-" + System.currentTimeMillis();
        }
        // Holds the same lock as scheduleReport, so the null check and the start cannot interleave
        // with a reschedule or cancel.
        synchronized (DevNativeService.class) {
            /* A running report chain also covers this package */
            if (mTimer == null) {
                scheduleReport();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
