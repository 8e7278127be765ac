/*
 * Covers four startup and plugin paths: moving the plugin activity back, opening the gift page,
 * the load screen's background multidex install, and the wait in MyApplication before Android 5.0.
 * Each test checks a started intent, the finishing state, or the "installed" flag in the
 * "multidex" preferences.
 */
package com.brinevik.horse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lr.word_demostic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    @Test
    public void moveActivityToBackFinishesWithSlideOut() throws Exception {
        Activity activity = AppStart.launch("");
        EarnmoneyPlugin.moveActivityToBack();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.slide_bottom_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void showGiftOpensCreditPageOnUrl() throws Exception {
        Activity activity = AppStart.launch("");
        EarnmoneyPlugin.showGift("https://example.com/gift");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreditActivity.class.getName(), intent.getComponent().getClassName());
        Activity credit = Robolectric.buildActivity(CreditActivity.class, intent).setup().get();
        // The gift page is read by position: the content frame's first child is a group whose
        // child at index 1 is the WebView holding the URL.
        ViewGroup root = (ViewGroup) ((ViewGroup) credit.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/gift", shadowOf((WebView) root.getChildAt(1)).getLastLoadedUrl());
    }

    @Test
    public void loadResActivityInstallsMultiDexAndReportsIt() throws Exception {
        PausedExecutorService executor = new PausedExecutorService();
        // With the paused executor, the load task's background work runs only when runAll is
        // called, after setup has returned on the test thread.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        // The main looper is not run afterwards, so onPostExecute's System.exit never comes.
        Robolectric.buildActivity(LoadResActivity.class).setup();
        executor.runAll();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("multidex", Context.MODE_PRIVATE)
                .getBoolean("installed", false));
    }

    /** Before Android 5.0 the main process starts the load screen and waits for its report; the screen's own process goes straight on. */
    @Test
    public void beforeLollipopOnlyTheMainProcessWaitsForTheLoadScreen() throws Exception {
        // Setting SDK_INT to KITKAT (19) sends MyApplication down its branch for versions before
        // 5.0.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        Application app = RuntimeEnvironment.getApplication();
        // The only running process is given this pid and the package name plus ":mini", so
        // MyApplication sees itself as running in the load screen's process.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":mini", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // the load screen's report, once the screen is started: its process's write shows up in the file
        File prefs = new File(app.getDataDir(), "shared_prefs/multidex.xml");
        // This thread acts as the load screen's process. It spins until an activity has been
        // started, then writes the multidex preferences file.
        new Thread(() -> {
            // peekNextStartedActivity leaves the intent queued, so the assertion after the second
            // attach can still pop it.
            while (shadowOf(app).peekNextStartedActivity() == null) {
                Thread.yield();
            }
            try {
                prefs.getParentFile().mkdirs();
                File written = new File(prefs.getParent(), "report.tmp");
                // The XML is written to a temporary file and then moved atomically onto
                // multidex.xml, so a reader of that file never sees it half written.
                Files.write(written.toPath(), "<map><boolean name=\"installed\" value=\"true\" /></map>".getBytes());
                Files.move(written.toPath(), prefs.toPath(), StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }).start();
        new MyApplication().attachBaseContext(app);
        // In the :mini process nothing is started, so the thread keeps spinning and has written
        // nothing yet.
        assertNull(shadowOf(app).getNextStartedActivity());

        process.processName = app.getPackageName();
        // With the process renamed to the bare package name, it counts as the main process: attach
        // starts LoadResActivity and returns only after the thread's write reports installed.
        new MyApplication().attachBaseContext(app);
        assertEquals(LoadResActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.getSharedPreferences("multidex", Context.MODE_PRIVATE).getBoolean("installed", false));
    }
}
