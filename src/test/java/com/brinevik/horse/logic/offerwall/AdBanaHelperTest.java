/*
 * Runs the banner flow against a MockWebServer. Each test queues a config, asks AdBanaHelper,
 * YumiHelper or SclothLoader for a banner, and waits for a view of the expected type. It then
 * checks the request path, any report, and the function 7 notifications sent to Lua. The config is
 * handled on another thread, so views are polled with await.
 */
package com.brinevik.horse.logic.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.brinevik.horse.AppStart;
import com.google.android.gms.ads.AdView;
import com.smaato.soma.BannerView;
import com.zennorel.android.sdk.common.AwUtils;
import com.zennorel.android.sdk.layer.loader.SclothLoader;
import com.zennorel.android.sdk.publish.enumbean.ViewSize;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.cocos2dx.lib.ShadowCocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The banner of the com.zennorel SDK, from AdBanaHelper and YumiHelper to Lua. */
@RunWith(RobolectricTestRunner.class)
public class AdBanaHelperTest {
    private final MockWebServer server = new MockWebServer();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // The server URL goes into the manifest meta-data under AwUtils.SERVER_KEY before launch,
        // so the config and report requests reach this server.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(AwUtils.SERVER_KEY, server.url("/").toString());
        activity = AppStart.launch("");
        AdBaseHelper.initInLua(7);
        // Clearing after initInLua means only calls made inside a test are asserted.
        ShadowCocos2dxLuaJavaBridge.calls.clear();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void serve(String network, String ad) {
        server.enqueue(new MockResponse().setBody("{\"statuscode\":0,\"sid\":\"s1\",\"network\":[" + network
                + "],\"ad\":[" + ad + "]}"));
    }

    private static String provider(int id, String key, int priority) {
        // The field is spelled "netowerkid" as it stands. istop is the priority, and the lowest
        // value is tried first.
        return "{\"netowerkid\":" + id + ",\"key\":\"" + key + "\",\"istop\":" + priority + "}";
    }

    /** Runs the main looper until found gives non-null (the config comes from another thread). */
    private static <T> T await(Callable<T> found) throws Exception {
        // The check runs before each idle, so a result that is already present returns at once.
        // Polling lasts about five seconds in all.
        for (int i = 0; i < 500; i++) {
            T result = found.call();
            if (result != null) {
                return result;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private <T extends View> T inWindow(Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The search is depth-first in child order, so the first matching view in the tree wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The ad notifications Lua got (function 7), each as "oper brand [message]". */
    private static void assertLua(String... opers) throws Exception {
        List<String> got = new ArrayList<String>();
        for (String call : ShadowCocos2dxLuaJavaBridge.calls) {
            if (call.startsWith("function 7 ")) {
                JSONObject json = new JSONObject(call.substring("function 7 ".length()));
                assertEquals("banner", json.getString("type"));
                // trim removes the trailing space when the message is empty, which gives "show
                // adbana".
                got.add((json.getString("oper") + " " + json.getString("brand") + " " + json.getString("message")).trim());
            }
        }
        // The whole list must match in order, so an extra or repeated notification fails just like
        // a missing one.
        assertEquals(Arrays.asList(opers), got);
    }

    @Test
    public void showBannerShowsTheFirstProviderByPriorityThatFills() throws Exception {
        // With priorities 2, 0 and 1, "0##0" is tried first and gives no fill. "3##9" at priority
        // 1 then shows "Ad 9", so "3##8" at priority 2 is never shown.
        serve(provider(17, "3##8", 2) + "," + provider(17, "0##0", 0) + "," + provider(17, "3##9", 1), "");
        AdBanaHelper.showBanner("app1", "k1", 0);
        BannerView banner = await(() -> inWindow(BannerView.class));
        assertEquals("Ad 9", banner.getText().toString());
        assertTrue(server.takeRequest().getPath().startsWith("/config?type=1&appid=app1&key=k1&"));

        banner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertLua("show adbana", "click adbana");
    }

    @Test
    public void yumiShowBannerShowsTheAdMobBanner() throws Exception {
        serve(provider(1, "unit1", 0), "");
        YumiHelper.showBanner("y1", 0);
        AdView banner = await(() -> inWindow(AdView.class));
        // YumiHelper takes no key, so the request carries key= with an empty value.
        assertTrue(server.takeRequest().getPath().startsWith("/config?type=1&appid=y1&key=&"));

        banner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertLua("show yumi", "click yumi");
    }

    @Test
    public void aBannerDestroyedWithItsActivityIsRequestedAgainInTheNextOne() throws Exception {
        serve(provider(1, "unit1", 0), "");
        YumiHelper.showBanner("y3", 0);
        await(() -> inWindow(AdView.class));
        // onDestory tears the banner down with its activity. A new activity and a second queued
        // config must bring the same id back.
        AdController.onDestory();

        activity = AppStart.launch("");
        serve(provider(1, "unit1", 0), "");
        YumiHelper.showBanner("y3", 0);
        await(() -> inWindow(AdView.class));
    }

    @Test
    public void whenEveryProviderFailsTheRoundIsReportedAndTheHouseBannerShown() throws Exception {
        // None of providers 2, 17 and 99 fills, so the house ad, whose impression tracker points
        // at this server, is shown in a WebView.
        serve(provider(17, "0##0", 1) + "," + provider(2, "sid##", 0) + "," + provider(99, "", 2),
                "{\"adm\":\"<a href='http://localhost/buy'>Buy</a>\",\"imp_trackers\":[\"" + server.url("/imp")
                        + "\"],\"clk_trackers\":[]}");
        AdBanaHelper.showBanner("app1", "k1", 0);
        WebView house = await(() -> inWindow(WebView.class));
        WebViewClient client = shadowOf(house).getWebViewClient();
        // No page really loads here, so onPageFinished is called directly.
        // shouldOverrideUrlLoading returning true means the client handled the link, and it
        // reaches Lua as a click.
        client.onPageFinished(house, null);
        assertTrue(client.shouldOverrideUrlLoading(house, "http://localhost/buy"));
        shadowOf(Looper.getMainLooper()).idle();
        assertLua("show adbana", "click adbana");

        // The first request is the config. The impression hit and the report arrive separately in
        // either order, so /imp is skipped when it comes first.
        server.takeRequest();
        RecordedRequest report = server.takeRequest(5, TimeUnit.SECONDS);
        if (!report.getPath().equals("/report")) {
            assertEquals("/imp", report.getPath());
            report = server.takeRequest(5, TimeUnit.SECONDS);
        }
        JSONArray events = new JSONObject(report.getBody().readUtf8()).getJSONArray("events");
        assertEquals(4, events.length());
        assertEquals("2", events.getJSONObject(1).getString("provider"));
        assertEquals("failed", events.getJSONObject(1).getString("action"));
        assertEquals("17", events.getJSONObject(3).getString("provider"));
    }

    @Test
    public void noFillReachesLuaAndAnEmptyHouseAdListIsNone() throws Exception {
        serve(provider(17, "0##0", 0), "");
        YumiHelper.showBanner("y2", 0);
        // No fill adds no view, so the wait is for any recorded call that mentions yumi. The empty
        // ad list brings no house banner either.
        await(() -> ShadowCocos2dxLuaJavaBridge.calls.toString().contains("yumi") ? true : null);
        assertLua("load yumi no fill");
    }

    @Test
    public void aTimeoutOnACachedConfigThatFailedReportsNoResponse() throws Exception {
        activity.getSharedPreferences("29b2e3aa7596f75d0fda1f1f56183907", Context.MODE_PRIVATE).edit()
                .putString("sp_last_jscloth_config", "{\"statuscode\":-11}").commit();
        // The cached config holds statuscode -11, and the live answer's headers are held back five
        // real seconds.
        server.enqueue(new MockResponse().setHeadersDelay(5, TimeUnit.SECONDS).setBody("{}"));
        YumiHelper.showBanner("y4", 0);
        await(() -> server.getRequestCount() == 1 ? true : null);
        // Nine seconds of looper time pass at once, so the timeout fires before the delayed answer
        // and Lua gets no response.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertLua("load yumi no response");
    }

    @Test
    public void aLoadParkedInPauseRunsOnResume() throws Exception {
        server.enqueue(new MockResponse().setHeadersDelay(300, TimeUnit.MILLISECONDS)
                .setBody("{\"statuscode\":0,\"network\":[" + provider(17, "3##9", 0) + "]}"));
        AdBanaHelper.showBanner("app1", "k1", 0);
        await(() -> server.getRequestCount() == 1 ? true : null);
        AdController.onPause();
        // The 300 ms answer lands during this sleep while loads are paused, and the banner must
        // appear only after onResume.
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(inWindow(BannerView.class));

        AdController.onResume();
        await(() -> inWindow(BannerView.class));
    }

    @Test
    public void theBannerLoaderLoadsOnLoad() throws Exception {
        serve(provider(17, "3##9", 0), "");
        FrameLayout box = new FrameLayout(activity);
        SclothLoader loader = new SclothLoader(activity, "app1", "k1");
        // The loader targets a detached FrameLayout, so the banner is searched for inside box and
        // not in the window.
        loader.showInto(box, ViewSize.SCLOTH_SIZE_320X50);
        loader.load();
        assertEquals("Ad 9", await(() -> find(box, BannerView.class)).getText().toString());
    }
}
