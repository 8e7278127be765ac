/*
 * Runs several utility bridges after a normal app launch and checks what they hand back. Analytics
 * is checked through the UmengDCHelper log tag, update results and picked pictures through Lua
 * calls, the support email through the started intent, and screen sizes through the display
 * metrics. setUp clears the static Lua call list after launch, so each test sees only its own
 * calls.
 */
package com.brinevik.horse.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.brinevik.horse.AppStart;
import com.brinevik.horse.logic.dataCenter.DynamicParamsUtils;
import com.brinevik.horse.logic.dataCenter.LogEventUtils;
import com.ralrelio.umengsdkplugin.UmengDCHelper;
import com.ralrelio.umengsdkplugin.UmengUpdateHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.ShadowCocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private Activity activity;
    private final List<String> calls = ShadowCocos2dxLuaJavaBridge.calls;

    @Before
    public void setUp() throws Exception {
        activity = AppStart.launch("");
        // Cleared after launch, so calls made during startup do not shift the indexes the tests
        // read.
        calls.clear();
    }

    private static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Joined with newlines so assertions can match whole log lines, ending in "\n".
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void analyticsGetsManifestKeyLifecycleAndEvents() {
        HashMap<String, String> datas = new HashMap<String, String>();
        datas.put("item", "saddle");
        LogEventUtils.onEvent("buy", datas);
        String log = logs("UmengDCHelper");
        // Startup must already have logged an init with the manifest key and "default".
        assertTrue(log.contains("init umeng-app-key default\n"));
        assertTrue(log.contains("onResume\n"));
        assertTrue(log.contains("onEvent buy {item=saddle}\n"));
        // A value put into the helper's params map must come straight back from getConfigParams.
        UmengDCHelper.params.put("reward", "30");
        assertEquals("30", DynamicParamsUtils.getConfigParams("reward"));
    }

    @Test
    public void updateResultReachesLuaAsStringsOnce() throws Exception {
        HashMap<Object, Object> update = new HashMap<Object, Object>();
        update.put("status", "update");
        update.put("versionCode", 7);
        update.put("files", Arrays.asList("a.apk", "b.patch"));
        UmengUpdateHelper.setUpdate(update);
        // The final argument, 13, is the Lua handle that receives the result and is then released.
        UpdateHelper.setUpdateConfig(true, false, true, false, 13);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 is the release, so the result call at index 0 is the only function call before
        // it.
        assertEquals("release 13", calls.get(1));
        JSONObject result = new JSONObject(calls.get(0).substring("function 13 ".length()));
        assertEquals("update", result.getString("status"));
        // Non-string values reach Lua as strings: the integer 7 becomes "7".
        assertEquals("7", result.getString("versionCode"));
        // The list arrives as a string holding a JSON array, so it is parsed again here.
        assertEquals("b.patch", new JSONArray(result.getString("files")).getString(1));
    }

    @Test
    public void pickedPictureIsFittedRotatedAndSaved() throws Exception {
        File picked = new File(activity.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Source image is 200 wide and 100 high.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File dir = new File(activity.getFilesDir(), "upload/pictures");
        SelectPictureHelper.selectPicture(dir.getPath(), "out.jpg", 80, 80, 14);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is started for a result with request code 10.
        assertEquals(10, chooser.requestCode);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file://" + picked.getPath())));
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject result = new JSONObject(calls.get(0).substring("function 14 ".length()));
        assertEquals(new File(dir, "out.jpg").getPath(), result.getString("imagePath"));
        assertEquals("pick.png", result.getString("imageOriName"));
        assertEquals("release 14", calls.get(1));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result.getString("imagePath"), bounds);
        // 200×100 scaled to fit 80×80 gives 80×40, and rotating that gives 40 wide and 80 high.
        assertEquals(40, bounds.outWidth);
        assertEquals(80, bounds.outHeight);
    }

    @Test
    public void emailHoldsVersionAndMessage() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("supportEmailReceiver", "support@example.com");
        params.put("supportEmailSubject", "Help");
        params.put("msg", "my horse is stuck");
        ContactUsHelper.emailUs(params);
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("support@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        // The body carries the version string "1.0" along with the user's message.
        assertTrue(body.contains("App Version: 1.0"));
        assertTrue(body.contains("my horse is stuck"));
    }

    @Test
    public void screenMetricsComeFromTheDisplay() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, ScreenUtils.getScreenW());
        assertEquals(metrics.heightPixels, ScreenUtils.getScreenH());
        // The status bar height must come out positive.
        assertTrue(ScreenUtils.getStatusBarHeight() > 0);
    }
}
