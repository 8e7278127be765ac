/*
 * Tests the banner shown by LefeeAdHelper against a MockWebServer on loopback. The app's
 * LANNOTO_DOMAIN meta-data is pointed at that server. A shared dispatcher answers /config with
 * three networks in priority order, returns 404 for the /none ad url, and answers /ad with an ad
 * whose page is /page. Every request is logged as "PATH BODY", so tests can count and inspect the
 * traffic. showBanner launches the app, waits for a new /ad request and the ad view, then finishes
 * the WebView load by hand. Each test uses its own sid key, and tearDown clears the banner class's
 * static state before the server stops.
 */
package com.brinevik.horse.logic.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brinevik.horse.AppStart;
import com.lannoto.adview.LannoToBannerView;
import com.lannoto.controller.adlefeeconfigsource.LannoToConfigCenter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.cocos2dx.lib.ShadowCocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lannoto banner (LefeeAdHelper over com.lannoto) against a lannoto server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class LefeeAdHelperTest {
    /**
     * One server per test instance; it is started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    /** Each request as "PATH BODY". */
    private final List<String> requests = new CopyOnWriteArrayList<String>();
    /**
     * Filled in only after server.start(), because the port is unknown until then; the dispatcher
     * reads it when each request arrives, so the config and ad bodies embed the right address.
     */
    private String base;
    /**
     * Volatile because the dispatcher reads it on the server's threads while a test sets it on its
     * own thread.
     */
    private volatile boolean configFails;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body is read here to log it, so later dispatch code must not read it again.
                requests.add(request.getPath() + " " + request.getBody().readUtf8());
                if (request.getPath().equals("/config")) {
                    // With configFails set, /config answers 500; otherwise its body lists networks
                    // 300, 100 and 102, and only 100 and 102 carry an rurl.
                    return configFails ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(
                            "{\"code\":\"200\",\"data\":{\"ct\":1,\"close\":1,\"tracks\":\"t9\",\"nws\":["
                            + "{\"nwid\":300,\"nwnm\":\"admob\",\"priority\":1},"
                            + "{\"nwid\":100,\"nwnm\":\"lefee\",\"priority\":2,\"rurl\":\"" + base + "/none\"},"
                            + "{\"nwid\":102,\"nwnm\":\"trading\",\"priority\":3,\"key\":\"k2\",\"rurl\":\"" + base + "/ad\"}]}}");
                }
                if (request.getPath().equals("/ad")) {
                    return new MockResponse().setBody("{\"data\":{\"ad\":{\"adid\":\"a1\",\"type\":2,\"hurl\":\"" + base + "/page\"}}}");
                }
                // /none returns 404, so the lefee network finds no ad and the trading network's
                // /ad is tried next; every other path gets an empty 200.
                return new MockResponse().setResponseCode(request.getPath().equals("/none") ? 404 : 200);
            }
        });
        server.start();
        // Base is plain http on the mock server's host and port.
        base = "http://" + server.getHostName() + ":" + server.getPort();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("LANNOTO_DOMAIN", base);
    }

    @After
    public void tearDown() throws Exception {
        LannoToBannerView.clear();
        server.shutdown();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Up to 500 tries of about 10 ms each, draining the main looper each time; if the
        // condition still fails, the final assertTrue fails the test.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private int count(String path) {
        int n = 0;
        for (String request : requests) {
            // Matching the path plus a space counts "/ad" requests without also counting "/adx" or
            // similar.
            n += request.startsWith(path + " ") ? 1 : 0;
        }
        return n;
    }

    private static LannoToBannerView find(View view) {
        if (view instanceof LannoToBannerView) {
            return (LannoToBannerView) view;
        }
        // Depth-first; it returns the first LannoToBannerView found, or null when there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            LannoToBannerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Starts the app, shows the key's banner and lets its ad page finish loading. */
    private LannoToBannerView showBanner(String key) throws Exception {
        final Activity activity = AppStart.launch("");
        AdBaseHelper.initInLua(5);
        // Counts /ad requests made so far, so a second showBanner in the same test waits for its
        // own new ad.
        final int ads = count("/ad");
        LefeeAdHelper.showBanner(key, 0);
        await(new Callable<Boolean>() {
            public Boolean call() {
                LannoToBannerView banner = find(activity.getWindow().getDecorView());
                return count("/ad") > ads && banner.getChildCount() > 0;
            }
        });
        LannoToBannerView banner = find(activity.getWindow().getDecorView());
        // The ad page is the first child of the banner's first child.
        WebView page = (WebView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        assertEquals(base + "/page", shadowOf(page).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the page-finished callback is fired by hand to
        // let the banner finish showing.
        shadowOf(page).getWebViewClient().onPageFinished(page, base + "/page");
        shadowOf(Looper.getMainLooper()).idle();
        return banner;
    }

    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheAdOfTheFirstNetworkThatHasOne() throws Exception {
        LannoToBannerView banner = showBanner("show");
        // The config request goes first; its body has the sid set to the key and "at" as the
        // string "8".
        assertTrue(requests.get(0), requests.get(0).matches("/config \\{\"sid\":\"show\",\"at\":\"8\",.*"));
        // The 404 network is tried exactly once before moving on.
        assertEquals(1, count("/none"));
        // The ad request sends "at" as the number 8, together with the key k2 taken from network
        // 102's config entry.
        assertTrue(requests.toString().contains("/ad {\"sid\":\"show\",\"at\":8,\"key\":\"k2\""));
        // the ad, with the close button the config asks for
        assertEquals(2, banner.getChildCount());
        assertTrue(banner.getHeight() > 0);
    }

    @Test
    public void refreshesOnTheConfiguredCycle() throws Exception {
        showBanner("cycle");
        assertEquals(1, count("/ad"));
        // Moving the looper clock on by one second must lead to a second /ad request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return count("/ad") == 2;
            }
        });
    }

    @Test
    public void reportsTheImpressionAndTheFirstClick() throws Exception {
        LannoToBannerView banner = showBanner("report");
        // Two taps at the same point should still give only one /clk request.
        tap(banner, 5, 25);
        tap(banner, 5, 25);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return count("/imp") == 1 && count("/clk") == 1;
            }
        });
        assertTrue(requests.toString().contains("\"adid\":\"a1\""));
        // The tracks value t9 from the config is echoed in the reports.
        assertTrue(requests.toString(), requests.toString().contains("\"sid\":\"report\",\"at\":8,\"tracks\":\"t9\""));
        // The nws map holds the id of the network that served the ad, 102.
        assertTrue(requests.toString().contains("\"nws\":{\"102||-1\":\"102||-1\"}"));
    }

    @Test
    public void luaHearsTheClickAndTheClose() throws Exception {
        LannoToBannerView banner = showBanner("lua");
        tap(banner, 5, 25);
        View close = banner.getChildAt(1);
        // The second tap lands one pixel inside the close child's top-left corner, so it hits the
        // close button, not the ad.
        tap(banner, close.getLeft() + 1, close.getTop() + 1);
        List<String> calls = new ArrayList<String>();
        for (String call : ShadowCocos2dxLuaJavaBridge.calls) {
            if (call.contains("\"brand\":\"lannoto\"")) {
                // An empty message field is dropped so the comparison does not depend on it.
                calls.add(call.replaceAll("\"message\":\"\",", ""));
            }
        }
        assertEquals(Arrays.asList(
                "function 5 {\"oper\":\"click\",\"type\":\"banner\",\"brand\":\"lannoto\",\"key\":\"lua\"}",
                "function 5 {\"oper\":\"close\",\"type\":\"banner\",\"brand\":\"lannoto\",\"key\":\"lua\"}"), calls);
        // Closing removes both the ad and the close button from the banner.
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void aFailedConfigFallsBackToTheStoredOne() throws Exception {
        showBanner("cached");
        // Clearing the banner state and the in-memory config cache makes the second showBanner
        // start as if the process were fresh.
        LannoToBannerView.clear();
        // a new run: nothing in memory, and the server has no config
        LannoToConfigCenter.configCache.clear();
        configFails = true;
        showBanner("cached");
        // Both runs asked the server; the second got a 500 yet still showed an ad, so the config
        // from the first run had been kept outside configCache.
        assertEquals(2, count("/config"));
    }
}
