/*
 * Loads fixed ad lists into DevInit and DOW, then checks that DataDianleHelper and
 * DataDuomengHelper pass each stage to Lua. The list goes to a numbered function, while download
 * progress, completion and finished tasks go to named globals. A mock server supplies the download
 * body, and lua polls because downloads finish off the test thread.
 */
package com.brinevik.horse.logic.dataOfferwall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.dow.android.DOW;

import com.brinevik.horse.AppStart;
import com.brinevik.horse.logic.dataOfferwall.DianleHelper.DataDianleHelper;
import com.brinevik.horse.logic.dataOfferwall.DuomengHelper.DataDuomengHelper;
import com.guaiwudli.DevInit;

import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.cocos2dx.lib.ShadowCocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The offer lists, downloads and points of the Dianle and Duomeng SDKs reach Lua. */
@RunWith(RobolectricTestRunner.class)
public class DataOfferwallTest {
    private final MockWebServer server = new MockWebServer();
    private Activity activity;

    @Before
    public void start() throws Exception {
        activity = AppStart.launch("");
        ShadowCocos2dxLuaJavaBridge.calls.clear();
        // Each test downloads once, so a single queued "apk" response is enough. The body is only
        // three bytes, so the first progress call found already reads 100.
        server.enqueue(new MockResponse().setBody("apk"));
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void dianleListDownloadAndPointsReachLua() throws Exception {
        HashMap<String, Object> ad = new HashMap<String, Object>();
        ad.put("pack_name", "com.example.game");
        ad.put("download_url", server.url("/game.apk").toString());
        // DevInit.ads is static and is the list the helper reports, so it is cleared before the
        // single ad is added.
        DevInit.ads.clear();
        DevInit.ads.add(ad);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("PUBLISHID", "pub");
        params.put("USER_MARK", "u1");
        DataDianleHelper.initInLua(params, 5);
        assertEquals("com.example.game", new JSONArray(lua("function 5 ")).getJSONObject(0).getString("pack_name"));

        DataDianleHelper.download("com.example.game");
        // The trailing space keeps this prefix from matching the callbackQuickTaskProgressFinished
        // call.
        assertEquals("100", new JSONObject(lua("global callbackQuickTaskProgress ")).getString("progress"));
        assertEquals("1", new JSONObject(lua("global callbackQuickTaskProgressFinished ")).getString("status"));

        // After the award, the helper must report the package as finished and forward the 30
        // points as the string "30".
        DevInit.addPoints("Game", "com.example.game", 30);
        assertEquals("com.example.game", new JSONObject(lua("global dataTaskFinished ")).getString("package"));
        assertEquals("30", new JSONObject(lua("global callbackQuickTaskOpen ")).getString("coin_number"));
    }

    @Test
    public void duomengListDownloadAndMissionReachLua() throws Exception {
        HashMap<String, Object> ad = new HashMap<String, Object>();
        ad.put("id", 7);
        ad.put("download_url", server.url("/game.apk").toString());
        DOW.ads.clear();
        DOW.ads.add(ad);
        DataDuomengHelper.initInLua(6);
        // Id 7 stays a number in the list, while the finished call below carries it as the string
        // "7".
        assertEquals(7, new JSONArray(lua("function 6 ")).getJSONObject(0).getInt("id"));

        DataDuomengHelper.download("com.example.game", 7);
        assertEquals("100", new JSONObject(lua("global callbackQuickTaskProgress ")).getString("progress"));
        assertEquals("7", new JSONObject(lua("global callbackQuickTaskProgressFinished ")).getString("adv_id"));

        DOW.getInstance(activity).finishMission("com.example.game");
        assertEquals("com.example.game", new JSONObject(lua("global dataTaskFinished ")).getString("package"));
    }

    /** Waits for the first Lua call that starts with the prefix and returns the rest of it. */
    private static String lua(String prefix) throws InterruptedException {
        // Up to 500 rounds of idling plus a 10 ms sleep, about five seconds, pass before a missing
        // call fails the test.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String call : ShadowCocos2dxLuaJavaBridge.calls) {
                // Calls are never removed, so the earliest call with this prefix is returned even
                // if later ones follow.
                if (call.startsWith(prefix)) {
                    return call.substring(prefix.length());
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no Lua call " + prefix);
    }
}
