/*
 * Checks that launching with "uid=42,token=abc" stores those pairs as a JSON object under the
 * plugin key. It also checks that a later plugin broadcast replaces the stored value verbatim.
 */
package com.brinevik.horse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EarnmoneyPluginTest {
    @Test
    public void startStoresExtrasAndListensForPluginBroadcast() throws Exception {
        Activity activity = AppStart.launch("uid=42,token=abc");
        JSONObject plugin = new JSONObject(Cocos2dxHelper.getStringForKey("plugin", ""));
        assertEquals("42", plugin.getString("uid"));
        assertEquals("abc", plugin.getString("token"));

        activity.sendBroadcast(new Intent("com.ralrelio.plugin").putExtra("plugin", "{\"uid\":\"7\"}"));
        // The broadcast receiver runs on the paused main looper, so the new value shows up only
        // after the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"uid\":\"7\"}", Cocos2dxHelper.getStringForKey("plugin", ""));
    }
}
