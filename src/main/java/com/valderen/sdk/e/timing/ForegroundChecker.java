/*
 * Keeps a running foreground verdict for one package, folding in each new batch of usage events.
 */
package com.valderen.sdk.e.timing;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

/**
 * Tells whether an app is in front, from the usage events (usage access must be granted). Each
 * call reads the events since the last one; the first call looks back lookBackMillis.
 */
public class ForegroundChecker {
    private final String packageName;
    private final UsageStatsManager usageStats;
    private long lastQuery;
    /**
     * Carried across calls, so the previous answer is returned when no new events arrive; it is
     * false before any event is seen.
     */
    private boolean foreground;

    public ForegroundChecker(String packageName, Context context, int lookBackMillis) {
        this.packageName = packageName;
        this.usageStats = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        this.lastQuery = System.currentTimeMillis() - lookBackMillis;
    }

    public boolean isForeground() {
        long now = System.currentTimeMillis();
        // Without the service, no events are read and the last answer stands.
        UsageEvents events = usageStats == null ? null : usageStats.queryEvents(lastQuery, now);
        // Moved on even when nothing comes back, so the next call never reads this span again.
        lastQuery = now;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.getNextEvent(event)) {
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                // Any other package coming to the front also clears the flag.
                foreground = packageName.equals(event.getPackageName());
            } else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND
                    && packageName.equals(event.getPackageName())) {
                foreground = false;
            }
        }
        return foreground;
    }
}
