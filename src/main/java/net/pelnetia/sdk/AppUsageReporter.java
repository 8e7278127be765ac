/*
 * One-shot TimerTask that DevNativeService reschedules every 5 seconds while packages still have
 * usage time left. Each run finds the foreground package and compares it with
 * DevNativeService.currentSession, a "package-startMillis" string. Once the same package has been
 * in front for at least 30 seconds, the elapsed seconds are reported according to
 * IocBroadcaseReceiver.requestType and deducted from that package's entry in remainingTimes, and
 * the entry is removed when it is used up. All of this state is static and shared with
 * DevNativeService and IocBroadcaseReceiver.
 */
package net.pelnetia.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import java.util.TimerTask;

import net.pelnetia.sdk.control.WallController;
import net.pelnetia.sdk.receiver.IocBroadcaseReceiver;
import net.pelnetia.sdk.util.ForegroundAppDetector;

public class AppUsageReporter extends TimerTask {
    private Context context;

    public AppUsageReporter(Context context) {
        this.context = context;
    }

    @SuppressLint("NewApi")
    private void reportUsage(String packageName, long seconds) {
        // On API levels above 9, replaces this thread's StrictMode policy with one that permits
        // everything before the report calls run on it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                    .build();
            StrictMode.setThreadPolicy(policy);
        }
        System.out.println("repo mOpenApps =================== " + seconds);
        if (!TextUtils.isEmpty(packageName)) {

            // requestType selects the report: 1 for open, 2 for reopen, 3 for sign-in; any other
            // value reports nothing.
            if (IocBroadcaseReceiver.requestType == 1) {
                WallController.getInstance().reportOpenUsage(packageName, seconds);

            } else if (IocBroadcaseReceiver.requestType == 2) {
                WallController.getInstance().reportReopenUsage(packageName, seconds);

            } else if (IocBroadcaseReceiver.requestType == 3) {
                WallController.getInstance().reportSigninUsage(packageName, seconds);

            }
        }
    }

    @Override
    public void run() {
        // An empty map means no work and no reschedule, so the timer chain ends here.
        if (DevNativeService.remainingTimes.size() > 0) {
            String currentForepackage;
            // Up to KitKat the foreground package is read directly; on later versions
            // checkRecentUsage is given the tracked package name.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                currentForepackage = ForegroundAppDetector.getForegroundPackage(context);
            } else {
                currentForepackage = ForegroundAppDetector.checkRecentUsage(context,
                        IocBroadcaseReceiver.packageName);
            }

            if (DevNativeService.currentSession != null) {
                // Android package names cannot contain "-", so index 0 is the package and index 1
                // is the start time in milliseconds.
                String[] currentSessionInfo = DevNativeService.currentSession.split("-");
                if (currentSessionInfo.length > 0) {
                    if (currentSessionInfo[0].equals(currentForepackage)) {
                        if (DevNativeService.remainingTimes.containsKey(currentForepackage)) {
                            long appRemainingTime =
                                    (Long) DevNativeService.remainingTimes.get(currentForepackage);
                            long lastOpenTime = Long.parseLong(currentSessionInfo[1]);
                            // Example: a session that started at 100000 ms, checked at 135000 ms,
                            // gives 35 s, which reaches the 30 s threshold and is reported.
                            long usedTime = (System.currentTimeMillis() - lastOpenTime) / 1000;
                            /* Only report once the app has been in front for at least 30 seconds */
                            if (usedTime >= 30) {
                                reportUsage(currentForepackage, usedTime);
                                // Example: 60 s remaining minus 35 s used stores 25; a later
                                // report of 30 s or more brings it to 0 or below and the entry is
                                // removed.
                                appRemainingTime -= usedTime;
                                if (appRemainingTime <= 0) {
                                    DevNativeService.remainingTimes.remove(currentForepackage);
                                    DevNativeService.currentSession = null;
                                } else {
                                    DevNativeService.remainingTimes.put(currentForepackage,
                                            appRemainingTime);
                                }

                                // The clock restarts from now, so each report covers only the time
                                // since the previous one. This also runs after a removal and
                                // overwrites the null set just above.
                                DevNativeService.currentSession = currentForepackage + "-"
                                        + System.currentTimeMillis();
                            }
                        }
                    } else {
                        // When another app is in front, the session restarts on that app, so time
                        // spent elsewhere is never counted toward the tracked package.
                        DevNativeService.currentSession = currentForepackage + "-"
                                + System.currentTimeMillis();
                    }
                } else {
                    DevNativeService.currentSession =
                            currentForepackage + "-" + System.currentTimeMillis();
                }
            } else {
                DevNativeService.currentSession =
                        currentForepackage + "-" + System.currentTimeMillis();
            }

            // Schedules the next run, or stops the timer if the map is now empty.
            DevNativeService.scheduleReport();
        }
    }
}
