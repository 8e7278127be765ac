/*
 * Drives the game's ad helpers through their static Lua-facing entry points and checks two things:
 * what lands in the activity's window or dialogs, and which JSON notes reach the Lua function
 * handles registered in setup. Every note arrives in ShadowCocos2dxLuaJavaBridge.calls as a
 * "function N {json}" string. The received, note and notes helpers parse those strings and match
 * them on oper, type, brand and key. The boxes and clickAndCloseDialogs helpers walk view trees to
 * find AdBox views and click them. Each test first advances the main looper with idle so posted
 * work runs, and only then makes its assertions.
 */
package com.brinevik.horse.logic.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinevik.horse.AppStart;
import com.fyber.ads.VideoActivity;
import com.lr.word_demostic.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.ShadowCocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import adstandin.AdBox;

/**
 * The game's ad jobs, driven through the Lua-facing static methods after the app starts. Keys
 * differ between tests because the networks' stand-ins and some helpers keep static state.
 */
@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {
    /**
     * Handle that the helpers get through initInLua; ordinary show, click, close, load and cached
     * notes are expected on it.
     */
    private static final int NOTIFY = 7;
    /**
     * Handle passed to initLuaAppTrial; the trial show path and captureView report here instead of
     * on NOTIFY.
     */
    private static final int TRIAL = 8;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;

    @Before
    public void start() throws Exception {
        // The recorded calls list is static, so it is cleared before launch to keep earlier tests'
        // notes out of this test's lookups.
        ShadowCocos2dxLuaJavaBridge.calls.clear();
        activity = AppStart.launch("");
        AdBaseHelper.initInLua(NOTIFY);
        AdBaseHelper.initLuaAppTrial(TRIAL);
        // Initialised before any test body runs, so every InmobiHelper banner, interstitial and
        // native call below finds its account already set.
        InmobiHelper.initInmobiSDK("account");
    }

    private static void idle() {
        // Advances the main looper's clock by 100 ms and runs every task due in that window,
        // including delayed posts, not just the ones already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** What Lua received on the function, each as JSON. */
    private static List<JSONObject> received(int function) throws Exception {
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (String call : ShadowCocos2dxLuaJavaBridge.calls) {
            // The prefix keeps its trailing space, so handle 7 does not also match a "function 70
            // ..." entry.
            if (call.startsWith("function " + function + " ")) {
                result.add(new JSONObject(call.substring(("function " + function + " ").length())));
            }
        }
        return result;
    }

    private static JSONObject note(String oper, String type, String brand, String key) throws Exception {
        // Returns the first matching note; later duplicates are ignored, so this checks presence,
        // not count.
        for (JSONObject note : received(NOTIFY)) {
            if (note.getString("oper").equals(oper) && note.getString("type").equals(type)
                    && note.getString("brand").equals(brand) && note.getString("key").equals(key)) {
                return note;
            }
        }
        // The failure message lists every NOTIFY note, so a mismatch shows what actually arrived.
        throw new AssertionError("no " + oper + " " + type + " " + brand + " " + key + " in " + received(NOTIFY));
    }

    private static void notes(String opers, String type, String brand, String key) throws Exception {
        // Each comma-separated oper must have its own note for the same type, brand and key; their
        // order is not checked.
        for (String oper : opers.split(",")) {
            note(oper, type, brand, key);
        }
    }

    private static List<AdBox> boxes(View view) {
        List<AdBox> found = new ArrayList<AdBox>();
        // Search stops at an AdBox and does not look inside it, so AdBoxes nested within another
        // AdBox are not collected.
        if (view instanceof AdBox) {
            found.add((AdBox) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(boxes(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private List<AdBox> windowBoxes() {
        return boxes(activity.getWindow().getDecorView());
    }

    /** Clicks each shown full-screen ad, then closes it. */
    private static int clickAndCloseDialogs() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (Dialog dialog : dialogs) {
            // Only the first AdBox in each dialog is clicked, before the dismiss that should
            // produce the close note.
            boxes(dialog.getWindow().getDecorView()).get(0).performClick();
            dialog.dismiss();
        }
        idle();
        // Returns how many dialogs were shown when the call started.
        return dialogs.size();
    }

    @Test
    public void everyBannerBrandShowsItsPlaceholderAndReportsShowAndClick() throws Exception {
        AdMobHelper.showBanner("admob-unit", 0);
        AdviewHelper.showBanner("adview-key", 0);
        AfpHelper.showBanner("afp-slot", 0);
        BaiduAppXHelper.showBanner("appx-key", "appx-id", 0);
        BaiduHelper.showBanner("baidu-key", 0);
        BaiduSSPHelper.showBanner("ssp-key", 0);
        GdtHelper.showBanner("gdt-app", "gdt-pos", 0);
        InmobiHelper.showBanner("123", 0);
        MangguoHelper.showBanner("mangguo-key", 0);
        QhadHelper.showBanner("qhad-key", 0);
        TuiaAdHelper.showBanner("42", 0);
        idle();

        List<AdBox> boxes = windowBoxes();
        // Eleven banner calls above, so every helper must have added exactly one AdBox to the
        // window.
        assertEquals(11, boxes.size());
        for (AdBox box : boxes) {
            // Each box must really be on screen: shown, with a nonzero height and a visible
            // rectangle, not just attached.
            assertTrue(box.isShown() && box.getHeight() > 0 && box.getGlobalVisibleRect(new android.graphics.Rect()));
            box.performClick();
        }
        idle();
        notes("show,click", "banner", "admob", "admob-unit");
        notes("show,click", "banner", "adview", "");
        notes("click", "banner", "afp_banner", "afp-slot");
        notes("show,click", "banner", "baidu_ssp", "ssp-key");
        notes("show,click", "banner", "gdt", "gdt-app");
        notes("show,click", "banner", "inmobi", "123");
        notes("show,click", "banner", "mangguo", "mangguo-key");
        notes("show,click", "banner", "_360", "qhad-key");
        notes("show,click", "banner", "tuia_banner", "42");
    }

    @Test
    public void hiddenBannerMovesOffScreenAndComesBackWithoutANewAd() throws Exception {
        AdMobHelper.showBanner("admob-hide", 30);
        idle();
        AdMobHelper.hideBanner("admob-hide");
        idle();
        AdBox box = windowBoxes().get(0);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Hiding keeps the same view and pushes it down by a full screen height; on an
        // 800-pixel-high display the margin becomes -800.
        assertEquals(-screenHeight, ((FrameLayout.LayoutParams) box.getLayoutParams()).bottomMargin);

        AdMobHelper.showBanner("admob-hide", 30);
        idle();
        // Showing the same key again restores the requested margin of 30 on the same box object.
        assertEquals(30, ((FrameLayout.LayoutParams) box.getLayoutParams()).bottomMargin);
        assertEquals(1, windowBoxes().size());
        // Only the first show produced a note, so restoring a hidden banner does not count as a
        // new ad.
        assertEquals(1, received(NOTIFY).size());
    }

    @Test
    public void emptyIdReportsTheNetworksLoadFailure() throws Exception {
        AdMobHelper.showBanner("", 0);
        idle();
        // An empty unit id ends in a load note whose message is "1".
        assertEquals("1", note("load", "banner", "admob", "").getString("message"));
    }

    @Test
    public void interstitialsShowFullScreenAndReportShowClickClose() throws Exception {
        AdMobHelper.initInterstitial("admob-inter");
        BaiduSSPHelper.initInterstitial("ssp-inter");
        InmobiHelper.initInterstitial("456");
        MangguoHelper.initInterstitial("mangguo-inter");
        BaiduHelper.initInterstitial("baidu-inter");
        GdtHelper.initInterstitial("gdt-app", "gdt-inter");
        idle();
        AdMobHelper.showInterstitial("admob-inter");
        BaiduSSPHelper.showInterstitial("ssp-inter");
        InmobiHelper.showInterstitial("456");
        MangguoHelper.showInterstitial("mangguo-inter");
        BaiduHelper.showInterstitial("baidu-inter");
        GdtHelper.showInterstitial("gdt-app", "gdt-inter");
        idle();

        // Six interstitials were shown, and each must open its own dialog.
        assertEquals(6, clickAndCloseDialogs());
        notes("show,click,close", "chaping", "admob", "admob-inter");
        notes("show,click,close", "chaping", "baidu_ssp", "ssp-inter");
        // This brand also reports cached, which comes from the init step before the show.
        notes("cached,show,click,close", "chaping", "inmobi_video", "456");
        notes("show,click,close", "chaping", "mangguo", "mangguo-inter");
        notes("show,click,close", "chaping", "gdt", "gdt-app");
    }

    @Test
    public void trialShowReportsToTheAppTrialFunctionInstead() throws Exception {
        InmobiHelper.initInterstitial("654");
        idle();
        InmobiHelper.showInterstitialTypeTrial("654");
        idle();
        clickAndCloseDialogs();

        // The trial show path sends type "show" and then "dismiss" to the TRIAL handle, in that
        // order.
        assertEquals("show", received(TRIAL).get(0).getString("type"));
        assertEquals("dismiss", received(TRIAL).get(1).getString("type"));
        assertEquals("inmobi_video", received(TRIAL).get(1).getString("adPlatform"));
        notes("cached,click", "chaping", "inmobi_video", "654");
        for (JSONObject note : received(NOTIFY)) {
            // On the trial path, show and close go only to TRIAL; NOTIFY still gets cached and
            // click, which notes checks above.
            assertFalse(note.getString("oper").matches("show|close"));
        }
    }

    @Test
    public void videosPlayAndReportShowClickClose() throws Exception {
        VungleHelper.initVungleAd("vungle-app");
        MangguoHelper.initVideo("mangguo-video");
        FyberAdHelper.initFyberAd("user", "fyber-app", "token");
        idle();
        FyberAdHelper.requestVideo();
        idle();
        // requestVideo plus an idle must leave both video helpers reporting a cached ad before any
        // show call is made.
        assertTrue(VungleHelper.isAdsCached() && FyberAdHelper.isAdsCached());

        VungleHelper.showVungleVideo();
        MangguoHelper.showVideo("mangguo-video");
        FyberAdHelper.showFyberVideo();
        idle();
        // Two of the three videos play as dialogs; the third starts an activity for result, which
        // is handled next.
        assertEquals(2, clickAndCloseDialogs());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The started intent is built into a real VideoActivity so that its own AdBox can be
        // clicked.
        Activity video = Robolectric.buildActivity(VideoActivity.class, started.intent).setup().get();
        boxes(video.getWindow().getDecorView()).get(0).performClick();
        // Clicking the video's box must finish that activity.
        assertTrue(video.isFinishing());
        // Hands the video's result code and intent back to the game activity, which is what leads
        // to the close note below.
        shadowOf(activity).receiveResult(started.intent, shadowOf(video).getResultCode(),
                shadowOf(video).getResultIntent());
        idle();

        notes("show,click,close", "chaping", "vungle", "vungle-app");
        notes("show,click,close", "video", "mangguo", "mangguo-video");
        notes("show,close", "chaping", "fyber", "");
        // Once the video has been played, the helper no longer reports an ad cached.
        assertFalse(FyberAdHelper.isAdsCached());
    }

    @Test
    public void nativeAdsFillTheirUnitAndReportShowAndClick() throws Exception {
        InmobiHelper.showNative("789", 0);
        AfpHelper.showNative("afp-native", 0);
        GdtHelper.showNative("gdt-app", "gdt-native", 0);
        idle();

        List<View> titles = new ArrayList<View>();
        collectById(activity.getWindow().getDecorView(), R.id.native_ad_title, titles);
        // Three native requests were made, but only two views with the native title id are
        // expected in the window.
        assertEquals(2, titles.size());
        for (View title : titles) {
            assertEquals("AD", ((TextView) title).getText().toString());
            assertTrue(title.isShown());
        }
        // The show note's message is itself a JSON string carrying the ad's fields, so it is
        // parsed a second time.
        JSONObject shown = new JSONObject(note("show", "native", "inmobi", "789").getString("message"));
        assertEquals("AD", shown.getString("title"));
        note("show", "native", "afp_native", "afp-native");

        List<View> buttons = new ArrayList<View>();
        collectById(activity.getWindow().getDecorView(), R.id.native_ad_call_to_action, buttons);
        for (View button : buttons) {
            button.performClick();
        }
        // Takes the first AdBox in the window and clicks its parent's second child, which is what
        // yields the afp_native click note.
        AdBox afp = windowBoxes().get(0);
        ((ViewGroup) afp.getParent()).getChildAt(1).performClick();
        idle();
        note("click", "native", "inmobi", "789");
        note("click", "native", "afp_native", "afp-native");
    }

    private static void collectById(View view, int id, List<View> found) {
        // Unlike boxes, this keeps descending after a match, so matching views nested inside other
        // matches are also collected.
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectById(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captureViewSavesAPictureOfTheShownBanner() throws Exception {
        QhadHelper.showBanner("qhad-capture", 0);
        idle();
        File picture = new File(folder.getRoot(), "ad.jpg");
        QhadHelper.captureView(picture.getPath(), "ad", 100, 40);
        // Polls for up to about five seconds (50 × 100 ms), draining the main looper each time,
        // until the TRIAL handle has been called.
        for (int i = 0; i < 50 && received(TRIAL).isEmpty(); i++) {
            Thread.sleep(100);
            idle();
        }

        JSONObject captured = received(TRIAL).get(0);
        assertEquals("captured", captured.getString("type"));
        assertEquals("_360", captured.getString("adPlatform"));
        assertEquals("success", captured.getString("status"));
        assertEquals("ad", captured.getString("name"));
        // The saved image keeps the requested width of 100 pixels.
        assertEquals(100, BitmapFactory.decodeFile(picture.getPath()).getWidth());
    }
}
