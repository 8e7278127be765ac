/*
 * Converts dip sizes to pixels for the current display density.
 */
package com.lannoto.util;

import android.app.Activity;

public final class LannoToScreenCalc {

	public static double getDensity(Activity activity) {
		return activity.getResources().getDisplayMetrics().density;
	}

	/**
	 * Density-independent pixels to screen pixels; for example 50 at density 2.0 gives 100.
	 */
	public static int convertToScreenPixels(int dip, double density) {
		// The cast truncates: 25 dip at density 1.5 gives 37.5, returned as 37.
		return (int) (dip * density);
	}
}
