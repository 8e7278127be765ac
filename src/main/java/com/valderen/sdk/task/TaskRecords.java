package com.valderen.sdk.task;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Kept in preferences: the packages whose first open was reported, and the completed steps.
 */
public class TaskRecords {
    private static final String PREFS = "valderen.records";
    private static final String PACKAGES = "packages";
    private static final String STEPS = "steps";

    private static boolean contains(Context context, String key, String value) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet(key, new HashSet<String>()).contains(value);
    }

    private static void add(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Set<String> values = new HashSet<>(sp.getStringSet(key, new HashSet<String>()));
        values.add(value);
        sp.edit().putStringSet(key, values).commit();
    }

    public static boolean isPackageRecorded(Context context, String packageName) {
        return contains(context, PACKAGES, packageName);
    }

    public static void recordPackage(Context context, String packageName) {
        add(context, PACKAGES, packageName);
    }

    public static boolean isStepCompleted(Context context, String step) {
        return contains(context, STEPS, step);
    }

    public static void recordCompletedStep(Context context, String step) {
        add(context, STEPS, step);
    }
}
