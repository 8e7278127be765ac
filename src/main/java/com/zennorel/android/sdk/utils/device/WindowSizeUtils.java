/*
 * Screen helpers: dp-to-pixel conversion with rounding, and a tablet test based on the
 * configuration's screen-size class.
 */
package com.zennorel.android.sdk.utils.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

public final class WindowSizeUtils {

    private WindowSizeUtils() {
    }

    public static int dip2px(Context context, int dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 45 dp at density 1.5 is 67.5
        // plus 0.5, giving 68.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A large or extra-large screen counts as a tablet. */
    public static boolean isTablet(Activity activity) {
        int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The mask isolates the size bits. LARGE and XLARGE have higher values than SMALL and
        // NORMAL, so >= covers both.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
