/*
 * Finds which package is in the foreground, either by asking ActivityManager for the top running
 * task or by replaying the past day's UsageStatsManager events. The two methods share no state,
 * and each call queries the system afresh.
 */
package net.pelnetia.sdk.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * Tells which app is in front, for the usage reports.
 */
public class ForegroundAppDetector {

    /**
     * Up to API 19: the package of the top task, or null.
     */
    @SuppressWarnings("deprecation")
    public static String getForegroundPackage(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only the single most recent task; from API 21 the platform limits this list to
        // the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return null;
        }
        return tasks.get(0).topActivity.getPackageName();
    }

    /**
     * From API 21, with usage access: the package that came to the front last during the past
     * day and is still there, or null. pkg is the package being tracked.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String checkRecentUsage(Context ctx, String pkg) {
        UsageStatsManager usm = (UsageStatsManager) ctx.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // The window covers the last 86,400,000 ms, that is 24 hours, up to now.
        UsageEvents events = usm.queryEvents(now - 24 * 60 * 60 * 1000L, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String front = null;
        // Events are replayed oldest first, and front follows the last package moved forward,
        // cleared only when that same package moves back. For example, A forward, B forward, B
        // back gives null even though A may still be showing.
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                front = event.getPackageName();
            } else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND
                    && event.getPackageName().equals(front)) {
                front = null;
            }
        }
        return front;
    }
}
