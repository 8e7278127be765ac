package com.brinevik.horse;

import android.app.Application;
import android.content.Context;

/**
 * Application of the background MultiDex load: LoadResActivity installs the secondary dex files
 * and reports here when it is done.
 */
public class MyApplication extends Application {
    private static final String PREFS_NAME = "multidex";
    private static final String KEY_INSTALLED = "installed";

    /** Records that the secondary dex files are installed. */
    public void installFinish(Application application) {
        application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_INSTALLED, true).commit();
    }
}
