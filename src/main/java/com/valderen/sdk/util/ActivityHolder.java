package com.valderen.sdk.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the SDK Activity that is resumed; TitleActivity records it.
 */
public class ActivityHolder {
    private static final ActivityHolder instance = new ActivityHolder();
    private WeakReference<Activity> current = new WeakReference<>(null);

    public static ActivityHolder getInstance() {
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public boolean isCurrentActivity(Activity activity) {
        return activity != null && current.get() == activity;
    }
}
