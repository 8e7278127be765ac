/*
 * Uploads two local files through UploadFile.doUploadFile to a MockWebServer standing in for the
 * storage host. It checks three things: the PUT requests, the per-file Lua reports, and that the
 * Lua callback handle 12 is released only once, after the last file.
 */
package com.brinevik.horse.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brinevik.horse.AppStart;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.cocos2dx.lib.ShadowCocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadFileTest {
    private static File write(File dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        // Try-with-resources closes the writer, so the text is flushed to disk before the upload
        // reads it.
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
        return file;
    }

    @Test
    public void eachFileIsPutAndTheLastEndReleasesTheCallback() throws Exception {
        Activity activity = AppStart.launch("");
        MockWebServer server = new MockWebServer();
        // One queued response per file; each carries an ETag header.
        server.enqueue(new MockResponse().setHeader("ETag", "\"1\""));
        server.enqueue(new MockResponse().setHeader("ETag", "\"2\""));
        server.start();
        File a = write(activity.getCacheDir(), "a.txt", "first file");
        File b = write(activity.getCacheDir(), "b.txt", "second");
        HashMap<String, String> passes = new HashMap<String, String>();
        // hostId has no scheme, just loopback and the mock server's port.
        passes.put("hostId", "127.0.0.1:" + server.getPort());
        passes.put("accessKey", "key");
        // The key name screctKey is used exactly as it is spelled here.
        passes.put("screctKey", "secret");
        passes.put("bucketName", "bucket");
        passes.put("isProgressCallbackEnable", "YES");
        passes.put("contentType", "text/plain");
        passes.put("serverSavePath", "uploads");
        // Several files are joined with "###" in one value.
        passes.put("uploadfiles", a.getPath() + "###" + b.getPath());
        List<String> calls = ShadowCocos2dxLuaJavaBridge.calls;
        // Cleared after launch so that only the upload's own calls are checked.
        calls.clear();
        UploadFile.doUploadFile(passes, 12);
        // Waits up to about ten seconds, draining the main looper, for the callback release.
        for (int i = 0; i < 100 && !calls.contains("release 12"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        HashMap<String, String> bodies = new HashMap<String, String>();
        for (int i = 0; i < 2; i++) {
            // takeRequest blocks until each PUT has arrived; the two can come in either order, so
            // bodies are keyed by path.
            RecordedRequest put = server.takeRequest();
            assertEquals("PUT", put.getMethod());
            bodies.put(put.getPath(), put.getBody().readUtf8());
        }
        server.shutdown();
        // Each file lands under /bucket/uploads/ followed by its own file name.
        assertEquals("first file", bodies.get("/bucket/uploads/a.txt"));
        assertEquals("second", bodies.get("/bucket/uploads/b.txt"));
        int successes = 0;
        for (String call : calls) {
            if (call.contains("\"status\":\"success\"")) successes++;
        }
        assertEquals(2, successes);
        // With progress callbacks on, the first Lua call is a progress report.
        assertTrue(calls.get(0).contains("\"status\":\"progress\""));
        assertEquals("release 12", calls.get(calls.size() - 1));
        // The release happens exactly once and is the very last call.
        assertEquals(calls.indexOf("release 12"), calls.lastIndexOf("release 12"));
    }
}
