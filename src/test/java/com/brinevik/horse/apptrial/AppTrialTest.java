/*
 * Checks the app-trial helpers from call to callback. Each helper is given a Lua function id and
 * answers with JSON, which luaCall finds among the calls recorded by ShadowCocos2dxLuaJavaBridge.
 * Packages come from the shadow package manager, windows from WindowManagerGlobal's private view
 * list, and each read idles the main looper first so that posted callbacks have run.
 */
package com.brinevik.horse.apptrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.FrameLayout;

import com.brinevik.horse.AppStart;
import com.lr.word_demostic.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.ShadowCocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTrialTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = AppStart.launch("");
        // The recorded calls are held statically, so clearing them here keeps an earlier test's
        // callbacks out of this one.
        ShadowCocos2dxLuaJavaBridge.calls.clear();
    }

    private static JSONObject luaCall(int fn) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (String call : ShadowCocos2dxLuaJavaBridge.calls) {
            // The space after the id is part of the prefix, so a search for function 1 never
            // matches a call to function 10. Only the first match is returned.
            if (call.startsWith("function " + fn + " ")) {
                return new JSONObject(call.substring(("function " + fn + " ").length()));
            }
        }
        return null;
    }

    private void install(String pkg, String label, long lastUpdateTime) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "2.1";
        info.lastUpdateTime = lastUpdateTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // This label is the value the tests expect Lua to receive for the package.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void installedAppsOfTheLastDayReachLua() throws Exception {
        install("com.example.fresh", "Fresh", System.currentTimeMillis());
        // 2 * 86400000 ms is 48 hours back, and the helper must leave this package out of the
        // result.
        install("com.example.old", "Old", System.currentTimeMillis() - 2 * 86400000L);
        AppTrialHelper.getAllAppsInstalledOnUserDevice(7);
        JSONObject apps = luaCall(7);
        assertEquals("Fresh", apps.getString("com.example.fresh"));
        assertFalse(apps.has("com.example.old"));
    }

    @Test
    public void appInfoAndScaledIconAreSaved() throws Exception {
        install("com.example.fresh", "Fresh", System.currentTimeMillis());
        shadowOf(activity.getPackageManager()).setApplicationIcon("com.example.fresh",
                new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888)));
        File icon = new File(activity.getCacheDir(), "icon.jpg");
        AppTrialHelper.getAppInfoAndSaveIcon("com.example.fresh", icon.getPath(), "icon.jpg", 48, 48, 8);
        JSONObject info = luaCall(8);
        assertEquals("success", info.getString("status"));
        assertEquals("Fresh", info.getString("appName"));
        assertEquals("2.1", info.getString("verName"));
        assertTrue(icon.length() > 0);
    }

    @Test
    public void homeKeyReachesLifeCycleCallback() throws Exception {
        AppTrialHelper.initLuaAppLifeCycle(9);
        AppTrialHelper.listenHomeKeyPress();
        shadowOf(Looper.getMainLooper()).idle();
        // The two broadcasts differ only in their reason extra: "recentapps" must give no
        // lifecycle call, while "homekey" gives onPause.
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        assertEquals(null, luaCall(9));
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        assertEquals("onPause", luaCall(9).getString("action"));
    }

    @Test
    public void captureDrawsTheTopActivity() throws Exception {
        // The activity from AppStart.launch is on top, so the name returned contains
        // EarnmoneyPlugin.
        assertTrue(AppTrialHelper.getCurTopActivity().contains("EarnmoneyPlugin"));
        AppTrialHelper.captureView(10);
        assertEquals("success", luaCall(10).getString("status"));
        // A bitmap as wide as the decor view shows that the whole window was drawn.
        assertEquals(activity.getWindow().getDecorView().getWidth(), AppTrialHelper.getBitmap().getWidth());
    }

    @Test
    public void loadingWindowShowsSpinnerUntilDismissed() throws Exception {
        LoadingFloatWindow.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(topWindow().findViewById(R.id.loading_icon));
        LoadingFloatWindow.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // After dismiss, the newest root view is no longer the loading window, so the spinner id
        // is not found there.
        assertEquals(null, topWindow().findViewById(R.id.loading_icon));
    }

    @Test
    public void overlayClicksReachLuaAndTransparentViewToasts() throws Exception {
        FrameLayout overlay = new FrameLayout(activity);
        Button first = new Button(activity);
        Button second = new Button(activity);
        overlay.addView(first);
        overlay.addView(second);
        ScreenCaptureView.registerLuaClickEvent(11);
        // The clickable views are passed as a list, and a click reports the view's index in that
        // list as a string tag, so the second button gives "1".
        ScreenCaptureView.attachView(overlay, new WindowManager.LayoutParams(), Arrays.<View>asList(first, second));
        shadowOf(Looper.getMainLooper()).idle();
        second.performClick();
        assertEquals("1", luaCall(11).getString("tag"));

        View shield = new View(activity);
        // A click on the transparent view is checked only through the toast it shows.
        TransparentView.attachView(shield, new WindowManager.LayoutParams(), "");
        shadowOf(Looper.getMainLooper()).idle();
        shield.performClick();
        assertEquals(activity.getString(R.string.app_trial_transparent_view_toast), ShadowToast.getTextOfLatestToast());
    }

    private static View topWindow() {
        // mViews lists root views in the order they were added, so its last entry is the newest
        // window.
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        return views.get(views.size() - 1);
    }
}
