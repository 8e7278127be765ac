/*
 * Robolectric tests of the AdWall SDK's public calls against a MockWebServer whose Dispatcher
 * answers by path from the answers map and sends 500 for any path not set. setUp clears the SDK
 * singletons by reflection, points manifest meta-data at the server and seeds the session answer.
 * Tests then call init, wait where needed for SessionState to be ready, and check both the
 * notifier calls collected in heard and the query parameters of recorded requests. Several tests
 * make calls before the session is ready and expect them to be held and replayed.
 */
package net.pelnetia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brinevik.horse.AppStart;
import com.brinevik.horse.OfferWallManage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import net.pelnetia.sdk.control.ContextHolder;
import net.pelnetia.sdk.control.SessionState;
import net.pelnetia.sdk.control.WallController;
import net.pelnetia.sdk.core.AdSourceLoader;
import net.pelnetia.sdk.receiver.IocBroadcaseReceiver;
import net.pelnetia.sdk.task.AdTaskQueue;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdWallTest {
    /**
     * One offer worth 50 points with a single step (day 1, score 10), plus one sign-in entry.
     */
    private static final String ADS = "{\"ads\":[{\"id\":\"a1\",\"title\":\"Farm\",\"points\":50,"
            + "\"pn\":\"com.game.farm\",\"url\":\"http://dl/farm.apk\",\"status\":0,"
            + "\"steps\":[{\"day\":\"1\",\"score\":\"10\"}]}],"
            + "\"signin\":[{\"id\":\"s1\",\"title\":\"Daily\",\"points\":5}]}";

    /**
     * The dispatcher reads this map on every request, so tests may add answers after the server
     * has started.
     */
    private final Map<String, String> answers = new HashMap<>();
    private final List<String> heard = new ArrayList<>();
    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The SDK's singletons outlive a test in Robolectric's class loader.
        for (Class<?> c : new Class<?>[] {SessionState.class, WallController.class,
                AdSourceLoader.class, AdTaskQueue.class, ContextHolder.class}) {
            // Each listed class keeps its singleton in a static field named "instance"; nulling it
            // makes the next getInstance build a fresh one.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matching uses the encoded path only, so query parameters never affect which
                // answer is sent.
                String body = answers.get(request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(500)
                        : new MockResponse().setBody(body);
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("PELNETIA_SERVER", server.url("/").toString());
        // This is the session answer that ready() and the other waits on isReady depend on.
        answers.put("/session", "{\"session\":\"k7\",\"title\":\"Earn gold\",\"toggle\":true}");
    }

    @After
    public void tearDown() throws Exception {
        // remainingTimes is static and filled by tests, so it is cleared to keep tests
        // independent.
        DevNativeService.remainingTimes.clear();
        server.shutdown();
    }

    /**
     * The condition is checked first, so one that is already true returns at once; the loop fails
     * after 500 sleeps of 10 ms, about 5 s.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; !done.call(); i++) {
            assertTrue("timed out", i < 500);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Requests to other paths, such as /session, are read and skipped. If no request comes within
     * 5 s, the test ends with an exception.
     */
    private RecordedRequest take(String path) throws Exception {
        for (;;) {
            RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
            if (r.getRequestUrl().encodedPath().equals(path)) {
                return r;
            }
        }
    }

    private void ready() throws Exception {
        AdWall.init(app, "p1", "secret1");
        await(() -> SessionState.getInstance().isReady());
    }

    /**
     * Walks the view tree depth first and collects Buttons in layout order, since each offer row
     * is a Button.
     */
    private static List<Button> buttons(View v, List<Button> found) {
        if (v instanceof Button) {
            found.add((Button) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                buttons(((ViewGroup) v).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Builds the wall screen that was asked for and waits for its offers. */
    private ActivityController<MyWallActivity> openWall() throws Exception {
        // The SDK is expected to start the wall from the application context, so the intent is
        // read from the application's shadow.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MyWallActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MyWallActivity> wall = Robolectric.buildActivity(MyWallActivity.class, intent).setup();
        // Waits until the wall shows at least one offer button.
        await(() -> !rows(wall).isEmpty());
        return wall;
    }

    private static List<Button> rows(ActivityController<MyWallActivity> wall) {
        return buttons(wall.get().getWindow().getDecorView(), new ArrayList<>());
    }

    private final IAdWallShowAppsNotifier showNotifier = new IAdWallShowAppsNotifier() {
        public void onShowApps() {
            heard.add("show");
        }

        public void onDismissApps() {
            heard.add("dismiss");
        }
    };

    @Test
    public void initStartsSessionAndUserParamGoesWithLaterRequests() throws Exception {
        AdWall.init(app, "p1", "secret1");
        // Set right after init, before the session is ready, yet still expected on later requests.
        AdWall.setUserParam("player-9");
        RecordedRequest session = take("/session");
        // The app id and secret go as query parameters of the session request.
        assertEquals("p1", session.getRequestUrl().queryParameter("app_id"));
        assertEquals("secret1", session.getRequestUrl().queryParameter("app_secret"));
        await(() -> SessionState.getInstance().isReady());
        AdWall.requestAdEffect("a1");
        assertEquals("player-9", take("/effect").getRequestUrl().queryParameter("user_param"));
    }

    @Test
    public void midiChannelShowsTheServersOffers() throws Exception {
        answers.put("/ads", ADS);
        // The wall is set up with a host activity, as the game would do before its script calls
        // in.
        OfferWallManage.init((Cocos2dxActivity) AppStart.launch(""));
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", "midi");
        params.put("PRODUCT_ID", "p1");
        params.put("SECRECT_KEY", "secret1");
        params.put("USER_MARK", "player-9");
        // Lua's calls come on the GL thread.
        Thread gl = new Thread(() -> {
            OfferWallManage.initChannels(params);
            OfferWallManage.showOfferByChannel("midi");
        });
        gl.start();
        // join makes sure both calls have finished before the test looks for the wall's start.
        gl.join();
        List<Button> rows = rows(openWall());
        assertEquals(1, rows.size());
        // A row's text starts with the title, two spaces and the offer's points.
        assertTrue(rows.get(0).getText().toString().startsWith("Farm  +50"));
        assertEquals("player-9", take("/ads").getRequestUrl().queryParameter("user_param"));
    }

    @Test
    public void spendPointsAnswersThroughItsNotifier() throws Exception {
        answers.put("/points/spend", "{\"uid\":\"u1\",\"points\":70}");
        ready();
        // The notifier gets the server's uid and remaining points, 70, while the request carries
        // the 30 spent.
        AdWall.spendPoints(30, new IAdWallSpendPointsNotifier() {
            public void onSpendPoints(String uid, Integer points) {
                heard.add(uid + ":" + points);
            }

            public void onFailSpendPoints() {
                heard.add("fail");
            }
        });
        await(() -> !heard.isEmpty());
        assertEquals("[u1:70]", heard.toString());
        assertEquals("30", take("/points/spend").getRequestUrl().queryParameter("points"));
    }

    // Through the queue's sign-in branch
    @Test
    public void signinListRequestedBeforeSessionReachesItsNotifier() throws Exception {
        answers.put("/ads", ADS);
        AdWall.init(app, "p1", "secret1");
        final List<List> got = new ArrayList<>();
        // This is called before the session is ready; true means it was accepted, and the answer
        // comes once the session is up.
        assertTrue(AdWall.requestAdSourceSigninList(new IAdWallRequestAdSourceSigninNotifier() {
            public void onGetAdSource(List adList, List signinList) {
                got.add(adList);
                got.add(signinList);
            }

            public void onFailedGetAdSource(String reason) {
            }
        }));
        await(() -> !got.isEmpty());
        AdDesc ad = (AdDesc) got.get(0).get(0);
        assertEquals("com.game.farm", ad.appPackageName);
        // Each step's score is kept as the string from the JSON, "10" here.
        assertEquals("10", ((AdDescItem) ad.items.get(0)).adDescScore);
        assertEquals("Daily", ((AppSignInCell) got.get(1).get(0)).title);
        // The same sign-in list is later returned synchronously without a new callback.
        assertEquals(got.get(1), AdWall.requestAppSignInList());
    }

    @Test
    public void paidEffectReportReachesEarnListener() throws Exception {
        answers.put("/effect", "{\"earned\":20,\"ad\":\"a1\",\"url\":\"http://dl/farm.apk\"}");
        ready();
        AdWall.setEarnPointsListener(new IAdWallEarnPointsNotifier() {
            public void onEarnPoints(String adId, String url, Integer points) {
                heard.add(adId + " " + url + " " + points);
            }
        });
        AdWall.requestAdEffect("a1");
        await(() -> !heard.isEmpty());
        assertEquals("[a1 http://dl/farm.apk 20]", heard.toString());
        // The effect request is sent with type "ad".
        assertEquals("ad", take("/effect").getRequestUrl().queryParameter("type"));
    }

    @Test
    public void openedOfferIsTrackedAndItsUsageReported() throws Exception {
        answers.put("/ads", ADS);
        answers.put("/usage", "{}");
        // A launcher activity is registered for the offer's package so tapping the row can open
        // it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.game.farm");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.game.farm";
        info.activityInfo.name = "com.game.farm.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, info);
        ready();
        AdWall.showAppOffers(showNotifier);
        // Tapping the offer is expected to start the game and the DevNativeService tracker.
        rows(openWall()).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.game.farm", shadowOf(app).getNextStartedActivity().getPackage());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DevNativeService.class.getName(), service.getComponent().getClassName());

        // Runs the service as the system would after its start was requested.
        Robolectric.buildService(DevNativeService.class, service).create().startCommand(0, 1);
        long now = System.currentTimeMillis();
        // The session key is the package name, a dash and the start time in ms, here 31 s ago,
        // matching the usage event below.
        DevNativeService.currentSession = "com.game.farm-" + (now - 31000);
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent("com.game.farm", now - 31000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        new AppUsageReporter(app).run();
        RecordedRequest usage = take("/usage");
        assertEquals("open", usage.getRequestUrl().queryParameter("type"));
        assertEquals("com.game.farm", usage.getRequestUrl().queryParameter("pn"));
        // 149 equals 180 s less the 31 s since the session started.
        assertEquals(149L, DevNativeService.remainingTimes.get("com.game.farm"));
    }

    @Test
    public void usageIsCreditedToTheTrackedAppInFrontNotTheLastBroadcast() throws Exception {
        answers.put("/usage", "{}");
        ready();
        IocBroadcaseReceiver receiver = new IocBroadcaseReceiver();
        // Both packages get an open broadcast, and the other game's comes last.
        receiver.onReceive(app, new Intent("action.miidi.open.file").putExtra("pn", "com.game.farm"));
        receiver.onReceive(app, new Intent("action.miidi.open.file").putExtra("pn", "com.game.other"));
        // Both packages are tracked with 180 s left, so only the session decides which one is
        // credited.
        DevNativeService.remainingTimes.put("com.game.farm", 180L);
        DevNativeService.remainingTimes.put("com.game.other", 180L);
        long now = System.currentTimeMillis();
        DevNativeService.currentSession = "com.game.farm-" + (now - 31000);
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent("com.game.farm", now - 31000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        new AppUsageReporter(app).run();
        // The report goes to the package named in the session and in front, not to the last
        // broadcast.
        assertEquals("com.game.farm", take("/usage").getRequestUrl().queryParameter("pn"));
    }

    @Test
    public void pointsQueryMadeBeforeSessionIsReplayedOnceReady() throws Exception {
        answers.put("/points", "{\"uid\":\"u1\",\"points\":120}");
        AdWall.init(app, "p1", "secret1");
        // The session request has not yet been answered, so the points query must wait.
        assertFalse(SessionState.getInstance().isReady());
        assertTrue(AdWall.getPoints(new IAdWallGetPointsNotifier() {
            public void onReceivePoints(String uid, Integer points) {
                heard.add(uid + ":" + points);
            }

            public void onFailReceivePoints() {
                heard.add("fail");
            }
        }));
        await(() -> !heard.isEmpty());
        assertEquals("[u1:120]", heard.toString());
        // Once replayed, the queued query leaves the queue empty.
        assertEquals(0, AdTaskQueue.getInstance().size());
    }

    @Test
    public void wallWithoutPointsAskedBeforeSessionOpensWithoutPoints() throws Exception {
        answers.put("/ads", ADS);
        AdWall.init(app, "p1", "secret1");
        // The no-points wall is asked for before the session is ready and is expected to open once
        // it is.
        AdWall.showAppOffersNoScore(showNotifier);
        ActivityController<MyWallActivity> wall = openWall();
        String row = rows(wall).get(0).getText().toString();
        assertFalse(row, row.contains("+50"));
        // Destroying the wall is expected to call onDismissApps after the earlier onShowApps.
        wall.destroy();
        assertEquals("[show, dismiss]", heard.toString());
    }

    @Test
    public void missingNetworkAndFailedPointsRequestAnswerAsFailures() throws Exception {
        // With no active network, the source-list request is refused at once.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        AdWall.init(app, "p1", "secret1");
        // The refusal returns false and reports "no network" through the notifier.
        assertFalse(AdWall.requestAdSourceList(new IAdWallRequestAdSourceNotifier() {
            public void onGetAdSource(List adList) {
            }

            public void onFailedGetAdSource(String reason) {
                heard.add(reason);
            }
        }));
        await(() -> SessionState.getInstance().isReady());
        // No answer is set for /points, so the dispatcher sends 500 and the failure callback is
        // expected.
        AdWall.getPoints(new IAdWallGetPointsNotifier() {
            public void onReceivePoints(String uid, Integer points) {
                heard.add("points");
            }

            public void onFailReceivePoints() {
                heard.add("fail");
            }
        });
        await(() -> heard.size() == 2);
        assertEquals("[no network, fail]", heard.toString());
    }

    @Test
    public void downloadBroadcastKeepsTheOpenSessionTracked() {
        IocBroadcaseReceiver receiver = new IocBroadcaseReceiver();
        receiver.onReceive(app, new Intent("action.miidi.open.file").putExtra("pn", "com.game.farm"));
        // A download broadcast for another package is expected to leave the tracked open
        // unchanged.
        receiver.onReceive(app, new Intent("action.miidi.down.file").putExtra("pn", "com.game.other"));
        // The receiver keeps its state in static fields: the open request type, its package and
        // 180 s of usage.
        assertEquals(1, IocBroadcaseReceiver.requestType);
        assertEquals("com.game.farm", IocBroadcaseReceiver.packageName);
        assertEquals(180L, IocBroadcaseReceiver.usageTime);
    }
}
