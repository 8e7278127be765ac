/*
 * Process-wide singleton that keeps a Context for code that has none of its own; getContext
 * returns null before setContext runs.
 */
package net.pelnetia.sdk.control;

import android.content.Context;

/**
 * Holds the application context given to AdWall.init.
 */
public class ContextHolder {

    private static ContextHolder instance;
    private Context context;

    public static synchronized ContextHolder getInstance() {
        if (instance == null) {
            instance = new ContextHolder();
        }
        return instance;
    }

    public void setContext(Context context) {
        // Storing the application context instead of the given one avoids keeping an activity
        // alive. A null argument throws.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
