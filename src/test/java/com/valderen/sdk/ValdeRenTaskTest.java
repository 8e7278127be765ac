/*
 * Robolectric tests of what happens after a task is picked: the timed trial, countdown callbacks,
 * the picture upload, detail screens opened without a task, and log upload. installedTask marks a
 * package as installed by this app through the shadow package manager and builds an AdsBean
 * waiting to run. open() hands that bean to a detail activity under "detail.data". Time moves by
 * idling the main looper, and the app's foreground use is faked with UsageStatsManager events.
 * Server answers are queued on the rule's server in the order the code is expected to request
 * them.
 */
package com.valderen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.valderen.sdk.advertisement.countdown.CountdownListener;
import com.valderen.sdk.advertisement.countdown.CountdownManager;
import com.valderen.sdk.advertisement.detail.AdDetailTypRuntime_Avtivity;
import com.valderen.sdk.advertisement.detail.AdDetailTypePics_Activity;
import com.valderen.sdk.advertisement.detail.upload_pics.UploadPicsActivity;
import com.valderen.sdk.advertisement.detail.upload_pics.UploadSuccessActivity;
import com.valderen.sdk.bean.AdsBean;
import com.valderen.sdk.bean.AdsStatus;
import com.valderen.sdk.bean.ads_type.AuthType;
import com.valderen.sdk.bean.ads_type.TaskType;
import com.valderen.sdk.log.LogManager;
import com.valderen.sdk.task.TaskRecords;
import com.valderen.sdk.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ValdeRenTaskTest {
    @Rule
    public final WallServer wall = new WallServer();
    /**
     * This is the same application Robolectric gives the SDK, so shadow changes to it are seen by
     * the code under test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A task whose app this app had installed, waiting to run. */
    private AdsBean installedTask(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The install source is set to this app's own package, so the task's app counts as
        // installed by this app.
        shadowOf(app.getPackageManager()).setInstallSourceInfo(pkg, app.getPackageName(), "com.android.packageinstaller");
        AdsBean bean = new AdsBean();
        bean.setdPackageName(pkg);
        bean.setdAppName("Game");
        bean.setdAppDetail("");
        bean.setIdAd("7");
        bean.setAdInfo("info7");
        // Step 2 comes back later as the completed-step record "2" and inside the upload path
        // /7/2/.
        bean.setStep(2);
        bean.setTaskType(TaskType.NORMAL);
        bean.setAdsStatus(AdsStatus.WAIT_RUN);
        bean.setMonetary_unit("金币");
        // A price of 30 with the unit set above is expected to show as "+30金币" in the reward
        // dialog.
        bean.getCurrentTask().setPrice(30);
        return bean;
    }

    /**
     * Builds the activity through create, start and resume with the bean as its only extra.
     */
    private static <T extends Activity> T open(Class<T> cls, String key, AdsBean bean) {
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, bean)).setup().get();
    }

    private static void idle(int seconds) {
        // idleFor advances Robolectric's clock and runs the main-looper tasks that fall due, so
        // countdown ticks fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void trialCountsDownOnlyWhileTheAppIsInFrontThenSubmitShowsTheReward() throws Exception {
        AdsBean bean = installedTask("com.example.game");
        // Three seconds of use are needed before the task can be submitted.
        bean.setOnlineTime(3);
        // Two answers are queued, first for the firstOpen report and then for the active report.
        wall.server.enqueue(new MockResponse().setBody("{\"ret\":1}"));
        wall.server.enqueue(new MockResponse().setBody("{\"ret\":1}"));
        AdDetailTypRuntime_Avtivity detail = open(AdDetailTypRuntime_Avtivity.class, "detail.data", bean);
        TextView button = detail.findViewById(R.id.download_btn);
        assertEquals("运行", button.getText().toString());

        // The first tap on the "运行" button runs the app and reports firstOpen.
        detail.findViewById(R.id.download_ly).performClick();
        assertEquals("/sdk/report/firstOpen", wall.server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // A second passes with no foreground event, and the remaining time stays at 3, so time
        // counts only while the app is in front.
        idle(1);
        assertEquals(3, detail.getAdsBean().getRemainingSecond());

        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // The usage event is stamped now, marking the game as moved to the foreground.
        shadowOf(usage).addEvent("com.example.game", System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        // The short sleep lets the wall clock move past the event's timestamp before the countdown
        // next checks usage.
        Thread.sleep(5);
        idle(1);
        // After one counted second, 3 drops to 2 and the button shows the remaining seconds.
        assertEquals("提交(2s)", button.getText().toString());
        // Three more seconds use up the time, and the label drops its count.
        idle(3);
        assertEquals("提交", button.getText().toString());

        detail.findViewById(R.id.download_ly).performClick();
        assertEquals("/sdk/report/active", wall.server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // The reward dialog is added under the tag "redpackage" once the active report has been
        // answered.
        WallServer.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("redpackage") != null);
        DialogFragment reward = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("redpackage");
        assertEquals("+30金币", ((TextView) reward.getView().findViewById(R.id.redpackage_coin)).getText().toString());
        // Completion is recorded by step id and by package name.
        assertTrue(TaskRecords.isStepCompleted(app, "2"));
        assertTrue(TaskRecords.isPackageRecorded(app, "com.example.game"));
    }

    @Test
    public void countdownReportsFinishWhenItRunsOutAndCancelWhenStopped() {
        List<String> heard = new ArrayList<>();
        // A dynamic proxy stands in for the listener. equals is answered by identity so
        // removeListener can find it, and the proxy returns null for every other call.
        CountdownListener listener = (CountdownListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CountdownListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("equals")) {
                        return proxy == args[0];
                    }
                    if (method.getName().matches("onTask(Finish|Cancel)")) {
                        // The expected strings show args[1] is the package name for both finish
                        // and cancel.
                        heard.add(method.getName() + " " + args[1]);
                    }
                    return null;
                });
        CountdownManager.getInstance().addListener(listener);
        // Stopped right after starting, this countdown is expected to report a cancel.
        CountdownManager.getInstance().startCountdown(app, "com.example.stopped", 60);
        CountdownManager.getInstance().stopCountdown("com.example.stopped");
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // The event is dated 10 ms back, so this app counts as in front when its one-second
        // countdown runs.
        shadowOf(usage).addEvent("com.example.played", System.currentTimeMillis() - 10, UsageEvents.Event.MOVE_TO_FOREGROUND);
        CountdownManager.getInstance().startCountdown(app, "com.example.played", 1);
        idle(2);
        // The listener is removed so the singleton manager keeps no link to this test's list.
        CountdownManager.getInstance().removeListener(listener);
        // The order shows the cancel is heard at once, while the finish comes only from the idled
        // second.
        assertEquals("[onTaskCancel com.example.stopped, onTaskFinish com.example.played]", heard.toString());
    }

    @Test
    public void pictureTaskUploadsFourPicturesAfterTheNameAndPhoneDialog() throws Exception {
        AdsBean bean = installedTask("com.example.shop");
        // This auth type makes the upload ask for a name and phone in a dialog before anything is
        // sent.
        bean.setAuthType(AuthType.NAME_AND_PHONE);
        bean.getCurrentTask().setTime(600);
        AdDetailTypePics_Activity detail = open(AdDetailTypePics_Activity.class, "detail.data", bean);
        TextView action = detail.findViewById(R.id.action_btn);
        // The first tap turns the button into "上传图片", and the second tap opens the upload screen.
        action.performClick();
        assertEquals("上传图片", action.getText().toString());
        action.performClick();
        UploadPicsActivity upload = Robolectric.buildActivity(UploadPicsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();

        int[] slots = {R.id.upload_iv_1, R.id.upload_iv_2, R.id.upload_iv_3, R.id.upload_iv_4};
        // The fifth pick replaces the picture in the first slot.
        for (int i = 0; i < 5; i++) {
            // Each file gets different bytes; slot i % 4 receives picture i.
            File picture = new File(app.getCacheDir(), "shot" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                out.write(new byte[]{1, 2, 3, (byte) i});
            }
            upload.findViewById(slots[i % 4]).performClick();
            // The pick is expected to ask for an image from the shared media store.
            ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
            int requestCode = pick.requestCode;
            // Robolectric also records a start for result as a plain start; popping it here keeps
            // that queue clear for the UploadSuccessActivity check.
            shadowOf(upload).getNextStartedActivity();
            // The picker's result is delivered directly with a file URI for the picture just
            // written.
            upload.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        }
        // Answers in request order: ret 1 for the name and phone, then an image id for each of the
        // four uploads.
        wall.server.enqueue(new MockResponse().setBody("{\"ret\":1}"));
        for (int i = 1; i <= 4; i++) {
            wall.server.enqueue(new MockResponse().setBody("{\"imageid\":\"img" + i + "\"}"));
        }
        // This last ret 1 answers the final task submit.
        wall.server.enqueue(new MockResponse().setBody("{\"ret\":1}"));
        upload.findViewById(R.id.upload_btn).performClick();
        // Tapping upload is expected to show the auth dialog under the tag "auth" first.
        WallServer.waitFor(() -> upload.getSupportFragmentManager().findFragmentByTag("auth") != null);
        DialogFragment auth = (DialogFragment) upload.getSupportFragmentManager().findFragmentByTag("auth");
        ((EditText) auth.getView().findViewById(R.id.auth_name)).setText("张三");
        ((EditText) auth.getView().findViewById(R.id.auth_phone)).setText("13800000000");
        auth.getView().findViewById(R.id.auth_commit).performClick();

        // The upload screen is expected to finish once the submit succeeds, after starting the
        // success screen.
        WallServer.waitFor(upload::isFinishing);
        assertEquals(UploadSuccessActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        assertEquals("张三", WallServer.form(wall.server.takeRequest()).get("userName"));
        for (int i = 0; i < 4; i++) {
            // Slot 1 holds shot4 after the fifth pick replaced shot0, and slots 2 to 4 hold shot1
            // to shot3; the path carries ad id 7 and step 2.
            assertEquals("/sdk/resource/upload/7/2/shot" + (i == 0 ? 4 : i) + ".png", wall.server.takeRequest().getPath());
        }
        Map<String, String> submit = WallServer.form(wall.server.takeRequest());
        // Image ids come back in slot order: "picture" carries the first, and pic2 to pic4 the
        // rest.
        assertEquals("img1", submit.get("picture"));
        assertEquals("img4", submit.get("pic4"));
        assertEquals("13800000000", submit.get("userPhone"));
    }

    @Test
    public void detailScreensCloseWithoutATask() {
        // Started with no "detail.data" extra, each detail screen is expected to finish itself.
        assertTrue(Robolectric.buildActivity(AdDetailTypRuntime_Avtivity.class).setup().destroy().get().isFinishing());
        assertTrue(Robolectric.buildActivity(AdDetailTypePics_Activity.class).setup().destroy().get().isFinishing());
    }

    @Test
    public void crashAndEarlierClickLogsReachTheServerAsJson() throws Exception {
        // Storage permission is granted so the logger can write its log files.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The default zone is set to something other than UTC so the next assertion shows logging
        // leaves it alone.
        TimeZone zone = TimeZone.getTimeZone("America/New_York");
        TimeZone.setDefault(zone);
        // Opening the wall starts the SDK, so the log manager has its context and server address.
        wall.openWall();
        // Two empty answers are queued, one each for the crash upload and the click-log upload.
        wall.server.enqueue(new MockResponse());
        wall.server.enqueue(new MockResponse());
        // Quotes and a newline in the message check that logs are escaped into valid JSON.
        LogManager.getInstance().logException(new IllegalStateException("bad \"value\"\n"));
        LogManager.getInstance().logException(new IllegalStateException("again"));
        LogManager.getInstance().log("点击 \"下载\"");
        assertEquals(zone, TimeZone.getDefault());
        // setDefault(null) restores the zone taken from the system, so later tests are unaffected.
        TimeZone.setDefault(null);
        for (File file : FileUtils.listFilesWithSuffix(LogManager.getInstance().getViewLog(), ".log")) {
            // Each click log file is backdated by two days before the uploads are awaited.
            file.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2));
        }

        // The two uploads may arrive in either order, so each is told apart by its path.
        for (int i = 0; i < 2; i++) {
            RecordedRequest request = wall.server.takeRequest(15, TimeUnit.SECONDS);
            JSONArray logs = new JSONArray(request.getBody().readUtf8());
            if (request.getPath().equals("/sdk/log/crash")) {
                // Both crashes go in one array, in the order they were logged.
                assertTrue(logs.getJSONObject(0).getString("crashLog").contains("bad \"value\""));
                assertTrue(logs.getJSONObject(1).getString("crashLog").contains("again"));
            } else {
                assertEquals("/sdk/log/active", request.getPath());
                assertEquals("点击 \"下载\"", logs.getJSONObject(0).getString("clickViewText"));
            }
        }
        // After upload, both log folders are expected to be left with no .log files.
        WallServer.waitFor(() -> FileUtils.listFilesWithSuffix(LogManager.getInstance().getCrashLog(), ".log").isEmpty()
                && FileUtils.listFilesWithSuffix(LogManager.getInstance().getViewLog(), ".log").isEmpty());
    }
}
