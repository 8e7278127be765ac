package com.lannoto.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LannoToBannerViewTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> requests = new CopyOnWriteArrayList<String>();
    private String base;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().readUtf8();
                requests.add(request.getPath() + " " + body);
                if (request.getPath().equals("/config")) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"ct\":1,\"close\":1,\"tracks\":\"t\",\"scid\":5,\"nws\":["
                            + "{\"nwid\":300,\"nwnm\":\"admob\",\"priority\":1},"
                            + "{\"nwid\":100,\"nwnm\":\"lefee\",\"priority\":2,\"key\":\"k\",\"rurl\":\"" + base + "/ad\"}]}}");
                }
                if (request.getPath().equals("/ad")) {
                    return new MockResponse().setBody("{\"data\":{\"ad\":{\"adid\":\"a" + requests.size() + "\",\"type\":2,\"hurl\":\"" + base + "/page\"}}}");
                }
                return new MockResponse();
            }
        });
        server.start();
        base = "http://" + server.getHostName() + ":" + server.getPort();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("LANNOTO_DOMAIN", base);
    }

    @After
    public void tearDown() throws Exception {
        LannoToBannerView.clear();
        server.shutdown();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    @Test
    public void showsTheServersAd() throws Exception {
        final LannoToBannerView view = new LannoToBannerView(activity, "key1");
        activity.setContentView(view);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return view.getChildCount() > 0 && view.getChildAt(0) instanceof android.widget.RelativeLayout;
            }
        });
        WebView web = (WebView) ((android.view.ViewGroup) view.getChildAt(0)).getChildAt(0);
        assertEquals(base + "/page", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, base + "/page");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return requests.toString().contains("/imp");
            }
        });
    }
}
