/*
 * On devices below Android 5.0, the main process launches LoadResActivity, polls a
 * shared-preferences flag every 200 ms until it is set, and only then calls MultiDex.install. The
 * ":mini" process skips all of this in attachBaseContext. installFinish writes that same flag, so
 * the main process's wait ends only after installFinish has run in the other process.
 */
package com.brinevik.horse;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.support.multidex.MultiDex;

/**
 * Application of the background MultiDex load: before Android 5.0 the main process starts
 * LoadResActivity, which installs the secondary dex files in its own process and reports here
 * when it is done; the main process waits for that report, then installs them itself.
 */
public class MyApplication extends Application {
    private static final String PREFS_NAME = "multidex";
    private static final String KEY_INSTALLED = "installed";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The helper process returns here, so it never waits on a flag it is meant to set itself.
        if (isLoadResProcess(base)) {
            return;
        }
        // From Android 5.0 on the VM loads the secondary dex files by itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (!isInstalled(base)) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the context starting the activity is
                // not an Activity.
                base.startActivity(new Intent(base, LoadResActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                // This blocks attachBaseContext, so the main process goes no further until the
                // flag is true. If the flag is never set, the loop never ends.
                while (!isInstalled(base)) {
                    SystemClock.sleep(200);
                }
            }
            // On later launches the flag is already true, so the wait is skipped but install still
            // runs on every main-process start below 5.0.
            MultiDex.install(this);
        }
    }

    /** LoadResActivity's process, ":mini" in the manifest. */
    private static boolean isLoadResProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The process finds its own entry by pid. With no matching entry the method answers false,
        // and the process is treated as the main one.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == Process.myPid()) {
                return process.processName.endsWith(":mini");
            }
        }
        return false;
    }

    /** Reads the flag again from its file, as LoadResActivity's process writes it. */
    @SuppressWarnings("deprecation")
    private static boolean isInstalled(Context context) {
        // A missing file or key defaults to false, which means not installed yet.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS).getBoolean(KEY_INSTALLED, false);
    }

    /** Records that the secondary dex files are installed. */
    public void installFinish(Application application) {
        // commit writes synchronously, so the flag is on disk before this returns and is ready for
        // the main process's next poll.
        application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_INSTALLED, true).commit();
    }
}
