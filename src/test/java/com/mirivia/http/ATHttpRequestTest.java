/*
 * Runs ATHttpRequest against a MockWebServer and checks what reaches Lua through the static bridge
 * call list. One test checks that headers are sent and that the body is saved under the writable
 * path. The other checks that cancelling a hanging request gives a single -202 report followed by
 * the release.
 */
package com.mirivia.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brinevik.horse.AppStart;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.ShadowCocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ATHttpRequestTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> calls = ShadowCocos2dxLuaJavaBridge.calls;

    @Before
    public void setUp() throws Exception {
        AppStart.launch("");
        server.start();
        calls.clear();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private JSONObject awaitLua(int fn) throws Exception {
        // Polls for up to about five seconds, draining the main looper, until the handle has been
        // released.
        for (int i = 0; i < 100 && !calls.contains("release " + fn); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Reads the first recorded call, which must be this handle's function call, and parses the
        // JSON after its prefix.
        return new JSONObject(calls.get(0).substring(("function " + fn + " ").length()));
    }

    @Test
    public void bodyIsSavedUnderTheWritablePath() throws Exception {
        server.enqueue(new MockResponse().setBody("horse data"));
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Token", "abc");
        // The method is given in lower case, and the save path is empty; the body still lands in a
        // file under the writable path.
        ATHttpRequest.create(server.url("/list").toString(), "get", 5, headers, "", "", 15);
        JSONObject result = awaitLua(15);
        assertEquals("200", result.getString("response_code"));
        assertEquals("abc", server.takeRequest().getHeader("X-Token"));
        File saved = new File(result.getString("filePath"));
        assertEquals(Cocos2dxHelper.getCocos2dxWritablePath(), saved.getParent());
        assertEquals("horse data", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
    }

    @Test
    public void cancelReportsMinus202Only() throws Exception {
        // The server never answers, so the request stays open until it is cancelled.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        int id = ATHttpRequest.create(server.url("/slow").toString(), "POST", 30, null, "q=栗毛",
                new File(Cocos2dxHelper.getCocos2dxWritablePath(), "slow.dat").getPath(), 16);
        // takeRequest returns only once the POST has reached the server, so the cancel below hits
        // a request that is already in flight; the non-ASCII body arrives intact as UTF-8.
        assertEquals("q=栗毛", server.takeRequest().getBody().readUtf8());
        ATHttpRequest.cancel(id);
        assertEquals("-202", awaitLua(16).getString("response_code"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // After a further 300 ms there are still only the -202 report and the release, so nothing
        // else arrives after the cancel.
        assertEquals(2, calls.size());
    }
}
