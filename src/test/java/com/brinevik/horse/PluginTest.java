package com.brinevik.horse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
        ViewGroup root = (ViewGroup) ((ViewGroup) credit.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/gift", shadowOf((WebView) root.getChildAt(1)).getLastLoadedUrl());
    }

    @Test
    public void loadResActivityInstallsMultiDexAndReportsIt() throws Exception {
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        // The main looper is not run afterwards, so onPostExecute's System.exit never comes.
        Robolectric.buildActivity(LoadResActivity.class).setup();
        executor.runAll();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("multidex", Context.MODE_PRIVATE)
                .getBoolean("installed", false));
    }
}
