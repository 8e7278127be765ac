/*
 * JUnit rule that gives each test a MockWebServer and a launched host activity. before() starts
 * the server and writes its /sdk/ URL into this app's manifest meta-data under VALDEREN_SERVER
 * before the host launches, so the SDK's requests reach the local server; after() shuts it down.
 * openWall() sets up the offer-wall channel and shows it, waitFor() polls a condition while
 * running the main looper, and form() decodes a URL-encoded request body.
 */
package com.valderen.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.brinevik.horse.AppStart;
import com.brinevik.horse.OfferWallManage;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/** Test rule: a wall server on loopback that the manifest setting points at, and the host. */
public class WallServer extends ExternalResource {
    /**
     * The server is package-visible so tests can enqueue answers and take recorded requests
     * directly.
     */
    final MockWebServer server = new MockWebServer();
    Activity host;

    @Override
    protected void before() throws Exception {
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // The meta-data must be in place before AppStart.launch, since the launch comes after it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("VALDEREN_SERVER", server.url("/sdk/").toString());
        host = AppStart.launch("");
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (Exception e) {
            // after() cannot throw checked exceptions, so a shutdown failure is rethrown as an
            // AssertionError to fail the test.
            throw new AssertionError(e);
        }
    }

    /** Opens the wall as the game does, through its offer-wall channel. */
    void openWall() {
        // The channel is initialised with the app id, key and user mark that the list tests later
        // find in the signed request.
        HashMap<String, String> args = new HashMap<>();
        args.put("channel", "jalnotra");
        args.put("APP_ID", "app1");
        args.put("KEY", "secret1");
        args.put("USER_MARK", "user7");
        OfferWallManage.initChannels(args);
        OfferWallManage.showOfferByChannel("jalnotra");
    }

    String url(String path) {
        return server.url(path).toString();
    }

    /**
     * Gives up after 500 rounds of 10 ms, about 5 s. Each round idles the main looper first, so
     * posted callbacks run before the condition is checked.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> map = new HashMap<>();
        // readUtf8 consumes the body, so this works only once per recorded request.
        for (String pair : request.getBody().readUtf8().split("&")) {
            // A limit of 2 keeps any '=' inside the value. A pair with no '=' maps to an empty
            // string; for example, "a=b%3D&c" gives a to "b=" and c to "".
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }
}
